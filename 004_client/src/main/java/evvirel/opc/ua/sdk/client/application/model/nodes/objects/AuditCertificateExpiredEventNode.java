package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

/**
 * The server shall generate this event when it encounters a valid
 * Certificate that has expired.
 */
public class AuditCertificateExpiredEventNode extends AuditCertificateEventNode {

	/**
	 * Adds no members; only the event type differs from its parent.
	 */
	public AuditCertificateExpiredEventNode(UaClient client, NodeId id) {
		super(client, id);
	}
}
