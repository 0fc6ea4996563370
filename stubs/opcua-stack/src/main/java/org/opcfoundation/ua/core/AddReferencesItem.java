/* Stand-in for the stack's AddReferencesItem structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.ExpandedNodeId;
import org.opcfoundation.ua.builtintypes.NodeId;

/**
 * TargetServerUri and TargetNodeClass have no getter or setter in this stub, unlike the stack's
 * class, which has both for every field.
 */
public class AddReferencesItem extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 379);

    protected NodeId SourceNodeId;
    protected NodeId ReferenceTypeId;
    protected Boolean IsForward;
    protected String TargetServerUri;
    protected ExpandedNodeId TargetNodeId;
    protected NodeClass TargetNodeClass;

    public AddReferencesItem() {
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
