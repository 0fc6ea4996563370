/*
 * Subclass of AuditConditionEventNode that adds nothing; its constructor only forwards client and
 * nodeId upward.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

public class AuditConditionEnableEventNode extends AuditConditionEventNode {

	public AuditConditionEnableEventNode(UaClient client, NodeId nodeId)
	{
		super(client, nodeId);
	}
}
