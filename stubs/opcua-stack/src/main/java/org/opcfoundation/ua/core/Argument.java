/* Stand-in for the stack's Argument structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

public class Argument extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 296);

    protected String Name;
    protected NodeId DataType;
    protected Integer ValueRank;
    protected UnsignedInteger[] ArrayDimensions;
    protected LocalizedText Description;

    /**
     * This stub has only a no-argument constructor, while the stack's class also has one that
     * takes all five fields.
     */
    public Argument() {
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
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

    public LocalizedText getDescription() {
        return Description;
    }

    public void setDescription(LocalizedText Description) {
        this.Description = Description;
    }
}
