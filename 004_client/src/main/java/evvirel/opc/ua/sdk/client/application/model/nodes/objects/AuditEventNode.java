package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.DateTime;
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

/**
 * Adds the five common audit properties to BaseEventNode. The audit wrappers in this package build
 * on it, directly or through intermediate classes.
 */
public class AuditEventNode extends BaseEventNode {

	public AuditEventNode(UaClient client, NodeId nodeId)
	{
		super(client, nodeId);
	}
	
	/**
	 * The UtcTime data type maps to DateTime. The browse name is spelled "ActionTimeStamp", with a
	 * capital S.
	 */
	private UaProperty<DateTime> actionTimeStampProperty
		= new UaBasicProperty<>(
			new QualifiedName(0,"ActionTimeStamp"),
			Identifiers.UtcTime,
			ValueRanks.Scalar,
			DateTime.class);
	
    /**
     * A boxed Boolean is used, so a null read cannot be used directly in a condition without a
     * NullPointerException.
     */
    private UaProperty<Boolean> statusProperty
		= new UaBasicProperty<>(
			new QualifiedName(0,"Status"),
			Identifiers.Boolean,
			ValueRanks.Scalar,
			Boolean.class);
        
	/**
	 * Scalar String in namespace 0.
	 */
	private UaProperty<String> serverIdProperty
		= new UaBasicProperty<>(
			new QualifiedName(0,"ServerId"),
			Identifiers.String,
			ValueRanks.Scalar,
			String.class);
	
	/**
	 * Scalar String. It is read and written independently of ClientUserId.
	 */
	private UaProperty<String> clientAuditEntryIdProperty
		= new UaBasicProperty<>(
			new QualifiedName(0,"ClientAuditEntryId"),
			Identifiers.String,
			ValueRanks.Scalar,
			String.class);
	
	/**
	 * Scalar String in namespace 0, like the other identifier properties above.
	 */
	private UaProperty<String> clientUserIdProperty
		= new UaBasicProperty<>(
			new QualifiedName(0,"ClientUserId"),
			Identifiers.String,
			ValueRanks.Scalar,
			String.class);
	
	/**
	 * 
	 * @return {@link #actionTimeStampProperty}.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
    public DateTime getActionTimeStamp() throws ServiceFaultException, ServiceResultException
	{
		// The value comes back as a DateTime. Any conversion to local time is left to the caller.
		return getProperty(actionTimeStampProperty);
	}	
	
	/**
	 * Write {@link #actionTimeStampProperty}
	 * @param actionTimeStamp
	 * @return statusCode from server.
	 * @throws ServiceResultException
	 */
	public StatusCode setActionTimeStamp(DateTime actionTimeStamp) throws ServiceResultException {
		return setProperty(actionTimeStampProperty, actionTimeStamp);
	}
	
	/**
	 * 
	 * @return {@link #statusProperty}.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
    public Boolean getStatus() throws ServiceFaultException, ServiceResultException
	{
		// Returns a boxed Boolean. Check it for null before unboxing.
		return getProperty(statusProperty);
	}	
	
	/**
	 * Write {@link #statusProperty}
	 * @param status
	 * @return statusCode from server.
	 * @throws ServiceResultException
	 */
	public StatusCode setStatus(Boolean status) throws ServiceResultException {
		// A null argument is forwarded to setProperty without a check. The server's StatusCode is
		// returned.
		return setProperty(statusProperty, status);
	}
	
	/**
	 * 
	 * @return {@link #serverIdProperty}.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
    public String getServerId() throws ServiceFaultException, ServiceResultException
	{
		return getProperty(serverIdProperty);
	}	
	
	/**
	 * Write {@link #serverIdProperty}
	 * @param serverId
	 * @return statusCode from server.
	 * @throws ServiceResultException
	 */
	public StatusCode setServerId(String serverId) throws ServiceResultException {
		// The server's StatusCode is returned unchanged.
		return setProperty(serverIdProperty, serverId);
	}
	
	/**
	 * 
	 * @return {@link #clientAuditEntryIdProperty}.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
    public String getClientAuditEntryId() throws ServiceFaultException, ServiceResultException
	{
		return getProperty(clientAuditEntryIdProperty);
	}	
	
	/**
	 * Write {@link #clientAuditEntryIdProperty}
	 * @param clientAuditEntryId
	 * @return statusCode from server.
	 * @throws ServiceResultException
	 */
	public StatusCode setClientAuditEntryId(String clientAuditEntryId) throws ServiceResultException {
		// The server's StatusCode is returned unchanged.
		return setProperty(clientAuditEntryIdProperty, clientAuditEntryId);
	}
	
	/**
	 * 
	 * @return {@link #clientUserIdProperty}.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	public String getClientUserId() throws ServiceFaultException, ServiceResultException
	{
		return getProperty(clientUserIdProperty);
	}	
	
	/**
	 * Write {@link #clientUserIdProperty}
	 * @param clientUserId
	 * @return statusCode from server.
	 * @throws ServiceResultException
	 */
	public StatusCode setClientUserId(String clientUserId) throws ServiceResultException {
		// The server's StatusCode is returned unchanged.
		return setProperty(clientUserIdProperty, clientUserId);
	}
}
