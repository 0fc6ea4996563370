/*
 * Stand-in for the stack's StatusCode: a 32-bit OPC UA result code; names and descriptions come from Eclipse Milo's
 * table, and the name of a code that table lacks from the stand-in's own StatusCodes.
 */
package org.opcfoundation.ua.builtintypes;

import java.lang.reflect.Field;

import org.opcfoundation.ua.core.StatusCodes;

public class StatusCode {

    public static final StatusCode GOOD = new StatusCode(UnsignedInteger.ZERO);
    public static final StatusCode BAD = new StatusCode(UnsignedInteger.valueOf(0x80000000L));

    private final UnsignedInteger value;

    public StatusCode(UnsignedInteger value) {
        this.value = value;
    }

    public static StatusCode getFromBits(int bits) {
        return new StatusCode(UnsignedInteger.getFromBits(bits));
    }

    public UnsignedInteger getValue() {
        return value;
    }

    public int getValueAsIntBits() {
        return value.intValue();
    }

    public boolean isGood() {
        return (value.getValue() & 0xC0000000L) == 0;
    }

    public boolean isBad() {
        return (value.getValue() & 0x80000000L) != 0;
    }

    public boolean isUncertain() {
        return (value.getValue() & 0xC0000000L) == 0x40000000L;
    }

    /** The 12-bit code field (bits 16-27), which names the condition. */
    public int getSubcode() {
        return (int) (value.getValue() >> 16) & 0xFFF;
    }

    public boolean isNotGood() {
        return !isGood();
    }

    private String[] lookup() {
        long code = value.getValue() & 0xFFFF0000L;
        String[] l = org.eclipse.milo.opcua.stack.core.StatusCodes.lookup(code).orElse(null);
        if (l == null)
            for (Field f : StatusCodes.class.getFields())
                try {
                    if (((UnsignedInteger) f.get(null)).getValue() == code)
                        return new String[] { f.getName(), null };
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
        return l;
    }

    public String getName() {
        String[] l = lookup();
        return l == null ? null : l[0];
    }

    public String getDescription() {
        String[] l = lookup();
        return l == null ? null : l[1];
    }

    public boolean equals(Object o) {
        return o instanceof StatusCode && ((StatusCode) o).value.equals(value);
    }

    public int hashCode() {
        return value.hashCode();
    }

    public String toString() {
        String name = getName();
        String hex = String.format("0x%08X", value.getValue());
        return name == null ? hex : name + " (" + hex + ")";
    }
}
