/*
 * Adds two properties to AuditConditionEventNode: EventId, a ByteString whose getEventId and
 * setEventId override accessors inherited from an ancestor, and Comment, a LocalizedText. Each
 * accessor hands its own per-instance UaProperty descriptor to the inherited getProperty or
 * setProperty helper and returns that helper's result unchanged, so the descriptor fields are the
 * only state this class adds.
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

public class AuditConditionCommentEventNode extends AuditConditionEventNode{
	
	public AuditConditionCommentEventNode(UaClient client, NodeId nodeId)
	{
		super(client, nodeId);
	}
	
	/**
	 * Instance field, so it is assigned only after super(client, nodeId) returns and is still null
	 * while any superclass constructor runs.
	 */
	private UaProperty<ByteString> eventIdProperty = new UaBasicProperty<ByteString>(
			new QualifiedName(0, "EventId"), 
			Identifiers.ByteString, 
			ValueRanks.Scalar, 
			ByteString.class);
			
	/**
	 * LocalizedText descriptor: browse name Comment in namespace 0, data type
	 * Identifiers.LocalizedText, scalar rank.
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
		// The override routes writes through this class's eventIdProperty and passes back the
		// StatusCode from setProperty.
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
