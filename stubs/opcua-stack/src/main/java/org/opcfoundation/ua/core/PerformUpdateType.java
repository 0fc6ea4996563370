/* Stand-in for the stack's PerformUpdateType enumeration, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.Enumeration;
import org.opcfoundation.ua.builtintypes.NodeId;

public enum PerformUpdateType implements Enumeration {
    Insert(1),
    Replace(2),
    Update(3),
    Remove(4);

    private final int value;

    PerformUpdateType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static PerformUpdateType valueOf(int value) {
        for (PerformUpdateType e : values())
            if (e.value == value)
                return e;
        return null;
    }
}
