/* Stand-in for the stack's DeleteNodesItem structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;

public class DeleteNodesItem extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 382);

    protected NodeId NodeId;
    protected Boolean DeleteTargetReferences;

    public DeleteNodesItem() {
    }

    public NodeId getNodeId() {
        return NodeId;
    }

    public void setNodeId(NodeId NodeId) {
        this.NodeId = NodeId;
    }
}
