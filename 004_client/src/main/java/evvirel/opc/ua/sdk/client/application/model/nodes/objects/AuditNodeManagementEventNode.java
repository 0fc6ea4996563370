/*
 * Adds no properties and only forwards the client and node id to AuditEventNode.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

public class AuditNodeManagementEventNode extends AuditEventNode {

	public AuditNodeManagementEventNode(UaClient nodeSession, NodeId objectId) {
		super(nodeSession, objectId);
	}

}
