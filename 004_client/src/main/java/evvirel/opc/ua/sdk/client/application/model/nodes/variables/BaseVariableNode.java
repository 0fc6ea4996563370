package evvirel.opc.ua.sdk.client.application.model.nodes.variables;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.nodes.UaVariableNode;

/**
 * Base node for Variables.
 * 
 */
public class BaseVariableNode extends UaVariableNode {

	/**
	 * Create from attributes.
	 * 
	 * @param client
	 *            client
	 * @param nodeId
	 *            node id
	 */
	public BaseVariableNode(UaClient client, NodeId nodeId) {
		// Only passes the client and node id on to UaVariableNode; subclasses add typed properties
		// and components.
		super(client, nodeId);
	}

}
