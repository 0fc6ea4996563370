/* Stand-in for the stack's HistoryUpdateDetails structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;

public class HistoryUpdateDetails extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 677);

    protected NodeId NodeId;

    public HistoryUpdateDetails() {
    }

    public HistoryUpdateDetails(NodeId NodeId) {
        this.NodeId = NodeId;
    }

    public NodeId getNodeId() {
        return NodeId;
    }

    public void setNodeId(NodeId NodeId) {
        this.NodeId = NodeId;
    }
}
