/*
 * Adds the NodesToDelete property to AuditNodeManagementEventNode; it holds an array of
 * DeleteNodesItem entries that callers read or write through the inherited getProperty and
 * setProperty helpers.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.DeleteNodesItem;
import org.opcfoundation.ua.core.Identifiers;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

public class AuditDeleteNodesEventNode extends AuditNodeManagementEventNode {
	
	public AuditDeleteNodesEventNode(UaClient client, NodeId nodeId)
	{
		super(client, nodeId);
	}

	/**
	 * The descriptor names the element data type Identifiers.DeleteNodesItem and the array class
	 * DeleteNodesItem[].class, so getNodesToDelete returns every item in one array.
	 */
	private UaProperty<DeleteNodesItem[]> nodesToDeleteProperty 
		= new UaBasicProperty<>(
				new QualifiedName(0, "NodesToDelete"), 
				Identifiers.DeleteNodesItem, 
				ValueRanks.Scalar,
				DeleteNodesItem[].class);
	
	/**
	 * 
	 * @return {@link #nodesToDeleteProperty}.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
    public DeleteNodesItem[] getNodesToDelete() throws ServiceFaultException, ServiceResultException
	{
		return getProperty(nodesToDeleteProperty);
	}	
	
	/**
	 * Write {@link #nodesToDeleteProperty}
	 * @param nodesToDelete
	 * @return statusCode from server.
	 * @throws ServiceResultException
	 */
	public StatusCode setNodesToDelete(DeleteNodesItem[] nodesToDelete) throws ServiceResultException {
		// Sends the whole array as a single value through setProperty and returns the StatusCode
		// it gives.
		return setProperty(nodesToDeleteProperty, nodesToDelete);
	}


}
