/*
 * Client-side wrapper for a data type encoding object; it adds nothing to BaseObjectNode and only
 * forwards its client and node id.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

public class DataTypeEncodingNode extends BaseObjectNode {

	public DataTypeEncodingNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}
}
