/*
 * Client-side discrete data item that adds nothing to DataItemNode beyond its own type.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.variables;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

public class DiscreteItemNode extends DataItemNode {

	public DiscreteItemNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}

}
