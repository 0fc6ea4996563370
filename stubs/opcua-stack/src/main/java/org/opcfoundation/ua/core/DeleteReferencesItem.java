/* Stand-in for the stack's DeleteReferencesItem structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.ExpandedNodeId;
import org.opcfoundation.ua.builtintypes.NodeId;

public class DeleteReferencesItem extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 385);

    protected NodeId SourceNodeId;
    protected NodeId ReferenceTypeId;
    protected Boolean IsForward;
    protected ExpandedNodeId TargetNodeId;
    /**
     * Unlike the stack's class, this stub gives DeleteBidirectional no getter or setter and has no
     * all-fields constructor.
     */
    protected Boolean DeleteBidirectional;

    public DeleteReferencesItem() {
    }

    public NodeId getSourceNodeId() {
        return SourceNodeId;
    }

    public void setSourceNodeId(NodeId SourceNodeId) {
        this.SourceNodeId = SourceNodeId;
    }

    public NodeId getReferenceTypeId() {
        return ReferenceTypeId;
    }

    public void setReferenceTypeId(NodeId ReferenceTypeId) {
        this.ReferenceTypeId = ReferenceTypeId;
    }

    public Boolean getIsForward() {
        return IsForward;
    }

    public void setIsForward(Boolean IsForward) {
        this.IsForward = IsForward;
    }

    public ExpandedNodeId getTargetNodeId() {
        return TargetNodeId;
    }

    public void setTargetNodeId(ExpandedNodeId TargetNodeId) {
        this.TargetNodeId = TargetNodeId;
    }
}
