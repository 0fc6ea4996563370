/* Stand-in for the stack's BrowsePath structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;

public class BrowsePath extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 543);

    protected NodeId StartingNode;
    protected RelativePath RelativePath;

    public BrowsePath() {
    }

    public BrowsePath(NodeId StartingNode, RelativePath RelativePath) {
        this.StartingNode = StartingNode;
        this.RelativePath = RelativePath;
    }
}
