/*
 * Typed client handle for an initial state node that only forwards construction to StateNode.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

public class InitialStateNode extends StateNode {

	public InitialStateNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}

}
