/* Stand-in for the stack's AccessLevel: the bits of a variable's AccessLevel attribute. */
package org.opcfoundation.ua.core;

import java.util.EnumSet;

public enum AccessLevel {
    CurrentRead(1),
    CurrentWrite(2),
    HistoryRead(4),
    HistoryWrite(8),
    SemanticChange(16);

    private final int value;

    AccessLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The access levels whose bits are set in the mask. */
    public static EnumSet<AccessLevel> getSet(int mask) {
        EnumSet<AccessLevel> set = EnumSet.noneOf(AccessLevel.class);
        for (AccessLevel a : values())
            if ((mask & a.value) != 0)
                set.add(a);
        return set;
    }
}
