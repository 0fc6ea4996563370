/* Stand-in for the stack's ExpandedNodeId: a node id that may name its namespace by URI and its server by index. */
package org.opcfoundation.ua.builtintypes;

import java.util.Objects;

import org.opcfoundation.ua.core.IdType;

public class ExpandedNodeId implements Comparable<ExpandedNodeId> {

    public static final ExpandedNodeId NULL = new ExpandedNodeId(NodeId.NULL);

    final UnsignedInteger serverIndex;
    final int namespaceIndex;
    final String namespaceUri;
    final Object value;

    public ExpandedNodeId(NodeId nodeId) {
        this(UnsignedInteger.ZERO, nodeId.namespaceIndex, null, nodeId.value);
    }

    public ExpandedNodeId(UnsignedInteger serverIndex, String namespaceUri, Object value) {
        this(serverIndex, 0, namespaceUri, value);
    }

    public ExpandedNodeId(UnsignedInteger serverIndex, int namespaceIndex, Object value) {
        this(serverIndex, namespaceIndex, null, value);
    }

    private ExpandedNodeId(UnsignedInteger serverIndex, int namespaceIndex, String namespaceUri, Object value) {
        this.serverIndex = serverIndex == null ? UnsignedInteger.ZERO : serverIndex;
        this.namespaceIndex = namespaceIndex;
        this.namespaceUri = namespaceUri;
        this.value = NodeId.get(null, 0, value).value;
    }

    public UnsignedInteger getServerIndex() {
        return serverIndex;
    }

    public int getNamespaceIndex() {
        return namespaceIndex;
    }

    public String getNamespaceUri() {
        return namespaceUri;
    }

    public Object getValue() {
        return value;
    }

    public boolean isLocal() {
        return serverIndex.getValue() == 0;
    }

    public static boolean isNull(ExpandedNodeId id) {
        return id == null || (id.namespaceUri == null && NodeId.isNull(NodeId.get(null, id.namespaceIndex, id.value)));
    }

    /** Parses the forms written by toString: an optional "svr=n;", then "nsu=uri;" or "ns=n;", then the identifier. */
    public static ExpandedNodeId parseExpandedNodeId(String s) {
        String rest = s.trim();
        UnsignedInteger server = UnsignedInteger.ZERO;
        if (rest.startsWith("svr=")) {
            int semi = rest.indexOf(';');
            server = UnsignedInteger.valueOf(Long.parseLong(rest.substring(4, semi)));
            rest = rest.substring(semi + 1);
        }
        if (rest.startsWith("nsu=")) {
            int semi = rest.indexOf(';');
            return new ExpandedNodeId(server, rest.substring(4, semi), NodeId.parseIdentifier(rest.substring(semi + 1)));
        }
        NodeId nodeId = NodeId.parseNodeId(rest);
        return new ExpandedNodeId(server, nodeId.namespaceIndex, nodeId.value);
    }

    public boolean equals(Object o) {
        if (!(o instanceof ExpandedNodeId))
            return false;
        ExpandedNodeId other = (ExpandedNodeId) o;
        return serverIndex.equals(other.serverIndex) && namespaceIndex == other.namespaceIndex
                && Objects.equals(namespaceUri, other.namespaceUri)
                && NodeId.get(null, 0, value).equals(NodeId.get(null, 0, other.value));
    }

    public int hashCode() {
        return Objects.hash(serverIndex, namespaceIndex, namespaceUri, NodeId.get(null, 0, value));
    }

    public int compareTo(ExpandedNodeId o) {
        return toString().compareTo(o.toString());
    }

    public String toString() {
        String server = serverIndex.getValue() > 0 ? "svr=" + serverIndex + ";" : "";
        String ns = namespaceUri != null ? "nsu=" + namespaceUri + ";" : namespaceIndex > 0 ? "ns=" + namespaceIndex + ";" : "";
        return server + ns + NodeId.identifierText(value);
    }

    public IdType getIdType() {
        return NodeId.idType(value);
    }
}
