package evvirel.opc.ua.sdk.client.application.model.nodes.variables;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

/**
 * Client-side ServerStatusType variable. ServerNode reads and writes its whole
 * ServerStatusDataType value through the inherited getValue and setValue.
 */
public class ServerStatusNode extends BaseDataVariableNode {

	public ServerStatusNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}

}
