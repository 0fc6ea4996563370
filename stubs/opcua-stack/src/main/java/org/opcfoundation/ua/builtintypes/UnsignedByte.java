/* Stand-in for the stack's UnsignedByte: an unsigned 8-bit OPC UA value. */
package org.opcfoundation.ua.builtintypes;

public class UnsignedByte extends Number implements Comparable<UnsignedByte> {

    private final int value;

    public UnsignedByte(int value) {
        if (value < 0 || value > 255)
            throw new IllegalArgumentException("Value out of range: " + value);
        this.value = value;
    }

    public static UnsignedByte valueOf(int value) {
        return new UnsignedByte(value);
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

    public int compareTo(UnsignedByte o) {
        return Integer.compare(value, o.value);
    }

    public boolean equals(Object o) {
        return o instanceof UnsignedByte && ((UnsignedByte) o).value == value;
    }

    public int hashCode() {
        return value;
    }

    public String toString() {
        return Integer.toString(value);
    }

    public static UnsignedByte parseUnsignedByte(String s) {
        return new UnsignedByte(Integer.parseInt(s.trim()));
    }
}
