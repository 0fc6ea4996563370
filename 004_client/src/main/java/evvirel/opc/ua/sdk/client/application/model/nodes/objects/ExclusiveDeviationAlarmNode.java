/*
 * Adds one property to the exclusive limit alarm: the NodeId stored under the browse name
 * SetpointNode. It is read and written through the inherited getProperty and setProperty, using a
 * scalar NodeId descriptor.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.Identifiers;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

public class ExclusiveDeviationAlarmNode extends ExclusiveLimitAlarmNode {

	public ExclusiveDeviationAlarmNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}
	
	/**
	 * Although declared after the constructor, this is still initialized as an instance field
	 * right after the super call, before the constructor body finishes.
	 */
	private UaProperty<NodeId> setpointNode = new UaBasicProperty<NodeId>(
			new QualifiedName(0, "SetpointNode"),
			Identifiers.NodeId,
			ValueRanks.Scalar,
			NodeId.class
	);
	
	public NodeId getSetpointNode() throws ServiceFaultException, ServiceResultException {
		return this.getProperty(this.setpointNode);
	}
	
	/**
	 * Returns the StatusCode from setProperty, which callers must check to learn whether the new
	 * NodeId was written.
	 */
	public StatusCode setSetpointNode(NodeId id) throws ServiceResultException {
		return this.setProperty(this.setpointNode, id);
	}
}
