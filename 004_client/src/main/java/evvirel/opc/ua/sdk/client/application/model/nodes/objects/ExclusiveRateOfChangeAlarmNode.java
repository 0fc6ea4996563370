package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

/**
 * Alarm node type with no members of its own, only forwarding its client and node id to
 * ExclusiveLimitAlarmNode.
 */
public class ExclusiveRateOfChangeAlarmNode extends ExclusiveLimitAlarmNode {

	public ExclusiveRateOfChangeAlarmNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}
}
