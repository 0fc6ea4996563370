/*
 * Client-side wrapper for a data type system object; it adds no members and only passes its client
 * and node id to BaseObjectNode.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

public class DataTypeSystemNode extends BaseObjectNode {

	public DataTypeSystemNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
		
	}

}
