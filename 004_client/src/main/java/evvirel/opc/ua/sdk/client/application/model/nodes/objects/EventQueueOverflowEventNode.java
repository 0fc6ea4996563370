/*
 * Event node type with no members of its own; it only passes the client and node id to
 * BaseEventNode.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

public class EventQueueOverflowEventNode extends BaseEventNode {

	public EventQueueOverflowEventNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}
}
