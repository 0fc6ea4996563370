/* Stand-in for the stack's UnsignedLong: an unsigned 64-bit OPC UA value. */
package org.opcfoundation.ua.builtintypes;

import java.math.BigInteger;

public class UnsignedLong extends Number implements Comparable<UnsignedLong> {

    private static final BigInteger MAX = BigInteger.ONE.shiftLeft(64).subtract(BigInteger.ONE);

    private final BigInteger value;

    public UnsignedLong(BigInteger value) {
        if (value.signum() < 0 || value.compareTo(MAX) > 0)
            throw new IllegalArgumentException("Value out of range: " + value);
        this.value = value;
    }

    public UnsignedLong(long value) {
        this(BigInteger.valueOf(value));
    }

    public UnsignedLong(String value) {
        this(new BigInteger(value));
    }

    public static UnsignedLong valueOf(long value) {
        return new UnsignedLong(value);
    }

    public BigInteger bigIntegerValue() {
        return value;
    }

    public int intValue() {
        return value.intValue();
    }

    public long longValue() {
        return value.longValue();
    }

    public float floatValue() {
        return value.floatValue();
    }

    public double doubleValue() {
        return value.doubleValue();
    }

    public int compareTo(UnsignedLong o) {
        return value.compareTo(o.value);
    }

    public boolean equals(Object o) {
        return o instanceof UnsignedLong && ((UnsignedLong) o).value.equals(value);
    }

    public int hashCode() {
        return value.hashCode();
    }

    public String toString() {
        return value.toString();
    }

    public static UnsignedLong parseUnsignedLong(String s) {
        return new UnsignedLong(s.trim());
    }
}
