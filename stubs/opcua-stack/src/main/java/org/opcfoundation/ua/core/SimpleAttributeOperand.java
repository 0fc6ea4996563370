/* Stand-in for the stack's SimpleAttributeOperand structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

/**
 * Unlike the stack's class, this stub has no getTypeDefinitionId, so a type definition passed in
 * can be stored but not read back through it.
 */
public class SimpleAttributeOperand extends FilterOperand {

    public static final NodeId ID = new NodeId(0, 601);

    protected NodeId TypeDefinitionId;
    protected QualifiedName[] BrowsePath;
    protected UnsignedInteger AttributeId;
    protected String IndexRange;

    public SimpleAttributeOperand() {
    }

    public SimpleAttributeOperand(NodeId TypeDefinitionId, QualifiedName[] BrowsePath, UnsignedInteger AttributeId, String IndexRange) {
        this.TypeDefinitionId = TypeDefinitionId;
        this.BrowsePath = BrowsePath;
        this.AttributeId = AttributeId;
        this.IndexRange = IndexRange;
    }

    public void setTypeDefinitionId(NodeId TypeDefinitionId) {
        this.TypeDefinitionId = TypeDefinitionId;
    }

    public QualifiedName[] getBrowsePath() {
        return BrowsePath;
    }

    public void setBrowsePath(QualifiedName[] BrowsePath) {
        this.BrowsePath = BrowsePath;
    }

    public UnsignedInteger getAttributeId() {
        return AttributeId;
    }

    public void setAttributeId(UnsignedInteger AttributeId) {
        this.AttributeId = AttributeId;
    }

    public String getIndexRange() {
        return IndexRange;
    }

    public void setIndexRange(String IndexRange) {
        this.IndexRange = IndexRange;
    }
}
