/*
 * Adds two properties to AuditConditionEventNode: EventId as a ByteString, whose getEventId and
 * setEventId override inherited accessors, and Comment as a LocalizedText. Each getter passes its
 * own per-instance UaProperty descriptor to the inherited getProperty, and each setter passes the
 * descriptor and new value to setProperty and returns its StatusCode, so the two descriptor fields
 * are the only state this class adds.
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

public class AuditConditionAcknowledgeEventNode extends AuditConditionEventNode{
	
	public AuditConditionAcknowledgeEventNode(UaClient client, NodeId nodeId)
	{
		super(client, nodeId);
	}
	
	/**
	 * EventId descriptor: browse name EventId in namespace 0, data type Identifiers.ByteString,
	 * scalar rank, decoded as ByteString.class.
	 */
	private UaProperty<ByteString> eventIdProperty = new UaBasicProperty<ByteString>(
			new QualifiedName(0, "EventId"), 
			Identifiers.ByteString, 
			ValueRanks.Scalar, 
			ByteString.class);
			
	/**
	 * Diamond form takes the type argument LocalizedText from the field type, while the
	 * constructor arguments fix the data type as Identifiers.LocalizedText with scalar rank.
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
		// Overriding here makes a call through a supertype reference still read via this class's
		// eventIdProperty descriptor.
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
		// Returns setProperty's StatusCode; the LocalizedText value carries its text together with
		// an optional locale.
		return setProperty(commentProperty, comment);
	}	
}
