/*
 * Proxy for a container object whose only typed accessor fetches a child address-space file object
 * by browse name.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.common.ServiceResultException;

import evvirel.opc.ua.sdk.client.application.UaClient;

public class NamespacesNode extends BaseObjectNode {

    public NamespacesNode(UaClient connection, NodeId id) {
        super(connection, id);
    }

    /**
     * Browses for AddressSpaceFile in namespace 0, not NamespaceFile as NamespaceMetadataNode
     * does; Class.cast throws ClassCastException on another node type.
     */
    public AddressSpaceFileNode getNamespaceFile() throws ServiceResultException {
        return AddressSpaceFileNode.class.cast(browseObject(new QualifiedName(0, "AddressSpaceFile")));
    }
}
