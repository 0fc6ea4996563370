/* Stand-in for the stack's NodeClass enumeration, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.Enumeration;
import org.opcfoundation.ua.builtintypes.NodeId;

public enum NodeClass implements Enumeration {
    Unspecified(0),
    Object(1),
    Variable(2),
    Method(4),
    ObjectType(8),
    VariableType(16),
    ReferenceType(32),
    DataType(64),
    View(128);

    private final int value;

    NodeClass(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static NodeClass valueOf(int value) {
        for (NodeClass e : values())
            if (e.value == value)
                return e;
        return null;
    }
}
