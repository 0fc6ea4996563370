/* Stand-in for the stack's VariableTypeAttributes structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.builtintypes.Variant;

public class VariableTypeAttributes extends NodeAttributes {

    public static final NodeId ID = new NodeId(0, 364);

    protected Variant Value;
    protected NodeId DataType;
    protected Integer ValueRank;
    protected UnsignedInteger[] ArrayDimensions;
    protected Boolean IsAbstract;

    public VariableTypeAttributes() {
    }

    public Variant getValue() {
        return Value;
    }

    public void setValue(Variant Value) {
        this.Value = Value;
    }

    public NodeId getDataType() {
        return DataType;
    }

    public void setDataType(NodeId DataType) {
        this.DataType = DataType;
    }

    public Integer getValueRank() {
        return ValueRank;
    }

    public void setValueRank(Integer ValueRank) {
        this.ValueRank = ValueRank;
    }

    public UnsignedInteger[] getArrayDimensions() {
        return ArrayDimensions;
    }

    public void setArrayDimensions(UnsignedInteger[] ArrayDimensions) {
        this.ArrayDimensions = ArrayDimensions;
    }

    public Boolean getIsAbstract() {
        return IsAbstract;
    }

    public void setIsAbstract(Boolean IsAbstract) {
        this.IsAbstract = IsAbstract;
    }
}
