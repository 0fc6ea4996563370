/*
 * Adds two typed properties, EventIds and OldValues, to the event node features inherited from
 * AuditHistoryDeleteEventNode. Each property is described once by a UaBasicProperty descriptor
 * kept in a private field. Its getter and setter hand that descriptor to the inherited getProperty
 * and setProperty. The client and node id go straight to the superclass constructor.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.HistoryEventFieldList;
import org.opcfoundation.ua.core.Identifiers;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

public class AuditHistoryEventDeleteEventNode extends AuditHistoryDeleteEventNode {

	public AuditHistoryEventDeleteEventNode(UaClient nodeSession, NodeId objectId) {
		super(nodeSession, objectId);
	}
	
	/**
	 * Named EventIds in namespace 0, the OPC UA standard namespace, with the ByteString data type;
	 * the Java side reads it as byte[][], one byte array per entry.
	 */
	private UaProperty<byte[][]> eventIds = new UaBasicProperty<byte[][]>(new QualifiedName(0, "EventIds"),
			Identifiers.ByteString, ValueRanks.Scalar, byte[][].class);
	public byte[][] getEventIds() throws ServiceFaultException, ServiceResultException {
		return getProperty(eventIds);
	}
	/**
	 * The write's outcome comes back as this StatusCode; unlike the getter, only
	 * ServiceResultException is declared here.
	 */
	public StatusCode setEventIds(byte[][] eventIds) throws ServiceResultException {
		return setProperty(this.eventIds, eventIds);
	}
	
	/**
	 * OldValues here maps to one HistoryEventFieldList, while AuditHistoryEventUpdateEventNode
	 * maps its OldValues to an array.
	 */
	private UaProperty<HistoryEventFieldList> oldValues = new UaBasicProperty<HistoryEventFieldList>(
			new QualifiedName(0, "OldValues"), Identifiers.HistoryEventFieldList, ValueRanks.Scalar,
			HistoryEventFieldList.class);
	public HistoryEventFieldList getOldValues() throws ServiceFaultException, ServiceResultException {
		return getProperty(oldValues);
	}
	public StatusCode setOldValues(HistoryEventFieldList oldValues) throws ServiceResultException {
		return setProperty(this.oldValues, oldValues);
	}

}
