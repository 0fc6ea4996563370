/* Stand-in for the stack's Variant: a scalar or array value of an OPC UA built-in type. */
package org.opcfoundation.ua.builtintypes;

import java.util.Objects;

public class Variant {

    public static final Variant NULL = new Variant(null);

    private final Object value;

    public Variant(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public boolean isEmpty() {
        return value == null;
    }

    public boolean isArray() {
        return value != null && value.getClass().isArray();
    }

    /** The class of the value, or of its elements when it is an array. */
    public Class<?> getCompositeClass() {
        if (value == null)
            return null;
        Class<?> c = value.getClass();
        while (c.isArray())
            c = c.getComponentType();
        return c;
    }

    public boolean equals(Object o) {
        return o instanceof Variant && Objects.deepEquals(((Variant) o).value, value);
    }

    public int hashCode() {
        return Objects.hashCode(AbstractStructure.text(value));
    }

    public String toString() {
        return AbstractStructure.text(value);
    }

    /** The value as the class (an enumeration from its Int32 value); the default where it is none. */
    @SuppressWarnings("unchecked")
    public <T> T asClass(Class<T> clazz, T defaultValue) {
        if (value == null)
            return defaultValue;
        if (clazz.isInstance(value))
            return (T) value;
        if (value instanceof Integer && clazz.isEnum())
            for (T c : clazz.getEnumConstants())
                if (c instanceof Enumeration && ((Enumeration) c).getValue() == (Integer) value)
                    return c;
        throw new ClassCastException("Cannot convert " + value.getClass().getName() + " to " + clazz.getName());
    }

    /** The lengths of the value's array dimensions, none for a scalar. */
    public int[] getArrayDimensions() {
        int n = 0;
        for (Class<?> c = value == null ? null : value.getClass(); c != null && c.isArray(); c = c.getComponentType())
            n++;
        int[] dims = new int[n];
        Object a = value;
        for (int i = 0; i < n; i++) {
            dims[i] = java.lang.reflect.Array.getLength(a);
            a = dims[i] > 0 ? java.lang.reflect.Array.get(a, 0) : null;
            if (a == null)
                break;
        }
        return dims;
    }
}
