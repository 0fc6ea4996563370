/*
 * Adds the UpdatedNode property, a scalar NodeId, to AuditHistoryUpdateEventNode; subclasses such
 * as AuditHistoryAtTimeDeleteEventNode inherit it along with its getter and setter.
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

public class AuditHistoryDeleteEventNode extends AuditHistoryUpdateEventNode {

	public AuditHistoryDeleteEventNode(UaClient client, NodeId nodeId)
	{
		super(client, nodeId);
	}

    /**
     * The descriptor pairs the browse name UpdatedNode in namespace 0 with data type
     * Identifiers.NodeId and NodeId.class, so the value read is itself a node identifier, separate
     * from the nodeId passed to the constructor.
     */
    private UaProperty<NodeId> updatedNodeProperty
    	= new UaBasicProperty<>(
    		new QualifiedName(0,"UpdatedNode"),
    		Identifiers.NodeId, 
    		ValueRanks.Scalar,
    		NodeId.class);

	/**
	 * 
	 * @return {@link #updatedNodeProperty}.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
    public NodeId getUpdatedNode() throws ServiceFaultException, ServiceResultException
	{
		return getProperty(updatedNodeProperty);
	}	
	
	/**
	 * Write {@link #updatedNodeProperty}
	 * @param updatedNode
	 * @return statusCode from server.
	 * @throws ServiceResultException
	 */
	public StatusCode setUpdatedNode(NodeId updatedNode) throws ServiceResultException {
		// Returns setProperty's StatusCode unchanged; only ServiceResultException is declared for
		// the write.
		return setProperty(updatedNodeProperty, updatedNode);
	}

}
