/*
 * Only forwards its constructor arguments to AuditEventNode; AuditHistoryUpdateEventNode builds on
 * it.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

public class AuditUpdateEventNode extends AuditEventNode {

	public AuditUpdateEventNode(UaClient nodeSession, NodeId objectId) {
		super(nodeSession, objectId);
	}

}
