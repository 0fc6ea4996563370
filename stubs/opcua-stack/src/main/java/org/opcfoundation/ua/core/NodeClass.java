/* Stand-in for the stack's NodeClass enumeration, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;

import org.opcfoundation.ua.builtintypes.Enumeration;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

public enum NodeClass implements Enumeration {
    Unspecified(0),
    Object(1),
    Variable(2),
    Method(4),
    ObjectType(8),
    VariableType(16),
    ReferenceType(32),
    DataType(64),
    View(128);

    private final int value;

    NodeClass(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static NodeClass valueOf(int value) {
        for (NodeClass e : values())
            if (e.value == value)
                return e;
        return null;
    }

    public static final EnumSet<NodeClass> ALL = EnumSet.allOf(NodeClass.class);

    /** The node class mask of a browse: the sum of the classes' values. */
    public static UnsignedInteger getMask(NodeClass... classes) {
        return getMask(Arrays.asList(classes));
    }

    public static UnsignedInteger getMask(Collection<NodeClass> classes) {
        long mask = 0;
        for (NodeClass c : classes)
            mask |= c.value;
        return UnsignedInteger.valueOf(mask);
    }
}
