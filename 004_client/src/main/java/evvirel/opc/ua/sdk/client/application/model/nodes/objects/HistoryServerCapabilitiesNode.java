/*
 * Typed client access to the history server capabilities object, with fourteen properties and one
 * browsed child for the aggregate configuration. The properties describe which history reads,
 * inserts, replaces, updates and deletes a server supports, plus its return-value limits. Each
 * property has a descriptor field and a getter/setter pair that forwards that descriptor to the
 * inherited getProperty or setProperty. The class holds no values itself, so every call goes
 * through the inherited methods.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.Identifiers;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

public class HistoryServerCapabilitiesNode extends BaseObjectNode {

	public HistoryServerCapabilitiesNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}
	
	/**
	 * Descriptors are created per instance after the superclass constructor returns. Twelve of
	 * them are Boolean flags with the Boolean data type and scalar rank, differing only by their
	 * namespace-0 browse name.
	 */
	private UaProperty<Boolean> accessHistoryDataCapability = new UaBasicProperty<Boolean>(new QualifiedName(0, "AccessHistoryDataCapability"), Identifiers.Boolean, ValueRanks.Scalar, Boolean.class);
	private UaProperty<Boolean> accessHistoryEventsCapability = new UaBasicProperty<Boolean>(new QualifiedName(0, "AccessHistoryEventsCapability"), Identifiers.Boolean, ValueRanks.Scalar, Boolean.class);
	/**
	 * The two maximum counts use the UInt32 data type and come back as UnsignedInteger. A value
	 * above Integer.MAX_VALUE, such as 3000000000, still fits there, whereas a Java int would turn
	 * it negative.
	 */
	private UaProperty<UnsignedInteger> maxReturnDataValues = new UaBasicProperty<UnsignedInteger>(new QualifiedName(0, "MaxReturnDataValues"), Identifiers.UInt32, ValueRanks.Scalar, UnsignedInteger.class);
	private UaProperty<UnsignedInteger> maxReturnEventValues = new UaBasicProperty<UnsignedInteger>(new QualifiedName(0, "MaxReturnEventValues"), Identifiers.UInt32, ValueRanks.Scalar, UnsignedInteger.class);
	private UaProperty<Boolean> insertDataCapability = new UaBasicProperty<Boolean>(new QualifiedName(0, "InsertDataCapability"), Identifiers.Boolean, ValueRanks.Scalar, Boolean.class);
	private UaProperty<Boolean> replaceDataCapability = new UaBasicProperty<Boolean>(new QualifiedName(0, "ReplaceDataCapability"), Identifiers.Boolean, ValueRanks.Scalar, Boolean.class);
	private UaProperty<Boolean> updateDataCapability = new UaBasicProperty<Boolean>(new QualifiedName(0, "UpdateDataCapability"), Identifiers.Boolean, ValueRanks.Scalar, Boolean.class);
	private UaProperty<Boolean> deleteRawCapability = new UaBasicProperty<Boolean>(new QualifiedName(0, "DeleteRawCapability"), Identifiers.Boolean, ValueRanks.Scalar, Boolean.class);
	private UaProperty<Boolean> deleteAtTimeCapability = new UaBasicProperty<Boolean>(new QualifiedName(0, "DeleteAtTimeCapability"), Identifiers.Boolean, ValueRanks.Scalar, Boolean.class);
	private UaProperty<Boolean> insertEventCapability = new UaBasicProperty<Boolean>(new QualifiedName(0, "InsertEventCapability"), Identifiers.Boolean, ValueRanks.Scalar, Boolean.class);
	private UaProperty<Boolean> replaceEventCapability = new UaBasicProperty<Boolean>(new QualifiedName(0, "ReplaceEventCapability"), Identifiers.Boolean, ValueRanks.Scalar, Boolean.class);
	private UaProperty<Boolean> updateEventCapability = new UaBasicProperty<Boolean>(new QualifiedName(0, "UpdateEventCapability"), Identifiers.Boolean, ValueRanks.Scalar, Boolean.class);
	private UaProperty<Boolean> deleteEventCapability = new UaBasicProperty<Boolean>(new QualifiedName(0, "DeleteEventCapability"), Identifiers.Boolean, ValueRanks.Scalar, Boolean.class);
	private UaProperty<Boolean> insertAnnotationCapability = new UaBasicProperty<Boolean>(new QualifiedName(0, "InsertAnnotationCapability"), Identifiers.Boolean, ValueRanks.Scalar, Boolean.class);
	

	/**
	 * A null result from getProperty is returned as is, so unboxing it straight into a boolean
	 * would throw NullPointerException.
	 */
	public Boolean getAccessHistoryDataCapability() throws ServiceFaultException, ServiceResultException {
		return getProperty(accessHistoryDataCapability);
	}

	/**
	 * The value is forwarded unchanged, and the StatusCode from setProperty is returned to the
	 * caller without inspection.
	 */
	public StatusCode setAccessHistoryDataCapability(Boolean value) throws ServiceResultException {
		return setProperty(accessHistoryDataCapability, value);
	}

	/**
	 * Covers event history access, and is read separately from the data flag above.
	 */
	public Boolean getAccessHistoryEventsCapability() throws ServiceFaultException, ServiceResultException {
		return getProperty(accessHistoryEventsCapability);
	}

	public StatusCode setAccessHistoryEventsCapability(Boolean value) throws ServiceResultException {
		return setProperty(accessHistoryEventsCapability, value);
	}

	/**
	 * Read through the UInt32 descriptor, so the caller gets an UnsignedInteger rather than a Java
	 * primitive.
	 */
	public UnsignedInteger getMaxReturnDataValues() throws ServiceFaultException, ServiceResultException {
		return getProperty(maxReturnDataValues);
	}

	/**
	 * The parameter type is UnsignedInteger, so a caller holding a long or int has to wrap it
	 * before the call.
	 */
	public StatusCode setMaxReturnDataValues(UnsignedInteger value) throws ServiceResultException {
		return setProperty(maxReturnDataValues, value);
	}

	/**
	 * Same UInt32 handling as getMaxReturnDataValues, applied to the event side.
	 */
	public UnsignedInteger getMaxReturnEventValues() throws ServiceFaultException, ServiceResultException {
		return getProperty(maxReturnEventValues);
	}

	public StatusCode setMaxReturnEventValues(UnsignedInteger value) throws ServiceResultException {
		return setProperty(maxReturnEventValues, value);
	}

	/**
	 * From here the data-side flags for insert, replace, update and delete each read or write
	 * their own Boolean descriptor, and none of them depends on another.
	 */
	public Boolean getInsertDataCapability() throws ServiceFaultException, ServiceResultException {
		return getProperty(insertDataCapability);
	}

	public StatusCode setInsertDataCapability(Boolean value) throws ServiceResultException {
		return setProperty(insertDataCapability, value);
	}

	public Boolean getReplaceDataCapability() throws ServiceFaultException, ServiceResultException {
		return getProperty(replaceDataCapability);
	}

	public StatusCode setReplaceDataCapability(Boolean value) throws ServiceResultException {
		return setProperty(replaceDataCapability, value);
	}

	public Boolean getUpdateDataCapability() throws ServiceFaultException, ServiceResultException {
		return getProperty(updateDataCapability);
	}

	public StatusCode setUpdateDataCapability(Boolean value) throws ServiceResultException {
		return setProperty(updateDataCapability, value);
	}

	/**
	 * DeleteRawCapability and DeleteAtTimeCapability are separate flags, so each one needs its own
	 * call.
	 */
	public Boolean getDeleteRawCapability() throws ServiceFaultException, ServiceResultException {
		return getProperty(deleteRawCapability);
	}

	public StatusCode setDeleteRawCapability(Boolean value) throws ServiceResultException {
		return setProperty(deleteRawCapability, value);
	}

	public Boolean getDeleteAtTimeCapability() throws ServiceFaultException, ServiceResultException {
		return getProperty(deleteAtTimeCapability);
	}

	public StatusCode setDeleteAtTimeCapability(Boolean value) throws ServiceResultException {
		return setProperty(deleteAtTimeCapability, value);
	}

	/**
	 * Event-side counterparts of the data flags above, each mapped to its own descriptor.
	 */
	public Boolean getInsertEventCapability() throws ServiceFaultException, ServiceResultException {
		return getProperty(insertEventCapability);
	}

	public StatusCode setInsertEventCapability(Boolean value) throws ServiceResultException {
		return setProperty(insertEventCapability, value);
	}

	public Boolean getReplaceEventCapability() throws ServiceFaultException, ServiceResultException {
		return getProperty(replaceEventCapability);
	}

	public StatusCode setReplaceEventCapability(Boolean value) throws ServiceResultException {
		return setProperty(replaceEventCapability, value);
	}

	public Boolean getUpdateEventCapability() throws ServiceFaultException, ServiceResultException {
		return getProperty(updateEventCapability);
	}

	public StatusCode setUpdateEventCapability(Boolean value) throws ServiceResultException {
		return setProperty(updateEventCapability, value);
	}

	public Boolean getDeleteEventCapability() throws ServiceFaultException, ServiceResultException {
		return getProperty(deleteEventCapability);
	}

	public StatusCode setDeleteEventCapability(Boolean value) throws ServiceResultException {
		return setProperty(deleteEventCapability, value);
	}

	/**
	 * InsertAnnotationCapability is the last property descriptor, and a new capability needs its
	 * own field and accessor pair in the same shape.
	 */
	public Boolean getInsertAnnotationCapability() throws ServiceFaultException, ServiceResultException {
		return getProperty(insertAnnotationCapability);
	}

	public StatusCode setInsertAnnotationCapability(Boolean value) throws ServiceResultException {
		return setProperty(insertAnnotationCapability, value);
	}

	/**
	 * Browses for the AggregateConfiguration child in namespace 0 through the inherited
	 * browseVariable and narrows it with Class.cast. Class.cast throws ClassCastException for
	 * another node class and returns null unchanged.
	 */
	public AggregateConfigurationNode getAggregateConfiguration() throws ServiceFaultException, ServiceResultException {
		return AggregateConfigurationNode.class.cast(browseVariable(new QualifiedName(0, "AggregateConfiguration")));
	}
	

}
