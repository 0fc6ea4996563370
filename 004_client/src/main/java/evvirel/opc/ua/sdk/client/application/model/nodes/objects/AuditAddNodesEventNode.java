package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.AddNodesItem;
import org.opcfoundation.ua.core.Identifiers;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

/**
 * The server shall generates the AuditAddNodesEventType after a call to the
 * AddNodes Service.
 */
public class AuditAddNodesEventNode extends AuditNodeManagementEventNode {

	/**
	 * The field below is initialised only after this super call returns.
	 */
	public AuditAddNodesEventNode(UaClient client, NodeId id) {
		super(client, id);
	}

	/**
	 * Array-typed descriptor. The whole list of items is read or written at once.
	 */
	private UaProperty<AddNodesItem[]> nodesToAdd = new UaBasicProperty<>(
			new QualifiedName(0, "NodesToAdd"), Identifiers.AddNodesItem,
			ValueRanks.Scalar, AddNodesItem[].class);

	/**
	 * <p>
	 * Get NodesToAdd.
	 * </p>
	 * 
	 * <h1>Attribute description:</h1>
	 * <p>
	 * NodesToAdd is a mapping of the NodesToAdd Parameter of the service.
	 * It is populated with the same values that were sent as part of the Service request.
	 * </p>
	 * @return 							an AddNodesItem[]
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public AddNodesItem[] getNodesToAdd() throws ServiceFaultException,
			ServiceResultException {
		// Returns the item array exactly as decoded.
		return getProperty(nodesToAdd);
	}

	/**
	 * <p>
	 * Set NodesToAdd.
	 * </p>
	 * 
	 * <h1>Attribute description:</h1>
	 * <p>
	 * NodesToAdd is a mapping of the NodesToAdd Parameter of the service.
	 * It is populated with the same values that were sent as part of the Service request.
	 * </p>
	 * @param nodesToAdd				an AddNodesItem[]
	 * @return 							a StatusCode
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public StatusCode setNodesToAdd(AddNodesItem[] nodesToAdd) throws ServiceResultException {
		// The parameter shadows the field, so "this." is required to pass the descriptor rather
		// than the argument array.
		return setProperty(this.nodesToAdd, nodesToAdd);
	}
}
