/*
 * A data variable node that adds no members to the base data variable node it extends.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.variables;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

public class SamplingIntervalDiagnosticsArrayNode extends BaseDataVariableNode {
	public SamplingIntervalDiagnosticsArrayNode(UaClient uaClient, NodeId nodeId) {
		super(uaClient, nodeId);
	}
}
