/* Stand-in for the stack's UserTokenType enumeration, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.Enumeration;
import org.opcfoundation.ua.builtintypes.NodeId;

public enum UserTokenType implements Enumeration {
    Anonymous(0),
    UserName(1),
    Certificate(2),
    IssuedToken(3);

    private final int value;

    UserTokenType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static UserTokenType valueOf(int value) {
        for (UserTokenType e : values())
            if (e.value == value)
                return e;
        return null;
    }
}
