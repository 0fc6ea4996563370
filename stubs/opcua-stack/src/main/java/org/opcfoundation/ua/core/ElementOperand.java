/* Stand-in for the stack's ElementOperand structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

public class ElementOperand extends FilterOperand {

    public static final NodeId ID = new NodeId(0, 592);

    protected UnsignedInteger Index;

    public ElementOperand() {
    }

    public UnsignedInteger getIndex() {
        return Index;
    }

    public void setIndex(UnsignedInteger Index) {
        this.Index = Index;
    }
}
