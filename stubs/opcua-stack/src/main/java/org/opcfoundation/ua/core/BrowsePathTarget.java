/* Stand-in for the stack's BrowsePathTarget structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.ExpandedNodeId;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

public class BrowsePathTarget extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 546);

    protected ExpandedNodeId TargetId;
    protected UnsignedInteger RemainingPathIndex;

    public BrowsePathTarget() {
    }

    public ExpandedNodeId getTargetId() {
        return TargetId;
    }
}
