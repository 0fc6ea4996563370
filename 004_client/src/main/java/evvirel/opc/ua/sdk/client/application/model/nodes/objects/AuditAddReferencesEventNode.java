package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.AddReferencesItem;
import org.opcfoundation.ua.core.Identifiers;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

/**
 * The server shall generates the AuditAddReferencesEventType after a call to
 * the AddReferences Service.
 */
public class AuditAddReferencesEventNode extends AuditNodeManagementEventNode {

	/**
	 * The field below is initialised only after this super call returns.
	 */
	public AuditAddReferencesEventNode(UaClient client, NodeId id) {
		super(client, id);
	}

	/**
	 * Array-typed descriptor. All references are transferred in one read or write.
	 */
	private UaProperty<AddReferencesItem[]> referencesToAdd = new UaBasicProperty<>(
			new QualifiedName(0, "ReferencesToAdd"),
			Identifiers.AddReferencesItem, ValueRanks.Scalar,
			AddReferencesItem[].class);

	/**
	 * <p>
	 * Get ReferencesToAdd.
	 * </p>
	 * 
	 * <h1>Attribute description:</h1>
	 * <p>
	 * ReferencesToAdd is a mapping of the ReferencesToAdd Parameter of the service.
	 * It is populated with the same values that were sent as part of the Service request.
	 * </p>
	 * @return 							an AddReferencesItem[]
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public AddReferencesItem[] getReferencesToAdd()
			throws ServiceFaultException, ServiceResultException {
		// Here "this." is optional because no parameter shadows the field.
		return getProperty(this.referencesToAdd);
	}

	/**
	 * <p>
	 * Set ReferencesToAdd.
	 * </p>
	 * 
	 * <h1>Attribute description:</h1>
	 * <p>
	 * ReferencesToAdd is a mapping of the ReferencesToAdd Parameter of the service.
	 * It is populated with the same values that were sent as part of the Service request.
	 * </p>
	 * @param referencesToAdd			an AddReferencesItem[]
	 * @return 							a StatusCode
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public StatusCode setReferencesToAdd(AddReferencesItem[] referencesToAdd) throws ServiceResultException {
		// The parameter shadows the field, so "this." is required to pass the descriptor and not
		// the array.
		return setProperty(this.referencesToAdd, referencesToAdd);
	}
}
