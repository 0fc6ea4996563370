/* Stand-in for the stack's ReadValueId structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

/**
 * DataEncoding has a getter but no setter in this stub, unlike the stack's class, which has both.
 */
public class ReadValueId extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 626);

    protected NodeId NodeId;
    protected UnsignedInteger AttributeId;
    protected String IndexRange;
    protected QualifiedName DataEncoding;

    public ReadValueId() {
    }

    public ReadValueId(NodeId NodeId, UnsignedInteger AttributeId, String IndexRange, QualifiedName DataEncoding) {
        this.NodeId = NodeId;
        this.AttributeId = AttributeId;
        this.IndexRange = IndexRange;
        this.DataEncoding = DataEncoding;
    }

    public NodeId getNodeId() {
        return NodeId;
    }

    public void setNodeId(NodeId NodeId) {
        this.NodeId = NodeId;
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

    public QualifiedName getDataEncoding() {
        return DataEncoding;
    }
}
