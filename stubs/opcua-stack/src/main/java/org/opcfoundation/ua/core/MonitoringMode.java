/* Stand-in for the stack's MonitoringMode enumeration, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.Enumeration;
import org.opcfoundation.ua.builtintypes.NodeId;

public enum MonitoringMode implements Enumeration {
    Disabled(0),
    Sampling(1),
    Reporting(2);

    private final int value;

    MonitoringMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MonitoringMode valueOf(int value) {
        for (MonitoringMode e : values())
            if (e.value == value)
                return e;
        return null;
    }
}
