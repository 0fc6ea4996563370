/* Stand-in for the stack's BrowseDirection enumeration, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.Enumeration;
import org.opcfoundation.ua.builtintypes.NodeId;

public enum BrowseDirection implements Enumeration {
    Forward(0),
    Inverse(1),
    Both(2),
    Invalid(3);

    private final int value;

    BrowseDirection(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static BrowseDirection valueOf(int value) {
        for (BrowseDirection e : values())
            if (e.value == value)
                return e;
        return null;
    }
}
