/*
 * Node class for system events that adds no members and relies entirely on BaseEventNode.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

public class SystemEventNode extends BaseEventNode {

	public SystemEventNode(UaClient client, NodeId id) {
		super(client, id);
	}
}
