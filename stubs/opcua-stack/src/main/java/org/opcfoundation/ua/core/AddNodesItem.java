/* Stand-in for the stack's AddNodesItem structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.ExpandedNodeId;
import org.opcfoundation.ua.builtintypes.ExtensionObject;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;

public class AddNodesItem extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 376);

    protected ExpandedNodeId ParentNodeId;
    protected NodeId ReferenceTypeId;
    protected ExpandedNodeId RequestedNewNodeId;
    protected QualifiedName BrowseName;
    protected NodeClass NodeClass;
    protected ExtensionObject NodeAttributes;
    protected ExpandedNodeId TypeDefinition;

    public AddNodesItem() {
    }

    public ExpandedNodeId getParentNodeId() {
        return ParentNodeId;
    }

    public void setParentNodeId(ExpandedNodeId ParentNodeId) {
        this.ParentNodeId = ParentNodeId;
    }

    public NodeId getReferenceTypeId() {
        return ReferenceTypeId;
    }

    public void setReferenceTypeId(NodeId ReferenceTypeId) {
        this.ReferenceTypeId = ReferenceTypeId;
    }

    public ExpandedNodeId getRequestedNewNodeId() {
        return RequestedNewNodeId;
    }

    public void setRequestedNewNodeId(ExpandedNodeId RequestedNewNodeId) {
        this.RequestedNewNodeId = RequestedNewNodeId;
    }

    public QualifiedName getBrowseName() {
        return BrowseName;
    }

    public void setBrowseName(QualifiedName BrowseName) {
        this.BrowseName = BrowseName;
    }

    public NodeClass getNodeClass() {
        return NodeClass;
    }

    public void setNodeClass(NodeClass NodeClass) {
        this.NodeClass = NodeClass;
    }

    /**
     * Unlike the stack's generated class, this stub has no getter for NodeAttributes and no
     * constructor taking the fields.
     */
    public void setNodeAttributes(ExtensionObject NodeAttributes) {
        this.NodeAttributes = NodeAttributes;
    }

    public ExpandedNodeId getTypeDefinition() {
        return TypeDefinition;
    }

    public void setTypeDefinition(ExpandedNodeId TypeDefinition) {
        this.TypeDefinition = TypeDefinition;
    }
}
