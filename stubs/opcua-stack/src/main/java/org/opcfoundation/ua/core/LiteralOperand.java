/* Stand-in for the stack's LiteralOperand structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.Variant;

public class LiteralOperand extends FilterOperand {

    public static final NodeId ID = new NodeId(0, 595);

    protected Variant Value;

    public LiteralOperand() {
    }

    public Variant getValue() {
        return Value;
    }

    public void setValue(Variant Value) {
        this.Value = Value;
    }
}
