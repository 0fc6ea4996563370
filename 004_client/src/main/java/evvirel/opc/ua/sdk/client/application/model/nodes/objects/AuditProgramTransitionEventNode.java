/*
 * Adds TransitionNumber to AuditUpdateStateEventNode. Its getter and setter forward one private
 * UaBasicProperty descriptor to the inherited getProperty and setProperty.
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

public class AuditProgramTransitionEventNode extends AuditUpdateStateEventNode {

	public AuditProgramTransitionEventNode(UaClient nodeSession, NodeId objectId) {
		super(nodeSession, objectId);
	}
	
	/**
	 * The UInt32 data type maps to UnsignedInteger rather than int, so values above
	 * Integer.MAX_VALUE keep their meaning.
	 */
	private  UaProperty<UnsignedInteger> transitionNumber = new UaBasicProperty<UnsignedInteger>(new QualifiedName(0, "TransitionNumber"),
			Identifiers.UInt32, ValueRanks.Scalar, UnsignedInteger.class);
	public UnsignedInteger getTransitionNumber() throws ServiceFaultException, ServiceResultException {
		return getProperty(transitionNumber);
	}
	/**
	 * Takes an UnsignedInteger, so callers wrap plain numbers before the write; the returned
	 * StatusCode carries the outcome.
	 */
	public StatusCode setTransitionNumber(UnsignedInteger transitionNumber) throws ServiceResultException {
		return setProperty(this.transitionNumber, transitionNumber);
	}
}
