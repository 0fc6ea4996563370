/*
 * Gives a typed client view of a certificate node; it exists as a distinct subclass of
 * ApplicationCertificateNode and declares no fields or methods of its own.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

public class RsaSha256ApplicationCertificateNode extends ApplicationCertificateNode {

	public RsaSha256ApplicationCertificateNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}

}
