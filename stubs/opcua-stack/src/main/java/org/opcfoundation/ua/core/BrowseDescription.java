/* Stand-in for the stack's BrowseDescription structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

public class BrowseDescription extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 514);

    protected NodeId NodeId;
    protected BrowseDirection BrowseDirection;
    protected NodeId ReferenceTypeId;
    /**
     * IncludeSubtypes, NodeClassMask and ResultMask have setters but no getters in this stub,
     * unlike the stack's class.
     */
    protected Boolean IncludeSubtypes;
    protected UnsignedInteger NodeClassMask;
    protected UnsignedInteger ResultMask;

    public BrowseDescription() {
    }

    public BrowseDescription(NodeId NodeId, BrowseDirection BrowseDirection, NodeId ReferenceTypeId, Boolean IncludeSubtypes, UnsignedInteger NodeClassMask, UnsignedInteger ResultMask) {
        this.NodeId = NodeId;
        this.BrowseDirection = BrowseDirection;
        this.ReferenceTypeId = ReferenceTypeId;
        this.IncludeSubtypes = IncludeSubtypes;
        this.NodeClassMask = NodeClassMask;
        this.ResultMask = ResultMask;
    }

    public NodeId getNodeId() {
        return NodeId;
    }

    public void setNodeId(NodeId NodeId) {
        this.NodeId = NodeId;
    }

    public BrowseDirection getBrowseDirection() {
        return BrowseDirection;
    }

    public void setBrowseDirection(BrowseDirection BrowseDirection) {
        this.BrowseDirection = BrowseDirection;
    }

    public NodeId getReferenceTypeId() {
        return ReferenceTypeId;
    }

    public void setReferenceTypeId(NodeId ReferenceTypeId) {
        this.ReferenceTypeId = ReferenceTypeId;
    }

    public void setIncludeSubtypes(Boolean IncludeSubtypes) {
        this.IncludeSubtypes = IncludeSubtypes;
    }

    public void setNodeClassMask(UnsignedInteger NodeClassMask) {
        this.NodeClassMask = NodeClassMask;
    }

    public void setResultMask(UnsignedInteger ResultMask) {
        this.ResultMask = ResultMask;
    }

    /** The mask of the node classes given. */
    public void setNodeClassMask(NodeClass... NodeClassMask) {
        int mask = 0;
        for (NodeClass c : NodeClassMask)
            mask |= c.getValue();
        this.NodeClassMask = UnsignedInteger.valueOf(mask);
    }

    public void setNodeClassMask(java.util.Collection<NodeClass> NodeClassMask) {
        setNodeClassMask(NodeClassMask.toArray(new NodeClass[0]));
    }

    /** The mask of the result fields given. */
    public void setResultMask(BrowseResultMask... ResultMask) {
        int mask = 0;
        for (BrowseResultMask m : ResultMask)
            mask |= m.getValue();
        this.ResultMask = UnsignedInteger.valueOf(mask);
    }
}
