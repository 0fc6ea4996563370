/* Stand-in for the stack's NodeAttributes structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

public class NodeAttributes extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 349);

    /**
     * Unlike the stack's class, this stub has no getter or setter for SpecifiedAttributes and no
     * constructor taking the fields.
     */
    protected UnsignedInteger SpecifiedAttributes;
    protected LocalizedText DisplayName;
    protected LocalizedText Description;
    protected UnsignedInteger WriteMask;
    protected UnsignedInteger UserWriteMask;

    public NodeAttributes() {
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

    public UnsignedInteger getWriteMask() {
        return WriteMask;
    }

    public void setWriteMask(UnsignedInteger WriteMask) {
        this.WriteMask = WriteMask;
    }

    public UnsignedInteger getUserWriteMask() {
        return UserWriteMask;
    }

    public void setUserWriteMask(UnsignedInteger UserWriteMask) {
        this.UserWriteMask = UserWriteMask;
    }
}
