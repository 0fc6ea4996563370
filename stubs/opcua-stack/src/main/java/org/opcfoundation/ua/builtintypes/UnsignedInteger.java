/* Stand-in for the stack's UnsignedInteger: an unsigned 32-bit OPC UA value. */
package org.opcfoundation.ua.builtintypes;

public class UnsignedInteger extends Number implements Comparable<UnsignedInteger> {

    public static final UnsignedInteger ZERO = new UnsignedInteger(0);
    public static final UnsignedInteger ONE = new UnsignedInteger(1);
    public static final UnsignedInteger MIN_VALUE = ZERO;
    public static final UnsignedInteger MAX_VALUE = new UnsignedInteger(0xFFFFFFFFL);

    private final long value;

    public UnsignedInteger(long value) {
        if (value < 0 || value > 0xFFFFFFFFL)
            throw new IllegalArgumentException("Value out of range: " + value);
        this.value = value;
    }

    public UnsignedInteger(int value) {
        this((long) value);
    }

    public static UnsignedInteger valueOf(long value) {
        return new UnsignedInteger(value);
    }

    public static UnsignedInteger getFromBits(int bits) {
        return new UnsignedInteger(bits & 0xFFFFFFFFL);
    }

    public long getValue() {
        return value;
    }

    public UnsignedInteger add(int increment) {
        return new UnsignedInteger(value + increment);
    }

    public int intValue() {
        return (int) value;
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

    public int compareTo(UnsignedInteger o) {
        return Long.compare(value, o.value);
    }

    public boolean equals(Object o) {
        return o instanceof UnsignedInteger && ((UnsignedInteger) o).value == value;
    }

    public int hashCode() {
        return Long.hashCode(value);
    }

    public String toString() {
        return Long.toString(value);
    }

    public static UnsignedInteger parseUnsignedInteger(String s) {
        return new UnsignedInteger(Long.parseLong(s.trim()));
    }
}
