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
}
