/* Stand-in for the stack's ServiceResultException: a failed service or operation, with its status code. */
package org.opcfoundation.ua.common;

import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.core.StatusCodes;

public class ServiceResultException extends Exception {

    private static final long serialVersionUID = 1L;

    protected final StatusCode statusCode;

    public ServiceResultException(StatusCode statusCode) {
        this(statusCode, (String) null);
    }

    public ServiceResultException(UnsignedInteger statusCode) {
        this(new StatusCode(statusCode));
    }

    public ServiceResultException(UnsignedInteger statusCode, String message) {
        this(new StatusCode(statusCode), message);
    }

    public ServiceResultException(StatusCode statusCode, String message) {
        super(message == null ? String.valueOf(statusCode) : statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public ServiceResultException(StatusCode statusCode, Throwable cause) {
        super(statusCode + ": " + cause, cause);
        this.statusCode = statusCode;
    }

    public ServiceResultException(UnsignedInteger statusCode, Throwable cause) {
        this(new StatusCode(statusCode), cause);
    }

    public ServiceResultException(String message) {
        this(new StatusCode(StatusCodes.Bad_UnexpectedError), message);
    }

    public ServiceResultException(Throwable cause) {
        this(new StatusCode(StatusCodes.Bad_UnexpectedError), cause);
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }
}
