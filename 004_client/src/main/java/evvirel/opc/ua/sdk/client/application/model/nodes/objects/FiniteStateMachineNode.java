/*
 * Client-side wrapper for a finite state machine object on an OPC UA server that reads and writes
 * its CurrentState and LastTransition components as LocalizedText. Each accessor first browses for
 * the component by its namespace-0 browse name through the inherited browseComponent. It then
 * casts the found node to the matching variable class and reads or writes that variable's value.
 * Nothing is cached, so every call browses again.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.encoding.DecodingException;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.FiniteStateVariableNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.FiniteTransitionVariableNode;

public class FiniteStateMachineNode extends StateMachineNode {
	
	public FiniteStateMachineNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}

	/**
	 * Class.cast throws ClassCastException when the browsed node is not a FiniteStateVariableNode
	 * and returns null unchanged, so a null from browseComponent then fails at the getValue or
	 * setValue call made on the result.
	 */
	private FiniteStateVariableNode browseCurrentStateVariable() throws ServiceFaultException, ServiceResultException {
		return FiniteStateVariableNode.class.cast(browseComponent(new QualifiedName(0, "CurrentState")));
	}

	private FiniteTransitionVariableNode browseLastTransitionVariable() throws ServiceFaultException, ServiceResultException {
		return FiniteTransitionVariableNode.class.cast(browseComponent(new QualifiedName(0, "LastTransition")));
	}
	
	@Override
	public LocalizedText getCurrentState() throws DecodingException, ServiceFaultException, ServiceResultException {
		LocalizedText value = castType(browseCurrentStateVariable().getValue(), LocalizedText.class);
		return value;
	}
	
	@Override
	public StatusCode setCurrentState(LocalizedText currentState) throws ServiceFaultException, ServiceResultException {
		// The StatusCode from setValue is passed back to the caller as is, without being checked
		// here.
		StatusCode statusCode = browseCurrentStateVariable().setValue(currentState);
		return statusCode;
	}
	
	@Override
	public LocalizedText getLastTransition() throws DecodingException, ServiceFaultException, ServiceResultException {
		LocalizedText value = castType(browseLastTransitionVariable().getValue(), LocalizedText.class);
		return value;
	}
	
	@Override
	public StatusCode setLastTransition(LocalizedText lastTransition) throws ServiceFaultException, ServiceResultException {
		StatusCode statusCode = browseLastTransitionVariable().setValue(lastTransition);
		return statusCode;
	}
	

}
