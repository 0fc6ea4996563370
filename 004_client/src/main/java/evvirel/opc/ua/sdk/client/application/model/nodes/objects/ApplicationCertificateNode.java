/*
 * Gives application certificate nodes their own client class; its constructor passes the client
 * and node id to CertificateNode.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

public class ApplicationCertificateNode extends CertificateNode {

	public ApplicationCertificateNode(UaClient client, NodeId id) {
		super(client, id);
	}
}
