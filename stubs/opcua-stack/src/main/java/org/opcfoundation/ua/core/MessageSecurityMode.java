/* Stand-in for the stack's MessageSecurityMode enumeration, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.Enumeration;
import org.opcfoundation.ua.builtintypes.NodeId;

public enum MessageSecurityMode implements Enumeration {
    Invalid(0),
    None(1),
    Sign(2),
    SignAndEncrypt(3);

    private final int value;

    MessageSecurityMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MessageSecurityMode valueOf(int value) {
        for (MessageSecurityMode e : values())
            if (e.value == value)
                return e;
        return null;
    }
}
