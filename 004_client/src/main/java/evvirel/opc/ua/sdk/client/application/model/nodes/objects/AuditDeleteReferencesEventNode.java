/*
 * Adds the ReferencesToDelete property to AuditNodeManagementEventNode; it holds an array of
 * DeleteReferencesItem entries that callers read or write through the inherited getProperty and
 * setProperty helpers.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.DeleteReferencesItem;
import org.opcfoundation.ua.core.Identifiers;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

public class AuditDeleteReferencesEventNode extends AuditNodeManagementEventNode {

	public AuditDeleteReferencesEventNode(UaClient client, NodeId nodeId)
	{
		super(client, nodeId);
	}

	/**
	 * The descriptor gives the browse name ReferencesToDelete in namespace 0, the element data
	 * type Identifiers.DeleteReferencesItem and the Java type DeleteReferencesItem[].class, so one
	 * read returns all entries.
	 */
	private UaProperty<DeleteReferencesItem[]> referencesToDeleteProperty = new UaBasicProperty<>(
			new QualifiedName(0, "ReferencesToDelete"),
			Identifiers.DeleteReferencesItem,
			ValueRanks.Scalar,
			DeleteReferencesItem[].class);
			
	/**
	 * 
	 * @return {@link #referencesToDeleteProperty}.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
    public DeleteReferencesItem[] getReferencesToDelete() throws ServiceFaultException, ServiceResultException
	{
		return getProperty(referencesToDeleteProperty);
	}	
	
	/**
	 * Write {@link #referencesToDeleteProperty}
	 * @param referencesToDelete
	 * @return statusCode from server.
	 * @throws ServiceResultException
	 */
	public StatusCode setReferencesToDelete(DeleteReferencesItem[] referencesToDelete) throws ServiceResultException {
		// Writes the array in one setProperty call and returns its StatusCode; only
		// ServiceResultException is declared.
		return setProperty(referencesToDeleteProperty, referencesToDelete);
	}

}
