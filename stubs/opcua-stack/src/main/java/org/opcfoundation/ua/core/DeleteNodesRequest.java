/* Stand-in for the stack's DeleteNodesRequest structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceRequest;

public class DeleteNodesRequest extends AbstractStructure implements ServiceRequest {

    public static final NodeId ID = new NodeId(0, 498);

    protected RequestHeader RequestHeader;
    protected DeleteNodesItem[] NodesToDelete;

    public DeleteNodesRequest() {
    }

    public DeleteNodesRequest(RequestHeader RequestHeader, DeleteNodesItem[] NodesToDelete) {
        this.RequestHeader = RequestHeader;
        this.NodesToDelete = NodesToDelete;
    }

    public RequestHeader getRequestHeader() {
        return RequestHeader;
    }

    public void setRequestHeader(RequestHeader RequestHeader) {
        this.RequestHeader = RequestHeader;
    }

    public DeleteNodesItem[] getNodesToDelete() {
        return NodesToDelete;
    }

    public void setNodesToDelete(DeleteNodesItem[] NodesToDelete) {
        this.NodesToDelete = NodesToDelete;
    }
}
