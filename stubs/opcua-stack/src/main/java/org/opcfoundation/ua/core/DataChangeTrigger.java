/* Stand-in for the stack's DataChangeTrigger enumeration, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.Enumeration;
import org.opcfoundation.ua.builtintypes.NodeId;

public enum DataChangeTrigger implements Enumeration {
    Status(0),
    StatusValue(1),
    StatusValueTimestamp(2);

    private final int value;

    DataChangeTrigger(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static DataChangeTrigger valueOf(int value) {
        for (DataChangeTrigger e : values())
            if (e.value == value)
                return e;
        return null;
    }
}
