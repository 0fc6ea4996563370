/* Stand-in for the stack's NamespaceTable: the namespace URIs of a server, by index. */
package org.opcfoundation.ua.common;

import java.util.ArrayList;
import java.util.List;

import org.opcfoundation.ua.builtintypes.ExpandedNodeId;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.core.StatusCodes;

public class NamespaceTable {

    public static final String OPCUA_NAMESPACE = "http://opcfoundation.org/UA/";

    private static final NamespaceTable DEFAULT_INSTANCE = new NamespaceTable();

    private final List<String> uris = new ArrayList<>();

    public NamespaceTable() {
        uris.add(OPCUA_NAMESPACE);
    }

    public static NamespaceTable getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static NamespaceTable createFromArray(String[] uris) {
        NamespaceTable t = new NamespaceTable();
        t.uris.clear();
        for (String uri : uris)
            t.uris.add(uri);
        return t;
    }

    public synchronized void add(int index, String uri) {
        while (uris.size() <= index)
            uris.add(null);
        uris.set(index, uri);
    }

    public synchronized boolean remove(String uri) {
        return uris.remove(uri);
    }

    public synchronized int getIndex(String uri) {
        return uris.indexOf(uri);
    }

    public synchronized String getUri(int index) {
        return index < uris.size() ? uris.get(index) : null;
    }

    public synchronized String[] toArray() {
        return uris.toArray(new String[0]);
    }

    /** The node id of a local expanded node id, its namespace URI resolved to an index. */
    public NodeId toNodeId(ExpandedNodeId id) throws ServiceResultException {
        if (id == null)
            return null;
        if (!id.isLocal())
            throw new ServiceResultException(StatusCodes.Bad_NodeIdInvalid, "Not a local node: " + id);
        int ns = id.getNamespaceIndex();
        if (id.getNamespaceUri() != null) {
            ns = getIndex(id.getNamespaceUri());
            if (ns < 0)
                throw new ServiceResultException(StatusCodes.Bad_NodeIdUnknown, "Unknown namespace " + id.getNamespaceUri());
        }
        return NodeId.get(null, ns, id.getValue());
    }

    public ExpandedNodeId toExpandedNodeId(NodeId id) {
        return id == null ? null : new ExpandedNodeId(id);
    }

    public static final NamespaceTable DEFAULT = DEFAULT_INSTANCE;

    /** Adds the URI at the next index, unless the table has it; its index either way. */
    public synchronized int add(String uri) {
        if (!uris.contains(uri))
            uris.add(uri);
        return uris.indexOf(uri);
    }
}
