/* Stand-in for the stack's AxisScaleEnumeration enumeration, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.Enumeration;
import org.opcfoundation.ua.builtintypes.NodeId;

public enum AxisScaleEnumeration implements Enumeration {
    Linear(0),
    Log(1),
    Ln(2);

    private final int value;

    AxisScaleEnumeration(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static AxisScaleEnumeration valueOf(int value) {
        for (AxisScaleEnumeration e : values())
            if (e.value == value)
                return e;
        return null;
    }
}
