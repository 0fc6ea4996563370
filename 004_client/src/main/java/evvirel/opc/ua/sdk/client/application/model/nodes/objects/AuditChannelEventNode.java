/*
 * Extends AuditSecurityEventNode with one scalar String property, SecureChannelId, which callers
 * read or write by handing a single per-instance descriptor to the inherited getProperty and
 * setProperty helpers.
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

public class AuditChannelEventNode extends AuditSecurityEventNode {

	public AuditChannelEventNode(UaClient client, NodeId nodeId)
	{
		super(client, nodeId);
	}
		
    /**
     * Descriptor used by both accessors: browse name SecureChannelId in namespace 0, data type
     * Identifiers.String, scalar rank, mapped to String.class; as an instance field it is assigned
     * only after super(client, nodeId) returns.
     */
    private UaProperty<String> secureChannelIdProperty 
		= new UaBasicProperty<String>(
				new QualifiedName(0, "SecureChannelId"),
				Identifiers.String,
				ValueRanks.Scalar,
				String.class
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
		// Passes the StatusCode from setProperty straight back to the caller; unlike the getter,
		// only ServiceResultException is declared here.
		return setProperty(secureChannelIdProperty, secureChannelId);
	}
	
	
}
