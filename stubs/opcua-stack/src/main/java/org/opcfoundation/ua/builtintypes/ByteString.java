/* Stand-in for the stack's ByteString: a sequence of bytes compared by content. */
package org.opcfoundation.ua.builtintypes;

import java.util.Arrays;

public class ByteString {

    private final byte[] value;

    public ByteString(byte[] value) {
        this.value = value;
    }

    public static ByteString valueOf(byte[] value) {
        return value == null ? null : new ByteString(value);
    }

    public byte[] getValue() {
        return value;
    }

    public int getLength() {
        return value.length;
    }

    public boolean equals(Object o) {
        return o instanceof ByteString && Arrays.equals(((ByteString) o).value, value);
    }

    public int hashCode() {
        return Arrays.hashCode(value);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (byte b : value)
            sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
