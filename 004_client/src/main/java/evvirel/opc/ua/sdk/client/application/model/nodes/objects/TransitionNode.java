/*
 * Exposes a transition object's TransitionNumber property as an UnsignedInteger through the
 * inherited property helpers.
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

public class TransitionNode extends BaseObjectNode {

	public TransitionNode(UaClient client, NodeId id) {
		super(client, id);
	}

	/**
	 * Descriptor for TransitionNumber in namespace 0, with the UInt32 data type, scalar rank and
	 * UnsignedInteger as its Java class. As an instance field, it is built once for each node
	 * object.
	 */
	private UaProperty<UnsignedInteger> transitionNumber = new UaBasicProperty<UnsignedInteger>(
			new QualifiedName(0, "TransitionNumber"),
			Identifiers.UInt32,
			ValueRanks.Scalar,
			UnsignedInteger.class);

	public UnsignedInteger getTransitionNumber() throws ServiceFaultException, ServiceResultException {
		return getProperty(transitionNumber);
	}

	/**
	 * Returns the StatusCode that setProperty produces for writing the new number.
	 */
	public StatusCode setTransitionNumber(UnsignedInteger value) throws ServiceResultException {
		return setProperty(transitionNumber, value);
	}
}
