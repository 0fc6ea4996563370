/*
 * Adds nothing to AuditEventNode; AuditSessionEventNode extends it.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

public class AuditSecurityEventNode extends AuditEventNode {

	public AuditSecurityEventNode(UaClient nodeSession, NodeId objectId) {
		super(nodeSession, objectId);
	}

}
