/*
 * Gives certificate-mismatch audit events their own node class with no added members, so the
 * Certificate property is read and written through AuditCertificateEventNode.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

/**
 * Node of an AuditCertificateMismatchEventType event.
 */
public class AuditCertificateMismatchEventNode extends AuditCertificateEventNode {

	public AuditCertificateMismatchEventNode(UaClient client, NodeId id) {
		super(client, id);
	}
}
