/* Stand-in for the stack's ServiceResponse: a structure received as a service response. */
package org.opcfoundation.ua.builtintypes;

import org.opcfoundation.ua.core.ResponseHeader;

public interface ServiceResponse extends Structure {

    ResponseHeader getResponseHeader();
}
