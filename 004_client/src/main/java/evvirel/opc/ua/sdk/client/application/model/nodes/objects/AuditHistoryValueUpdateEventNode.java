/*
 * Adds four properties to AuditHistoryUpdateEventNode, whose ParameterDataTypeId it inherits. They
 * are the updated node, the update kind, and the new and old data values. Each one is a private
 * UaBasicProperty descriptor; its getter and setter pass it to the inherited getProperty and
 * setProperty and return the result as is.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.PerformUpdateType;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

public class AuditHistoryValueUpdateEventNode extends AuditHistoryUpdateEventNode {

	public AuditHistoryValueUpdateEventNode(UaClient nodeSession, NodeId objectId) {
		super(nodeSession, objectId);
	}

	/**
	 * UpdatedNode is a NodeId property; the descriptor is a separate field from the same-named one
	 * in AuditHistoryEventUpdateEventNode.
	 */
	private UaProperty<NodeId> updatedNode = new UaBasicProperty<NodeId>(new QualifiedName(0, "UpdatedNode"),
			Identifiers.NodeId, ValueRanks.Scalar, NodeId.class);
	public NodeId getUpdatedNode() throws ServiceFaultException, ServiceResultException {
		return getProperty(updatedNode);
	}
	public StatusCode setUpdatedNode(NodeId updatedNode) throws ServiceResultException {
		return setProperty(this.updatedNode, updatedNode);
	}

	/**
	 * Uses the stack's PerformUpdateType enumeration, whose values are Insert, Replace, Update and
	 * Remove.
	 */
	private UaProperty<PerformUpdateType> performInsertReplace = new UaBasicProperty<PerformUpdateType>(
			new QualifiedName(0, "PerformInsertReplace"), Identifiers.PerformUpdateType, ValueRanks.Scalar,
			PerformUpdateType.class);
	public PerformUpdateType getPerformInsertReplace() throws ServiceFaultException, ServiceResultException {
		return getProperty(performInsertReplace);
	}
	public StatusCode setPerformInsertReplace(PerformUpdateType performInsertReplace) throws ServiceResultException {
		return setProperty(this.performInsertReplace, performInsertReplace);
	}

	/**
	 * NewValues and OldValues both map to DataValue arrays under the DataValue data type id.
	 */
	private UaProperty<DataValue[]> newValues = new UaBasicProperty<DataValue[]>(new QualifiedName(0, "NewValues"),
			Identifiers.DataValue, ValueRanks.Scalar, DataValue[].class);
	public DataValue[] getNewValues() throws ServiceFaultException, ServiceResultException {
		return getProperty(newValues);
	}
	public StatusCode setNewValues(DataValue[] newValues) throws ServiceResultException {
		return setProperty(this.newValues, newValues);
	}
	
	/**
	 * Each instance builds its own descriptor objects because these fields are not static.
	 */
	private UaProperty<DataValue[]> oldValues = new UaBasicProperty<DataValue[]>(new QualifiedName(0, "OldValues"),
			Identifiers.DataValue, ValueRanks.Scalar, DataValue[].class);
	public DataValue[] getOldValues() throws ServiceFaultException, ServiceResultException {
		return getProperty(oldValues);
	}
	public StatusCode setOldValues(DataValue[] oldValues) throws ServiceResultException {
		return setProperty(this.oldValues, oldValues);
	}
	
}
