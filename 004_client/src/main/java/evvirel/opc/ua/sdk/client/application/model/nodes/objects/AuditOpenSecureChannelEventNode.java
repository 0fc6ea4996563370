/*
 * Extends AuditChannelEventNode with six properties for opening a secure channel: the client
 * certificate and its thumbprint, the token request type, the security policy URI, the message
 * security mode and the requested lifetime. Each property is a private UaBasicProperty descriptor,
 * named in namespace 0 with an OPC UA data type id and a Java class. Its getter and setter pass
 * the descriptor to the inherited getProperty and setProperty. The setters return that call's
 * StatusCode unchanged.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.MessageSecurityMode;
import org.opcfoundation.ua.core.SecurityTokenRequestType;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

public class AuditOpenSecureChannelEventNode extends AuditChannelEventNode {

	public AuditOpenSecureChannelEventNode(UaClient nodeSession, NodeId objectId) {
		super(nodeSession, objectId);
	}

	/**
	 * The certificate is exposed as the raw ByteString content in a single byte array.
	 */
	private UaProperty<byte[]> clientCertificate = new UaBasicProperty<byte[]>(
			new QualifiedName(0, "ClientCertificate"), Identifiers.ByteString, ValueRanks.Scalar, byte[].class);
	public byte[] getClientCertificate() throws ServiceFaultException, ServiceResultException {
		return getProperty(clientCertificate);
	}
	public StatusCode setClientCertificate(byte[] clientCertificate) throws ServiceResultException {
		return setProperty(this.clientCertificate, clientCertificate);
	}

	/**
	 * The thumbprint is kept apart from the certificate as a String, so reading one does not read
	 * the other.
	 */
	private UaProperty<String> clientCertificateThumbprint = new UaBasicProperty<String>(
			new QualifiedName(0, "ClientCertificateThumbprint"), Identifiers.String, ValueRanks.Scalar, String.class);
	public String getClientCertificateThumbprint() throws ServiceFaultException, ServiceResultException {
		return getProperty(clientCertificateThumbprint);
	}
	public StatusCode setClientCertificateThumbprint(String clientCertificateThumbprint) throws ServiceResultException {
		return setProperty(this.clientCertificateThumbprint, clientCertificateThumbprint);
	}

	/**
	 * Typed as the stack's SecurityTokenRequestType enumeration, which tells an issued token from
	 * a renewed one.
	 */
	private UaProperty<SecurityTokenRequestType> requestType = new UaBasicProperty<SecurityTokenRequestType>(
			new QualifiedName(0, "RequestType"), Identifiers.SecurityTokenRequestType, ValueRanks.Scalar,
			SecurityTokenRequestType.class);
	public SecurityTokenRequestType getRequestType() throws ServiceFaultException, ServiceResultException {
		return getProperty(requestType);
	}
	public StatusCode setRequestType(SecurityTokenRequestType requestType) throws ServiceResultException {
		return setProperty(this.requestType, requestType);
	}

	/**
	 * Plain String with the String data type id; no URI parsing happens here.
	 */
	private UaProperty<String> securityPolicyUri = new UaBasicProperty<String>(
			new QualifiedName(0, "SecurityPolicyUri"), Identifiers.String, ValueRanks.Scalar, String.class);
	public String getSecurityPolicyUri() throws ServiceFaultException, ServiceResultException {
		return getProperty(securityPolicyUri);
	}
	public StatusCode setSecurityPolicyUri(String securityPolicyUri) throws ServiceResultException {
		return setProperty(this.securityPolicyUri, securityPolicyUri);
	}

	/**
	 * Uses the MessageSecurityMode enumeration, whose values cover none, sign and
	 * sign-and-encrypt.
	 */
	private UaProperty<MessageSecurityMode> securityMode = new UaBasicProperty<MessageSecurityMode>(
			new QualifiedName(0, "SecurityMode"), Identifiers.MessageSecurityMode, ValueRanks.Scalar,
			MessageSecurityMode.class);
	public MessageSecurityMode getSecurityMode() throws ServiceFaultException, ServiceResultException {
		return getProperty(securityMode);
	}
	public StatusCode setSecurityMode(MessageSecurityMode securityMode) throws ServiceResultException {
		return setProperty(this.securityMode, securityMode);
	}

	/**
	 * Duration in OPC UA is a Double of milliseconds, so this maps to Double; a value of 3600000
	 * would mean one hour.
	 */
	private UaProperty<Double> requestedLifetime = new UaBasicProperty<Double>(
			new QualifiedName(0, "RequestedLifetime"), Identifiers.Duration, ValueRanks.Scalar, Double.class);
	public Double getRequestedLifetime() throws ServiceFaultException, ServiceResultException {
		return getProperty(requestedLifetime);
	}
	/**
	 * The boxed Double is passed on as given, including null.
	 */
	public StatusCode setRequestedLifetime(Double requestedLifetime) throws ServiceResultException {
		return setProperty(this.requestedLifetime, requestedLifetime);
	}

}
