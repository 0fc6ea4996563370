/*
 * Exposes the StateNumber property of a state object as an UnsignedInteger, read and written
 * through the inherited property helpers using a descriptor held in a field.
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

public class StateNode extends BaseObjectNode {

	public StateNode(UaClient client, NodeId id) {
		super(client, id);
	}
	
	/**
	 * Descriptor naming the property StateNumber in namespace 0, with the UInt32 data type, scalar
	 * rank and UnsignedInteger as its Java class. Both accessors pass it to the inherited helpers,
	 * and as an instance field it is built once per node object.
	 */
	private UaProperty<UnsignedInteger> stateNumber = new UaBasicProperty<UnsignedInteger>(
			new QualifiedName(0, "StateNumber"),
			Identifiers.UInt32,
			ValueRanks.Scalar,
			UnsignedInteger.class);

	public UnsignedInteger getStateNumber() throws ServiceFaultException, ServiceResultException {
		return getProperty(stateNumber);
	}

	public StatusCode setStateNumber(UnsignedInteger value) throws ServiceResultException {
		return setProperty(stateNumber, value);
	}
}
