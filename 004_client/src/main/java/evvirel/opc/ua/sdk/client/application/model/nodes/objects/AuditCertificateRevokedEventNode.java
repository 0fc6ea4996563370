package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

/**
 * The server shall generate this event when it encounters a valid
 * Certificate that has been revoked.
 */
public class AuditCertificateRevokedEventNode extends AuditCertificateEventNode {

	/**
	 * Adds no members; it inherits Certificate from AuditCertificateEventNode.
	 */
	public AuditCertificateRevokedEventNode(UaClient client, NodeId id) {
		super(client, id);
	}
}
