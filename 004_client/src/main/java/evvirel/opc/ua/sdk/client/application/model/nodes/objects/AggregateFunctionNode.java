/*
 * Gives aggregate function nodes their own client class, adding no members beyond BaseObjectNode.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

public class AggregateFunctionNode extends BaseObjectNode {

	public AggregateFunctionNode(UaClient client, NodeId id) {
		super(client, id);
	}
}
