/* Stand-in for the stack's NamingRuleType enumeration, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.Enumeration;
import org.opcfoundation.ua.builtintypes.NodeId;

public enum NamingRuleType implements Enumeration {
    Mandatory(1),
    Optional(2),
    Constraint(3);

    private final int value;

    NamingRuleType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static NamingRuleType valueOf(int value) {
        for (NamingRuleType e : values())
            if (e.value == value)
                return e;
        return null;
    }
}
