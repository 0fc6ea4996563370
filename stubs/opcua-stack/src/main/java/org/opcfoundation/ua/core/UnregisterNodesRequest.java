/* Stand-in for the stack's UnregisterNodesRequest structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceRequest;

/**
 * Unlike the stack's class, this stub has no getter or setter for NodesToUnregister; they can be
 * set only through the constructor.
 */
public class UnregisterNodesRequest extends AbstractStructure implements ServiceRequest {

    public static final NodeId ID = new NodeId(0, 564);

    protected RequestHeader RequestHeader;
    protected NodeId[] NodesToUnregister;

    public UnregisterNodesRequest() {
    }

    public UnregisterNodesRequest(RequestHeader RequestHeader, NodeId[] NodesToUnregister) {
        this.RequestHeader = RequestHeader;
        this.NodesToUnregister = NodesToUnregister;
    }

    public RequestHeader getRequestHeader() {
        return RequestHeader;
    }

    public void setRequestHeader(RequestHeader RequestHeader) {
        this.RequestHeader = RequestHeader;
    }
}
