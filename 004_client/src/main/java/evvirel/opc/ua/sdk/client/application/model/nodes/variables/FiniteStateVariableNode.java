/*
 * Client-side finite state variable whose getId reads the state's Id property, a NodeId, through
 * the inherited getProperty. This replaces the getId inherited from StateVariableNode, and setId
 * writes the same property.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.variables;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.Identifiers;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;

public class FiniteStateVariableNode extends StateVariableNode {

	private UaProperty<NodeId> idProperty;
	{
		// The value rank is given as the literal Integer.valueOf(-1) rather than a ValueRanks
		// constant.
		idProperty = new UaBasicProperty<NodeId>(new QualifiedName(0, "Id"),
				Identifiers.NodeId, Integer.valueOf(-1), NodeId.class);
	}
	
	public FiniteStateVariableNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}

	/**
	 * Callers holding a StateVariableNode reference reach this version, so they get the Id
	 * property's value.
	 */
	@Override
	public NodeId getId() throws ServiceFaultException, ServiceResultException {
		return getProperty(idProperty);
	}
	public StatusCode setId(NodeId id) throws ServiceResultException {
		return setProperty(idProperty, id);
	}
	
}
