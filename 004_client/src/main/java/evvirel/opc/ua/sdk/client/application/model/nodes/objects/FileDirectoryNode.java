package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

/**
 * Directory node type that adds nothing to FolderNode and only forwards its client and node id.
 */
public class FileDirectoryNode extends FolderNode {

	public FileDirectoryNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}
}
