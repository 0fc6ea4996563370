/*
 * Builds on AuditHistoryUpdateEventNode, which already supplies ParameterDataTypeId, and adds five
 * properties: the updated node, the update kind, an event filter, and new and old event field
 * lists. Every property follows the same pattern. A private UaBasicProperty descriptor pairs a
 * browse name in namespace 0 with an OPC UA data type id, a value rank and a Java class. A getter
 * and a setter then pass that descriptor to the inherited getProperty or setProperty and return
 * the result unchanged.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.EventFilter;
import org.opcfoundation.ua.core.HistoryEventFieldList;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.PerformUpdateType;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

/**
 * Instance field initializers below run only after super(nodeSession, objectId) returns, so the
 * descriptors do not exist while the superclass constructor is running.
 */
public class AuditHistoryEventUpdateEventNode extends AuditHistoryUpdateEventNode {

	public AuditHistoryEventUpdateEventNode(UaClient nodeSession, NodeId objectId) {
		super(nodeSession, objectId);
	}

	/**
	 * Same name, data type and Java class as the UpdatedNode descriptor in
	 * AuditHistoryValueUpdateEventNode; the two are separate fields.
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
	 * Typed as the PerformUpdateType enumeration of the OPC Foundation stack, which tells whether
	 * the history update inserted, replaced, updated or removed entries.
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
	 * Holds the EventFilter describing which event fields the update concerned; it is read as a
	 * whole structure, not field by field.
	 */
	private UaProperty<EventFilter> filter = new UaBasicProperty<EventFilter>(new QualifiedName(0, "Filter"),
			Identifiers.EventFilter, ValueRanks.Scalar, EventFilter.class);

	public EventFilter getFilter() throws ServiceFaultException, ServiceResultException {
		return getProperty(filter);
	}

	public StatusCode setFilter(EventFilter filter) throws ServiceResultException {
		return setProperty(this.filter, filter);
	}

	/**
	 * NewValues and OldValues share the HistoryEventFieldList data type id and are both mapped to
	 * arrays of that class.
	 */
	private UaProperty<HistoryEventFieldList[]> newValues = new UaBasicProperty<HistoryEventFieldList[]>(
			new QualifiedName(0, "NewValues"), Identifiers.HistoryEventFieldList, ValueRanks.Scalar,
			HistoryEventFieldList[].class);
	public HistoryEventFieldList[] getNewValues() throws ServiceFaultException, ServiceResultException {
		return getProperty(newValues);
	}

	/**
	 * The array is passed on as given; no length or null check happens in this class.
	 */
	public StatusCode setNewValues(HistoryEventFieldList[] newValues) throws ServiceResultException {
		return setProperty(this.newValues, newValues);
	}

	private UaProperty<HistoryEventFieldList[]> oldValues = new UaBasicProperty<HistoryEventFieldList[]>(
			new QualifiedName(0, "OldValues"), Identifiers.HistoryEventFieldList, ValueRanks.Scalar,
			HistoryEventFieldList[].class);
	/**
	 * Getters declare ServiceFaultException as well as ServiceResultException, so read failures
	 * can surface as either.
	 */
	public HistoryEventFieldList[] getOldValues() throws ServiceFaultException, ServiceResultException {
		return getProperty(oldValues);
	}
	public StatusCode setOldValues(HistoryEventFieldList[] oldValues) throws ServiceResultException {
		return setProperty(this.oldValues, oldValues);
	}

}
