/*
 * Gives address-space file nodes their own client class, adding nothing to the FileNode behavior
 * it inherits.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

public class AddressSpaceFileNode extends FileNode {

	public AddressSpaceFileNode(UaClient client, NodeId id) {
		super(client, id);
	}

}
