/* Stand-in for the stack's VariableAttributes structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedByte;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.builtintypes.Variant;

public class VariableAttributes extends NodeAttributes {

    public static final NodeId ID = new NodeId(0, 355);

    protected Variant Value;
    protected NodeId DataType;
    protected Integer ValueRank;
    protected UnsignedInteger[] ArrayDimensions;
    protected UnsignedByte AccessLevel;
    protected UnsignedByte UserAccessLevel;
    protected Double MinimumSamplingInterval;
    protected Boolean Historizing;

    public VariableAttributes() {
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

    public UnsignedByte getAccessLevel() {
        return AccessLevel;
    }

    public void setAccessLevel(UnsignedByte AccessLevel) {
        this.AccessLevel = AccessLevel;
    }

    /**
     * Unlike the stack's class, UserAccessLevel, MinimumSamplingInterval and Historizing have
     * setters but no getters in this stub, so the values can be stored but not read back.
     */
    public void setUserAccessLevel(UnsignedByte UserAccessLevel) {
        this.UserAccessLevel = UserAccessLevel;
    }

    public void setMinimumSamplingInterval(Double MinimumSamplingInterval) {
        this.MinimumSamplingInterval = MinimumSamplingInterval;
    }

    public void setHistorizing(Boolean Historizing) {
        this.Historizing = Historizing;
    }
}
