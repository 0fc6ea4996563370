/* Stand-in for the stack's SecurityTokenRequestType enumeration, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.Enumeration;
import org.opcfoundation.ua.builtintypes.NodeId;

public enum SecurityTokenRequestType implements Enumeration {
    Issue(0),
    Renew(1);

    private final int value;

    SecurityTokenRequestType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static SecurityTokenRequestType valueOf(int value) {
        for (SecurityTokenRequestType e : values())
            if (e.value == value)
                return e;
        return null;
    }
}
