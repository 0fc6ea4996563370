/*
 * Subclass of AuditUpdateMethodEventNode adding no members; the constructor forwards client and
 * nodeId to its parent.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

public class AuditConditionEventNode extends AuditUpdateMethodEventNode {

	public AuditConditionEventNode(UaClient client, NodeId nodeId)
	{
		super(client, nodeId);
	}
}
