/*
 * Client-side finite transition variable whose getId and setId read and write the namespace-0
 * property browse-named Id as a scalar NodeId. This overrides the getId inherited from
 * TransitionVariableNode.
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
import evvirel.opc.ua.sdk.client.core.ValueRanks;

public class FiniteTransitionVariableNode extends TransitionVariableNode {

	public FiniteTransitionVariableNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}

	/**
	 * This descriptor carries the browse name Id, and both Id accessors below use it.
	 */
	private UaProperty<NodeId> falseState;
	{
		falseState = new UaBasicProperty<NodeId>(new QualifiedName(0, "Id"),
				Identifiers.NodeId, ValueRanks.Scalar, NodeId.class);
	}
	
	/**
	 * Any call to getId through a TransitionVariableNode reference lands here and reads the Id
	 * property.
	 */
	@Override
	public NodeId getId() throws ServiceFaultException, ServiceResultException {
		return getProperty(falseState);
	}
	public StatusCode setId(NodeId id) throws ServiceResultException {
		return setProperty(falseState, id);
	}

}
