/*
 * Subclass of BaseDataVariableNode with one forwarding constructor, so reads and writes use the
 * inherited accessors unchanged.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.variables;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

public class SessionSecurityDiagnosticsArrayNode extends BaseDataVariableNode {

	public SessionSecurityDiagnosticsArrayNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}

}
