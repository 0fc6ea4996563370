/* Stand-in for the stack's IdType enumeration, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.Enumeration;
import org.opcfoundation.ua.builtintypes.NodeId;

public enum IdType implements Enumeration {
    Numeric(0),
    String(1),
    Guid(2),
    Opaque(3);

    private final int value;

    IdType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static IdType valueOf(int value) {
        for (IdType e : values())
            if (e.value == value)
                return e;
        return null;
    }
}
