/* Stand-in for the stack's WriteValue structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

public class WriteValue extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 668);

    protected NodeId NodeId;
    protected UnsignedInteger AttributeId;
    protected String IndexRange;
    protected DataValue Value;

    public WriteValue() {
    }

    public WriteValue(NodeId NodeId, UnsignedInteger AttributeId, String IndexRange, DataValue Value) {
        this.NodeId = NodeId;
        this.AttributeId = AttributeId;
        this.IndexRange = IndexRange;
        this.Value = Value;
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

    public DataValue getValue() {
        return Value;
    }

    public void setValue(DataValue Value) {
        this.Value = Value;
    }
}
