/* Stand-in for the stack's AddNodesResult structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.StatusCode;

public class AddNodesResult extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 483);

    protected StatusCode StatusCode;
    protected NodeId AddedNodeId;

    public AddNodesResult() {
    }

    public StatusCode getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(StatusCode StatusCode) {
        this.StatusCode = StatusCode;
    }

    public NodeId getAddedNodeId() {
        return AddedNodeId;
    }
}
