package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

/**
 * Alarm node type that adds nothing to ExclusiveLimitAlarmNode; its constructor only forwards the
 * client and node id.
 */
public class ExclusiveLevelAlarmNode extends ExclusiveLimitAlarmNode {

	public ExclusiveLevelAlarmNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}
}
