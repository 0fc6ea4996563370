/*
 * Audit event node class that adds nothing to AuditUpdateMethodEventNode and only passes the
 * client and node id up.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

public class TrustListUpdatedAuditEventNode extends AuditUpdateMethodEventNode {

	public TrustListUpdatedAuditEventNode(UaClient client, NodeId id) {
		super(client, id);
	}
}
