/* Stand-in for the stack's AddNodesRequest structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceRequest;

public class AddNodesRequest extends AbstractStructure implements ServiceRequest {

    public static final NodeId ID = new NodeId(0, 486);

    protected RequestHeader RequestHeader;
    protected AddNodesItem[] NodesToAdd;

    public AddNodesRequest() {
    }

    public AddNodesRequest(RequestHeader RequestHeader, AddNodesItem[] NodesToAdd) {
        this.RequestHeader = RequestHeader;
        this.NodesToAdd = NodesToAdd;
    }

    public RequestHeader getRequestHeader() {
        return RequestHeader;
    }

    public void setRequestHeader(RequestHeader RequestHeader) {
        this.RequestHeader = RequestHeader;
    }

    public AddNodesItem[] getNodesToAdd() {
        return NodesToAdd;
    }

    public void setNodesToAdd(AddNodesItem[] NodesToAdd) {
        this.NodesToAdd = NodesToAdd;
    }
}
