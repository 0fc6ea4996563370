/* Stand-in for the stack's EncodingException: a value could not be encoded. */
package org.opcfoundation.ua.encoding;

import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.StatusCodes;

public class EncodingException extends ServiceResultException {

    private static final long serialVersionUID = 1L;

    public EncodingException(String message) {
        super(StatusCodes.Bad_EncodingError, message);
    }
}
