/*
 * Extends AuditEventNode directly, not AuditUpdateEventNode, and adds MethodId and InputArguments.
 * Each getter and setter forwards a private UaBasicProperty descriptor to the inherited
 * getProperty and setProperty.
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

public class AuditUpdateMethodEventNode extends AuditEventNode {

	public AuditUpdateMethodEventNode(UaClient nodeSession, NodeId objectId) {
		super(nodeSession, objectId);
	}

	/**
	 * MethodId holds the NodeId of the method.
	 */
	private UaProperty<NodeId> methodId = new UaBasicProperty<NodeId>(new QualifiedName(0, "MethodId"),
			Identifiers.NodeId, ValueRanks.Scalar, NodeId.class);
	public NodeId getMethodId() throws ServiceFaultException, ServiceResultException {
		return getProperty(methodId);
	}
	public StatusCode setMethodId(NodeId methodId) throws ServiceResultException {
		return setProperty(this.methodId, methodId);
	}
	
	/**
	 * InputArguments uses the BaseDataType id, so elements of any data type come back as a plain
	 * Object array that callers must cast.
	 */
	private UaProperty<Object[]> inputArguments = new UaBasicProperty<Object[]>(new QualifiedName(0, "InputArguments"),
			Identifiers.BaseDataType, ValueRanks.Scalar, Object[].class);
	public Object[] getInputArguments() throws ServiceFaultException, ServiceResultException {
		return getProperty(inputArguments);
	}
	public StatusCode setInputArguments(Object[] inputArguments) throws ServiceResultException {
		return setProperty(this.inputArguments, inputArguments);
	}

}
