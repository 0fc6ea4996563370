/*
 * Wraps a session security diagnostics variable node and exposes nine of its children as typed
 * values: a NodeId, five strings, a string array, a MessageSecurityMode and a byte array. Each
 * public getter resolves its child by a namespace-0 browse name through a private helper. It then
 * reads the child's value and converts it with castType to the class named in the call. Each
 * setter resolves the same child, forwards the argument to setValue and returns the resulting
 * StatusCode. Nothing is cached, so every accessor repeats the child lookup.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.variables;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.MessageSecurityMode;
import org.opcfoundation.ua.encoding.DecodingException;

import evvirel.opc.ua.sdk.client.application.UaClient;

public class SessionSecurityDiagnosticsNode extends BaseDataVariableNode {

	public SessionSecurityDiagnosticsNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}
	
	/* 对以下属性实现封装：
	 * SessionId -- NodeId
	 * ClientUserIdOfSession -- String
	 * ClientUserIdHistory -- String[]
	 * AuthenticationMechanism -- String
	 * Encoding -- String
	 * TransportProtocol -- String
	 * SecurityMode -- MessageSecurityMode 
	 * SecurityPolicyUri -- String
	 * ClientCertificate -- ByteString（byte[]）
	 */
	private BaseDataVariableNode sessionIdNode() throws ServiceFaultException, ServiceResultException {
		// As in the other helpers, Class.cast throws ClassCastException for a child that is not a
		// BaseDataVariableNode and returns null unchanged. An absent child therefore shows up as a
		// NullPointerException at the following getValue or setValue.
		return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "SessionId")));
	}
	private BaseDataVariableNode clientUserIdOfSessionNode() throws ServiceFaultException, ServiceResultException {
		return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "ClientUserIdOfSession")));
	}
	private BaseDataVariableNode clientUserIdHistoryNode() throws ServiceFaultException, ServiceResultException {
		return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "ClientUserIdHistory")));
	}
	private BaseDataVariableNode authenticationMechanismNode() throws ServiceFaultException, ServiceResultException {
		return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "AuthenticationMechanism")));
	}
	private BaseDataVariableNode encodingNode() throws ServiceFaultException, ServiceResultException {
		return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "Encoding")));
	}
	private BaseDataVariableNode transportProtocolNode() throws ServiceFaultException, ServiceResultException {
		return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "TransportProtocol")));
	}
	private BaseDataVariableNode securityModeNode() throws ServiceFaultException, ServiceResultException {
		return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "SecurityMode")));
	}
	private BaseDataVariableNode securityPolicyUriNode() throws ServiceFaultException, ServiceResultException {
		return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "SecurityPolicyUri")));
	}
	private BaseDataVariableNode clientCertificateNode() throws ServiceFaultException, ServiceResultException {
		return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "ClientCertificate")));
	}
	public NodeId getSessionId() throws DecodingException, ServiceFaultException, ServiceResultException {
		// castType receives the target class explicitly, so the method's return type and the class
		// argument must be changed together if the SessionId type ever changes.
		return castType(sessionIdNode().getValue(), NodeId.class);
	}
	public StatusCode setSessionId(NodeId value) throws ServiceFaultException, ServiceResultException {
		return sessionIdNode().setValue(value);
	}
	public String getClientUserIdOfSession() throws DecodingException, ServiceFaultException, ServiceResultException {
		return castType(clientUserIdOfSessionNode().getValue(), String.class);
	}
	public StatusCode setClientUserIdOfSession(String value) throws ServiceFaultException, ServiceResultException {
		return clientUserIdOfSessionNode().setValue(value);
	}
	public String[] getClientUserIdHistory() throws DecodingException, ServiceFaultException, ServiceResultException {
		// castType is asked for String[].class, the array class, not String.class, matching the
		// array return type; the setter sends the array object to setValue as given.
		return castType(clientUserIdHistoryNode().getValue(), String[].class);
	}
	public StatusCode setClientUserIdHistory(String[] value) throws ServiceFaultException, ServiceResultException {
		return clientUserIdHistoryNode().setValue(value);
	}
	public String getAuthenticationMechanism() throws DecodingException, ServiceFaultException, ServiceResultException {
		return castType(authenticationMechanismNode().getValue(), String.class);
	}
	public StatusCode setAuthenticationMechanism(String value) throws ServiceFaultException, ServiceResultException {
		return authenticationMechanismNode().setValue(value);
	}
	public String getEncoding() throws DecodingException, ServiceFaultException, ServiceResultException {
		return castType(encodingNode().getValue(), String.class);
	}
	public StatusCode setEncoding(String value) throws ServiceFaultException, ServiceResultException {
		return encodingNode().setValue(value);
	}
	public String getTransportProtocol() throws DecodingException, ServiceFaultException, ServiceResultException {
		return castType(transportProtocolNode().getValue(), String.class);
	}
	public StatusCode setTransportProtocol(String value) throws ServiceFaultException, ServiceResultException {
		return transportProtocolNode().setValue(value);
	}
	public MessageSecurityMode getSecurityMode() throws DecodingException, ServiceFaultException, ServiceResultException {
		// Unlike the string children, the target class is the MessageSecurityMode enum, so callers
		// get the enum type instead of a plain number or string.
		return castType(securityModeNode().getValue(), MessageSecurityMode.class);
	}
	public StatusCode setSecurityMode(MessageSecurityMode value) throws ServiceFaultException, ServiceResultException {
		return securityModeNode().setValue(value);
	}
	public String getSecurityPolicyUri() throws DecodingException, ServiceFaultException, ServiceResultException {
		return castType(securityPolicyUriNode().getValue(), String.class);
	}
	public StatusCode setSecurityPolicyUri(String value) throws ServiceFaultException, ServiceResultException {
		return securityPolicyUriNode().setValue(value);
	}
	public byte[] getClientCertificate() throws DecodingException, ServiceFaultException, ServiceResultException {
		// ClientCertificate is requested as byte[].class, so the caller receives raw bytes; no
		// certificate object is built from them here.
		return castType(clientCertificateNode().getValue(), byte[].class);
	}
	public StatusCode setClientCertificate(byte[] value) throws ServiceFaultException, ServiceResultException {
		// The byte array goes to setValue unchanged; this class does no encoding or checking of
		// the certificate contents.
		return clientCertificateNode().setValue(value);
	}

}
