/* Stand-in for the stack's DecodingException: a value could not be decoded. */
package org.opcfoundation.ua.encoding;

import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.StatusCodes;

public class DecodingException extends ServiceResultException {

    private static final long serialVersionUID = 1L;

    public DecodingException(String message) {
        super(StatusCodes.Bad_DecodingError, message);
    }
}
