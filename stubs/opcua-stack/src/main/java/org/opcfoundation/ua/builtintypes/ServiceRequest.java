/* Stand-in for the stack's ServiceRequest: a structure sent as a service request. */
package org.opcfoundation.ua.builtintypes;

import org.opcfoundation.ua.core.RequestHeader;

public interface ServiceRequest extends Structure {

    RequestHeader getRequestHeader();

    void setRequestHeader(RequestHeader requestHeader);
}
