/*
 * Gives typed read and write access to two child variables of a state machine object, its current
 * state and its last transition, both handled as LocalizedText. Each public method first browses
 * for its child by qualified name in namespace 0, casts the result to the expected variable class,
 * and then reads or writes that variable's value. No node reference is kept, so every get or set
 * browses again.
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
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.StateVariableNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.TransitionVariableNode;

public class StateMachineNode extends BaseObjectNode {

	public StateMachineNode(UaClient client, NodeId id) {
		super(client, id);
	}

	/**
	 * Finds the child through the inherited variable browse; Class.cast throws ClassCastException
	 * if the node found under CurrentState is not a StateVariableNode.
	 */
	private StateVariableNode browseCurrentStateVariable() throws ServiceFaultException, ServiceResultException {
		return StateVariableNode.class.cast(browseVariable(new QualifiedName(0, "CurrentState")));
	}

	private TransitionVariableNode browseLastTransitionVariable() throws ServiceFaultException, ServiceResultException {
		return TransitionVariableNode.class.cast(browseVariable(new QualifiedName(0, "LastTransition")));
	}
	
	/**
	 * castType turns the variable's raw value into LocalizedText and can raise DecodingException.
	 */
	public LocalizedText getCurrentState() throws DecodingException, ServiceFaultException, ServiceResultException {
		return castType(browseCurrentStateVariable().getValue(), LocalizedText.class);
	}
	
	/**
	 * The StatusCode returned is the one reported by the browsed variable's setValue.
	 */
	public StatusCode setCurrentState(LocalizedText value) throws ServiceFaultException, ServiceResultException {
		return browseCurrentStateVariable().setValue(value);
	}
	
	public LocalizedText getLastTransition() throws DecodingException, ServiceFaultException, ServiceResultException {
		return castType(browseLastTransitionVariable().getValue(), LocalizedText.class);
	}

	public StatusCode setLastTransition(LocalizedText value) throws ServiceFaultException, ServiceResultException {
		return browseLastTransitionVariable().setValue(value);
	}
}
