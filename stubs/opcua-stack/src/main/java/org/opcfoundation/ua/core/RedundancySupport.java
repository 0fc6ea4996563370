/* Stand-in for the stack's RedundancySupport enumeration, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.Enumeration;
import org.opcfoundation.ua.builtintypes.NodeId;

public enum RedundancySupport implements Enumeration {
    None(0),
    Cold(1),
    Warm(2),
    Hot(3),
    Transparent(4),
    HotAndMirrored(5);

    private final int value;

    RedundancySupport(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static RedundancySupport valueOf(int value) {
        for (RedundancySupport e : values())
            if (e.value == value)
                return e;
        return null;
    }
}
