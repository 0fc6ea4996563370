/*
 * Extends AuditSessionEventNode with four scalar properties: SecureChannelId and
 * ClientCertificateThumbprint as String, ClientCertificate as a raw byte array, and
 * RevisedSessionTimeout as a Double duration. Each getter and setter pair hands one per-instance
 * UaProperty descriptor to the inherited getProperty or setProperty, so the descriptor fields are
 * the only state the class adds. Getters declare both ServiceFaultException and
 * ServiceResultException, while setters declare only ServiceResultException and return the
 * StatusCode that setProperty gives.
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

public class AuditCreateSessionEventNode extends AuditSessionEventNode {

	public AuditCreateSessionEventNode(UaClient client, NodeId nodeId)
	{
		super(client, nodeId);
	}
	
    /**
     * Browse name SecureChannelId in namespace 0, data type Identifiers.String, scalar rank; like
     * the other three descriptors, it is initialised after super(client, nodeId) returns.
     */
    private UaProperty<String> secureChannelIdProperty 
		= new UaBasicProperty<String>(
				new QualifiedName(0, "SecureChannelId"),
				Identifiers.String,
				ValueRanks.Scalar,
				String.class
				);
    
	/**
	 * Data type Identifiers.ByteString is mapped to byte[].class rather than the ByteString
	 * wrapper used for EventId elsewhere, so getClientCertificate returns a plain array.
	 */
	private UaProperty<byte[]> clientCertificateProperty 
		= new UaBasicProperty<>(
				new QualifiedName(0, "ClientCertificate"),
				Identifiers.ByteString,
				ValueRanks.Scalar,
				byte[].class
				);
    
	/**
	 * The thumbprint has its own String descriptor, separate from the certificate bytes; neither
	 * accessor derives one value from the other.
	 */
	private UaProperty<String> clientCertificateThumbprintProperty 
		= new UaBasicProperty<>(
				new QualifiedName(0, "ClientCertificateThumbprint"),
				Identifiers.String,
				ValueRanks.Scalar,
				String.class
				);
	
	/**
	 * Identifiers.Duration is mapped to Double.class; an OPC UA Duration counts milliseconds, so
	 * 30000.0 means a 30-second timeout.
	 */
	private UaProperty<Double> revisedSessionTimeoutProperty 
		= new UaBasicProperty<>(
				new QualifiedName(0, "RevisedSessionTimeout"),
				Identifiers.Duration,
				ValueRanks.Scalar,
				Double.class
				);
	
	/**
	 * 
	 * @return {@link #secureChannelIdProperty}.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	public String getSecureChannelId() throws ServiceFaultException, ServiceResultException
	{
		return getProperty(secureChannelIdProperty);
	}	
	
	/**
	 * Write {@link #secureChannelIdProperty}
	 * @param secureChannelId
	 * @return statusCode from server.
	 * @throws ServiceResultException
	 */
	public StatusCode setSecureChannelId(String secureChannelId) throws ServiceResultException {
		return setProperty(secureChannelIdProperty, secureChannelId);
	}
	
	/**
	 * 
	 * @return {@link #clientCertificateProperty}.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	public byte[] getClientCertificate() throws ServiceFaultException, ServiceResultException
	{
		return getProperty(clientCertificateProperty);
	}	
	
	/**
	 * Write {@link #clientCertificateProperty}
	 * @param clientCertificate
	 * @return statusCode from server.
	 * @throws ServiceResultException
	 */
	public StatusCode setClientCertificate(byte[] clientCertificate) throws ServiceResultException {
		// Takes a byte[] directly, matching the descriptor's byte[].class type argument.
		return setProperty(clientCertificateProperty, clientCertificate);
	}
	
	/**
	 * 
	 * @return {@link #clientCertificateThumbprintProperty}.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	public String getClientCertificateThumbprint() throws ServiceFaultException, ServiceResultException
	{
		return getProperty(clientCertificateThumbprintProperty);
	}	
	
	/**
	 * Write {@link #clientCertificateThumbprintProperty}
	 * @param clientCertificateThumbprint
	 * @return statusCode from server.
	 * @throws ServiceResultException
	 */
	public StatusCode setClientCertificateThumbprint(String clientCertificateThumbprint)
			throws ServiceResultException {
		return setProperty(clientCertificateThumbprintProperty, clientCertificateThumbprint);
	}
	
	/**
	 * 
	 * @return {@link #revisedSessionTimeoutProperty}.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	public Double getRevisedSessionTimeout() throws ServiceFaultException, ServiceResultException
	{
		return getProperty(revisedSessionTimeoutProperty);
	}	
	
	/**
	 * Write {@link #revisedSessionTimeoutProperty}
	 * @param revisedSessionTimeout
	 * @return statusCode from server.
	 * @throws ServiceResultException
	 */
	public StatusCode setRevisedSessionTimeout(Double revisedSessionTimeout) throws ServiceResultException {
		// The boxed Double parameter lets a null value reach setProperty unchanged.
		return setProperty(revisedSessionTimeoutProperty, revisedSessionTimeout);
	}

}
