/* Stand-in for the stack's BrowseResultMask enumeration, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import java.util.Collection;
import java.util.EnumSet;

import org.opcfoundation.ua.builtintypes.Enumeration;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

public enum BrowseResultMask implements Enumeration {
    None(0),
    ReferenceTypeId(1),
    IsForward(2),
    NodeClass(4),
    BrowseName(8),
    DisplayName(16),
    TypeDefinition(32),
    All(63),
    ReferenceTypeInfo(3),
    TargetInfo(60);

    private final int value;

    BrowseResultMask(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static BrowseResultMask valueOf(int value) {
        for (BrowseResultMask e : values())
            if (e.value == value)
                return e;
        return null;
    }

    public static final EnumSet<BrowseResultMask> ALL = EnumSet.allOf(BrowseResultMask.class);

    /** The result mask of a browse: the union of the fields' bits. */
    public static UnsignedInteger getMask(Collection<BrowseResultMask> fields) {
        long mask = 0;
        for (BrowseResultMask f : fields)
            mask |= f.value;
        return UnsignedInteger.valueOf(mask);
    }
}
