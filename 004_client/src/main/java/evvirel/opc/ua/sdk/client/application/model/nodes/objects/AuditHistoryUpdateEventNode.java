/*
 * Adds ParameterDataTypeId to AuditUpdateEventNode. AuditHistoryEventUpdateEventNode and
 * AuditHistoryValueUpdateEventNode inherit it from here. The getter and setter forward a private
 * UaBasicProperty descriptor to the inherited getProperty and setProperty.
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

public class AuditHistoryUpdateEventNode extends AuditUpdateEventNode {

	public AuditHistoryUpdateEventNode(UaClient nodeSession, NodeId objectId) {
		super(nodeSession, objectId);
	}

	/**
	 * Named ParameterDataTypeId in namespace 0 and holding a NodeId.
	 */
	private UaProperty<NodeId> parameterDataTypeId = new UaBasicProperty<NodeId>(
			new QualifiedName(0, "ParameterDataTypeId"), Identifiers.NodeId, ValueRanks.Scalar, NodeId.class);
	public NodeId getParameterDataTypeId() throws ServiceFaultException, ServiceResultException {
		return getProperty(parameterDataTypeId);
	}
	/**
	 * Returns the StatusCode of the write unchanged.
	 */
	public StatusCode setParameterDataTypeId(NodeId parameterDataTypeId) throws ServiceResultException {
		return setProperty(this.parameterDataTypeId, parameterDataTypeId);
	}

}
