/* Stand-in for the stack's EnumValueType structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;

public class EnumValueType extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 7594);

    protected Long Value;
    protected LocalizedText DisplayName;
    protected LocalizedText Description;

    public EnumValueType() {
    }

    public Long getValue() {
        return Value;
    }

    public void setValue(Long Value) {
        this.Value = Value;
    }

    public LocalizedText getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(LocalizedText DisplayName) {
        this.DisplayName = DisplayName;
    }

    public LocalizedText getDescription() {
        return Description;
    }

    public void setDescription(LocalizedText Description) {
        this.Description = Description;
    }
}
