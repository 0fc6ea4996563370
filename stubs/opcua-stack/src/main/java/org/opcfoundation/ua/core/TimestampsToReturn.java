/* Stand-in for the stack's TimestampsToReturn enumeration, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.Enumeration;
import org.opcfoundation.ua.builtintypes.NodeId;

public enum TimestampsToReturn implements Enumeration {
    Source(0),
    Server(1),
    Both(2),
    Neither(3),
    Invalid(4);

    private final int value;

    TimestampsToReturn(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static TimestampsToReturn valueOf(int value) {
        for (TimestampsToReturn e : values())
            if (e.value == value)
                return e;
        return null;
    }
}
