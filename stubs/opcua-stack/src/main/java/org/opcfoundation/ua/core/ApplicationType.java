/* Stand-in for the stack's ApplicationType enumeration, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.Enumeration;
import org.opcfoundation.ua.builtintypes.NodeId;

public enum ApplicationType implements Enumeration {
    Server(0),
    Client(1),
    ClientAndServer(2),
    DiscoveryServer(3);

    private final int value;

    ApplicationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ApplicationType valueOf(int value) {
        for (ApplicationType e : values())
            if (e.value == value)
                return e;
        return null;
    }
}
