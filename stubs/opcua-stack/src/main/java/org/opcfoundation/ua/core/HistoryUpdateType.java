/* Stand-in for the stack's HistoryUpdateType enumeration, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.Enumeration;
import org.opcfoundation.ua.builtintypes.NodeId;

public enum HistoryUpdateType implements Enumeration {
    Insert(1),
    Replace(2),
    Update(3),
    Delete(4);

    private final int value;

    HistoryUpdateType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static HistoryUpdateType valueOf(int value) {
        for (HistoryUpdateType e : values())
            if (e.value == value)
                return e;
        return null;
    }
}
