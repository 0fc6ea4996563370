/*
 * Event node type that adds nothing to SystemEventNode; its constructor only forwards the client
 * and node id.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

public class DeviceFailureEventNode extends SystemEventNode {

	public DeviceFailureEventNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}
}
