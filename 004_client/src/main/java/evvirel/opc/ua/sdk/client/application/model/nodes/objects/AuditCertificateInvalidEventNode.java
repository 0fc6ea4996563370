package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

/**
 * The server shall generate this event when it encounters an
 * invalid but otherwise acceptable Certificate.
 */
public class AuditCertificateInvalidEventNode extends AuditCertificateEventNode {

	/**
	 * Adds no members; it inherits Certificate from AuditCertificateEventNode.
	 */
	public AuditCertificateInvalidEventNode(UaClient client, NodeId id) {
		super(client, id);
	}
}
