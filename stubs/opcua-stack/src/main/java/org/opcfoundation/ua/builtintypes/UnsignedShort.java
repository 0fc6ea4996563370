/* Stand-in for the stack's UnsignedShort: an unsigned 16-bit OPC UA value. */
package org.opcfoundation.ua.builtintypes;

public class UnsignedShort extends Number implements Comparable<UnsignedShort> {

    private final int value;

    public UnsignedShort(int value) {
        if (value < 0 || value > 65535)
            throw new IllegalArgumentException("Value out of range: " + value);
        this.value = value;
    }

    public static UnsignedShort valueOf(int value) {
        return new UnsignedShort(value);
    }

    public int getValue() {
        return value;
    }

    public int intValue() {
        return value;
    }

    public long longValue() {
        return value;
    }

    public float floatValue() {
        return value;
    }

    public double doubleValue() {
        return value;
    }

    public int compareTo(UnsignedShort o) {
        return Integer.compare(value, o.value);
    }

    public boolean equals(Object o) {
        return o instanceof UnsignedShort && ((UnsignedShort) o).value == value;
    }

    public int hashCode() {
        return value;
    }

    public String toString() {
        return Integer.toString(value);
    }

    public static UnsignedShort parseUnsignedShort(String s) {
        return new UnsignedShort(Integer.parseInt(s.trim()));
    }
}
