/*
 * Typed client handle for a folder object node that adds nothing beyond BaseObjectNode.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

public class FolderNode extends BaseObjectNode {

	public FolderNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}

}
