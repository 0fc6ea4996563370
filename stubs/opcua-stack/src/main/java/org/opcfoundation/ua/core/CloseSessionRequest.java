/* Stand-in for the stack's CloseSessionRequest structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceRequest;

public class CloseSessionRequest extends AbstractStructure implements ServiceRequest {

    public static final NodeId ID = new NodeId(0, 471);

    protected RequestHeader RequestHeader;
    /**
     * Unlike the stack's class, this stub gives DeleteSubscriptions no getter or setter.
     */
    protected Boolean DeleteSubscriptions;

    public CloseSessionRequest() {
    }

    public CloseSessionRequest(RequestHeader RequestHeader, Boolean DeleteSubscriptions) {
        this.RequestHeader = RequestHeader;
        this.DeleteSubscriptions = DeleteSubscriptions;
    }

    public RequestHeader getRequestHeader() {
        return RequestHeader;
    }

    public void setRequestHeader(RequestHeader RequestHeader) {
        this.RequestHeader = RequestHeader;
    }
}
