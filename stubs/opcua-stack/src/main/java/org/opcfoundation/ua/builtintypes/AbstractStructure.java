/* Stand-in base of the stack's structures: type id, copy and text form read from the OPC UA fields. */
package org.opcfoundation.ua.builtintypes;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractStructure implements Structure {

    /** The OPC UA fields of a structure class, the superclass's first. */
    public static List<Field> fields(Class<?> c) {
        List<Field> list = new ArrayList<>();
        if (c.getSuperclass() != AbstractStructure.class)
            list.addAll(fields(c.getSuperclass()));
        for (Field f : c.getDeclaredFields())
            if (!Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                list.add(f);
            }
        return list;
    }

    public ExpandedNodeId getTypeId() {
        try {
            return new ExpandedNodeId((NodeId) getClass().getField("ID").get(null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public AbstractStructure clone() {
        try {
            AbstractStructure copy = (AbstractStructure) super.clone();
            for (Field f : fields(getClass()))
                f.set(copy, copyOf(f.get(this)));
            return copy;
        } catch (CloneNotSupportedException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object copyOf(Object value) {
        if (value instanceof Structure)
            return ((Structure) value).clone();
        if (value instanceof Object[]) {
            Object[] array = ((Object[]) value).clone();
            for (int i = 0; i < array.length; i++)
                array[i] = copyOf(array[i]);
            return array;
        }
        return value;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append(": ");
        String sep = "";
        for (Field f : fields(getClass())) {
            try {
                sb.append(sep).append(f.getName()).append("=").append(text(f.get(this)));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            sep = ", ";
        }
        return sb.toString();
    }

    static String text(Object value) {
        if (value == null || !value.getClass().isArray())
            return String.valueOf(value);
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < Array.getLength(value); i++)
            sb.append(i > 0 ? ", " : "").append(text(Array.get(value, i)));
        return sb.append("]").toString();
    }
}
