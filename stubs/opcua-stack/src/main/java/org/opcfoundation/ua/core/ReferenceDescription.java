/* Stand-in for the stack's ReferenceDescription structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.ExpandedNodeId;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;

/**
 * Unlike the stack's class, this stub has no constructor taking all seven fields, so each value
 * must be set one setter at a time.
 */
public class ReferenceDescription extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 518);

    protected NodeId ReferenceTypeId;
    protected Boolean IsForward;
    protected ExpandedNodeId NodeId;
    protected QualifiedName BrowseName;
    protected LocalizedText DisplayName;
    protected NodeClass NodeClass;
    protected ExpandedNodeId TypeDefinition;

    public ReferenceDescription() {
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

    public ExpandedNodeId getNodeId() {
        return NodeId;
    }

    public void setNodeId(ExpandedNodeId NodeId) {
        this.NodeId = NodeId;
    }

    public QualifiedName getBrowseName() {
        return BrowseName;
    }

    public void setBrowseName(QualifiedName BrowseName) {
        this.BrowseName = BrowseName;
    }

    public LocalizedText getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(LocalizedText DisplayName) {
        this.DisplayName = DisplayName;
    }

    public NodeClass getNodeClass() {
        return NodeClass;
    }

    public void setNodeClass(NodeClass NodeClass) {
        this.NodeClass = NodeClass;
    }

    public ExpandedNodeId getTypeDefinition() {
        return TypeDefinition;
    }

    public void setTypeDefinition(ExpandedNodeId TypeDefinition) {
        this.TypeDefinition = TypeDefinition;
    }
}
