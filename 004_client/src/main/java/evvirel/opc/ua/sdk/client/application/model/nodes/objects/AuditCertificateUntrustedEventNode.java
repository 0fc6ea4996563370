package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

/**
 * The server shall generate this event when it encounters an untrusted Certificate.
 */
public class AuditCertificateUntrustedEventNode extends AuditCertificateEventNode {

	/**
	 * Adds no members; only the event type differs from its parent.
	 */
	public AuditCertificateUntrustedEventNode(UaClient client, NodeId id) {
		super(client, id);
	}
}
