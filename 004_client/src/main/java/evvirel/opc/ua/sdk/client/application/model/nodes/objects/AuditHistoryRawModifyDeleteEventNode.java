/*
 * Extends AuditHistoryDeleteEventNode with four properties for a deletion over raw or modified
 * history: a flag, a start and end time, and the old data values. Each property is a private
 * UaBasicProperty descriptor, named in namespace 0 and typed with an OPC UA data type id and a
 * Java class. Its getter and setter forward the descriptor to the inherited getProperty and
 * setProperty.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.DateTime;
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

public class AuditHistoryRawModifyDeleteEventNode extends AuditHistoryDeleteEventNode {

	public AuditHistoryRawModifyDeleteEventNode(UaClient nodeSession, NodeId objectId) {
		super(nodeSession, objectId);
	}

	/**
	 * The Boolean wrapper class is used, so a read can yield null rather than a primitive default.
	 */
	private UaProperty<Boolean> isDeleteModified = new UaBasicProperty<Boolean>(new QualifiedName(0, "IsDeleteModified"),
			Identifiers.Boolean, ValueRanks.Scalar, Boolean.class);

	public Boolean getIsDeleteModified() throws ServiceFaultException, ServiceResultException {
		return getProperty(isDeleteModified);
	}

	public StatusCode setIsDeleteModified(Boolean isDeleteModified) throws ServiceResultException {
		return setProperty(this.isDeleteModified, isDeleteModified);
	}
	
	/**
	 * StartTime and EndTime both use the UtcTime data type id mapped to the stack's DateTime
	 * class.
	 */
	private UaProperty<DateTime> startTime = new UaBasicProperty<DateTime>(new QualifiedName(0, "StartTime"),
			Identifiers.UtcTime, ValueRanks.Scalar, DateTime.class);
	public DateTime getStartTime() throws ServiceFaultException, ServiceResultException {
		return getProperty(startTime);
	}
	public StatusCode setStartTime(DateTime startTime) throws ServiceResultException {
		return setProperty(this.startTime, startTime);
	}

	private UaProperty<DateTime> endTime = new UaBasicProperty<DateTime>(new QualifiedName(0, "EndTime"),
			Identifiers.UtcTime, ValueRanks.Scalar, DateTime.class);
	public DateTime getEndTime() throws ServiceFaultException, ServiceResultException {
		return getProperty(endTime);
	}

	public StatusCode setEndTime(DateTime endTime) throws ServiceResultException {
		return setProperty(this.endTime, endTime);
	}

	/**
	 * OldValues is mapped to a DataValue array, as in AuditHistoryValueUpdateEventNode, rather
	 * than to event field lists.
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
