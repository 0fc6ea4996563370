/* Stand-in for the stack's NodeId: a namespace index and a numeric, string, GUID or opaque identifier. */
package org.opcfoundation.ua.builtintypes;

import java.util.Arrays;
import java.util.Base64;
import java.util.UUID;

import org.opcfoundation.ua.core.IdType;

public class NodeId implements Comparable<NodeId> {

    public static final NodeId NULL = new NodeId(0, 0);
    public static final NodeId ZERO = NULL;

    final int namespaceIndex;
    final Object value;

    public NodeId(int namespaceIndex, int value) {
        this(namespaceIndex, UnsignedInteger.getFromBits(value));
    }

    public NodeId(int namespaceIndex, UnsignedInteger value) {
        this(namespaceIndex, (Object) value);
    }

    public NodeId(int namespaceIndex, String value) {
        this(namespaceIndex, (Object) value);
    }

    public NodeId(int namespaceIndex, UUID value) {
        this(namespaceIndex, (Object) value);
    }

    public NodeId(int namespaceIndex, byte[] value) {
        this(namespaceIndex, (Object) value);
    }

    private NodeId(int namespaceIndex, Object value) {
        if (namespaceIndex < 0 || namespaceIndex > 65535)
            throw new IllegalArgumentException("namespaceIndex out of range: " + namespaceIndex);
        if (value == null)
            throw new IllegalArgumentException("value is null");
        this.namespaceIndex = namespaceIndex;
        this.value = value;
    }

    /** A node id of the kind its value has: UnsignedInteger/Integer, String, UUID or byte[]. */
    public static NodeId get(IdType type, int namespaceIndex, Object value) {
        if (value instanceof Integer)
            return new NodeId(namespaceIndex, (int) (Integer) value);
        if (value instanceof Long)
            return new NodeId(namespaceIndex, UnsignedInteger.valueOf((Long) value));
        if (value instanceof UnsignedInteger || value instanceof String || value instanceof UUID || value instanceof byte[])
            return new NodeId(namespaceIndex, value);
        throw new IllegalArgumentException("Unsupported identifier " + value + " for " + type);
    }

    public int getNamespaceIndex() {
        return namespaceIndex;
    }

    public Object getValue() {
        return value;
    }

    public IdType getIdType() {
        return idType(value);
    }

    static IdType idType(Object value) {
        if (value instanceof UnsignedInteger)
            return IdType.Numeric;
        if (value instanceof String)
            return IdType.String;
        if (value instanceof UUID)
            return IdType.Guid;
        return IdType.Opaque;
    }

    public boolean isNullNodeId() {
        return isNull(this);
    }

    public static boolean isNull(NodeId nodeId) {
        return nodeId == null || nodeId.equals(NULL)
                || (nodeId.namespaceIndex == 0 && "".equals(nodeId.value));
    }

    /** Parses the forms written by toString: "i=85", "ns=2;s=Name", "ns=1;g=..." and "b=" (Base64). */
    public static NodeId parseNodeId(String s) {
        if (s == null)
            return null;
        int ns = 0;
        String rest = s.trim();
        if (rest.startsWith("ns=")) {
            int semi = rest.indexOf(';');
            ns = Integer.parseInt(rest.substring(3, semi));
            rest = rest.substring(semi + 1);
        }
        return new NodeId(ns, parseIdentifier(rest));
    }

    static Object parseIdentifier(String s) {
        if (s.length() < 2 || s.charAt(1) != '=')
            throw new IllegalArgumentException("Invalid node id: " + s);
        String v = s.substring(2);
        switch (s.charAt(0)) {
            case 'i': return UnsignedInteger.valueOf(Long.parseLong(v));
            case 's': return v;
            case 'g': return UUID.fromString(v);
            case 'b': return Base64.getDecoder().decode(v);
            default: throw new IllegalArgumentException("Invalid node id: " + s);
        }
    }

    static String identifierText(Object value) {
        if (value instanceof UnsignedInteger)
            return "i=" + value;
        if (value instanceof String)
            return "s=" + value;
        if (value instanceof UUID)
            return "g=" + value;
        return "b=" + Base64.getEncoder().encodeToString((byte[]) value);
    }

    public boolean equals(Object o) {
        if (!(o instanceof NodeId))
            return false;
        NodeId other = (NodeId) o;
        if (other.namespaceIndex != namespaceIndex)
            return false;
        if (value instanceof byte[] && other.value instanceof byte[])
            return Arrays.equals((byte[]) value, (byte[]) other.value);
        return value.equals(other.value);
    }

    public int hashCode() {
        return namespaceIndex * 31 + (value instanceof byte[] ? Arrays.hashCode((byte[]) value) : value.hashCode());
    }

    public int compareTo(NodeId o) {
        return toString().compareTo(o.toString());
    }

    public String toString() {
        return (namespaceIndex > 0 ? "ns=" + namespaceIndex + ";" : "") + identifierText(value);
    }
}
