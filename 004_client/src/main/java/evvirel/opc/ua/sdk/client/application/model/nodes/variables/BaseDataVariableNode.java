package evvirel.opc.ua.sdk.client.application.model.nodes.variables;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

/**
 * Client-side BaseDataVariableType object.
 * 
 */
public class BaseDataVariableNode extends BaseVariableNode {

	/**
	 * Create from attributes.
	 * 
	 * @param client
	 *            client
	 * @param nodeId
	 *            node id
	 */
	public BaseDataVariableNode(UaClient client, NodeId nodeId) {
		// Adds nothing to BaseVariableNode; DataItemNode, BuildInfoNode and others in this package
		// extend it.
		super(client, nodeId);
	}

}
