/*
 * Names CertificateType objects and adds nothing to BaseObjectNode beyond forwarding its
 * constructor arguments.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

/**
 * CertificateType
 */
@SuppressWarnings("all")
public class CertificateNode extends BaseObjectNode {
    public CertificateNode(UaClient opcClient,final NodeId loadedNodeId){
		super(opcClient,loadedNodeId);
	}
}
