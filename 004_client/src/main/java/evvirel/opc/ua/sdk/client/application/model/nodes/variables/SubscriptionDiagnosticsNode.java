package evvirel.opc.ua.sdk.client.application.model.nodes.variables;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

/**
 * Client-side SubscriptionDiagnosticsType variable. Adds nothing to BaseDataVariableNode and
 * serves only as a distinct node type.
 */
public class SubscriptionDiagnosticsNode extends BaseDataVariableNode {

	public SubscriptionDiagnosticsNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}

}
