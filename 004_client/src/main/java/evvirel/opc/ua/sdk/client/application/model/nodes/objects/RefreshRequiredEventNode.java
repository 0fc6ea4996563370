/*
 * Gives a typed client view of a refresh-required event node; it adds nothing to SystemEventNode
 * except its own class.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

public class RefreshRequiredEventNode extends SystemEventNode {

	public RefreshRequiredEventNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}

}
