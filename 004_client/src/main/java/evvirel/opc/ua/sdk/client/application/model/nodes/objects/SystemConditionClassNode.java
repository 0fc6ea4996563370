/*
 * Node class for a system condition class object that adds nothing to the base condition class.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

public class SystemConditionClassNode extends BaseConditionClassNode {

	public SystemConditionClassNode(UaClient client, NodeId id) {
		super(client, id);
	}
}
