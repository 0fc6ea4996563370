/*
 * Alarm node type that adds nothing to AlarmConditionNode and only forwards its client and node
 * id.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

public class DiscreteAlarmNode extends AlarmConditionNode {

	public DiscreteAlarmNode(UaClient client, NodeId nodeId ) {
		super(client, nodeId);
	}
}
