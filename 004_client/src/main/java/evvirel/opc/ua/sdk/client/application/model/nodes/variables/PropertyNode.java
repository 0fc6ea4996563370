/*
 * A variable node that adds nothing to the base variable node it extends.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.variables;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

public class PropertyNode extends BaseVariableNode {
	public PropertyNode(UaClient uaClient, NodeId nodeId) {
		super(uaClient, nodeId);
	}

}
