/*
 * Plain object node class with no members of its own beyond forwarding its client and node id.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

public class VendorServerInfoNode extends BaseObjectNode {

	public VendorServerInfoNode(UaClient client, NodeId id) {
		super(client, id);
	}

}
