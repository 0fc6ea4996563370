/* Stand-in for the stack's ServerState enumeration, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.Enumeration;
import org.opcfoundation.ua.builtintypes.NodeId;

public enum ServerState implements Enumeration {
    Running(0),
    Failed(1),
    NoConfiguration(2),
    Suspended(3),
    Shutdown(4),
    Test(5),
    CommunicationFault(6),
    Unknown(7);

    private final int value;

    ServerState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ServerState valueOf(int value) {
        for (ServerState e : values())
            if (e.value == value)
                return e;
        return null;
    }
}
