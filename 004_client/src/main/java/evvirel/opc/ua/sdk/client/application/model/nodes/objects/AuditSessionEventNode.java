/*
 * Builds on AuditSecurityEventNode with one property, SessionId. Its getter and setter pass a
 * private UaBasicProperty descriptor to the inherited getProperty and setProperty.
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

public class AuditSessionEventNode extends AuditSecurityEventNode {

	public AuditSessionEventNode(UaClient nodeSession, NodeId objectId) {
		super(nodeSession, objectId);
	}
	
	/**
	 * SessionId is named in namespace 0 and maps the NodeId data type to the stack's NodeId class.
	 */
	private UaProperty<NodeId> sessionId = new UaBasicProperty<NodeId>(new QualifiedName(0, "SessionId"),
			Identifiers.NodeId, ValueRanks.Scalar, NodeId.class);
	public NodeId getSessionId() throws ServiceFaultException, ServiceResultException {
		return getProperty(sessionId);
	}
	public StatusCode setSessionId(NodeId sessionId) throws ServiceResultException {
		return setProperty(this.sessionId, sessionId);
	}

}
