/*
 * Adds EventId as a ByteString and Comment as a LocalizedText to AuditConditionEventNode, each
 * with a getter and setter, and the EventId pair overrides inherited methods. Getters pass a
 * descriptor to the inherited getProperty and declare ServiceFaultException and
 * ServiceResultException, while setters pass the descriptor and new value to setProperty and
 * return the StatusCode it gives.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.ByteString;
import org.opcfoundation.ua.builtintypes.LocalizedText;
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

public class AuditConditionConfirmEventNode extends AuditConditionEventNode {

	public AuditConditionConfirmEventNode(UaClient client, NodeId nodeId)
	{
		super(client, nodeId);
	}
	
	
	/**
	 * Scalar ByteString descriptor for browse name EventId in namespace 0, built once per node
	 * object rather than shared between instances.
	 */
	private UaProperty<ByteString> eventIdProperty = new UaBasicProperty<ByteString>(
			new QualifiedName(0, "EventId"), 
			Identifiers.ByteString, 
			ValueRanks.Scalar, 
			ByteString.class);
			
	/**
	 * Diamond form infers LocalizedText from the field type; the constructor arguments fix the
	 * data type Identifiers.LocalizedText.
	 */
	private UaProperty<LocalizedText> commentProperty = new UaBasicProperty<>(
			new QualifiedName(0, "Comment"), 
			Identifiers.LocalizedText,
			ValueRanks.Scalar, 
			LocalizedText.class
			);
	
	/**
	 * 
	 * @return {@link #eventIdProperty}.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	@Override
	public ByteString getEventId() throws ServiceFaultException, ServiceResultException
	{
		// Overridden so a call through a supertype reference still reads via this class's
		// eventIdProperty.
		return getProperty(eventIdProperty);
	}	
	
	/**
	 * Write {@link #eventIdProperty}
	 * @param eventId
	 * @return statusCode from server.
	 * @throws ServiceResultException
	 */
	@Override
	public StatusCode setEventId(ByteString eventId) throws ServiceResultException {
		return setProperty(eventIdProperty, eventId);
	}
	
	/**
	 * 
	 * @return {@link #commentProperty}.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	public LocalizedText getComment() throws ServiceFaultException, ServiceResultException
	{
		return getProperty(commentProperty);
	}	
	
	/**
	 * Write {@link #commentProperty}
	 * @param comment
	 * @return statusCode from server.
	 * @throws ServiceResultException
	 */
	public StatusCode setComment(LocalizedText comment) throws ServiceResultException {
		return setProperty(commentProperty, comment);
	}	
}
