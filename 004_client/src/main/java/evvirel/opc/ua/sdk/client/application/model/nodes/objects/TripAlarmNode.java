/*
 * Node class that takes all behaviour from OffNormalAlarmNode without adding members.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

public class TripAlarmNode extends OffNormalAlarmNode {

	public TripAlarmNode(UaClient client, NodeId id) {
		super(client, id);
	}
}
