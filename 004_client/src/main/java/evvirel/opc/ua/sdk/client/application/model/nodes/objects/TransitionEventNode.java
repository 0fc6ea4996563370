/*
 * Reads and writes the three components of a transition event, namely the transition taken and the
 * states before and after it, each as LocalizedText. Each public method browses for its named
 * component in namespace 0, casts it to the expected variable class, and then gets or sets its
 * value. Every call therefore browses again. Unlike StateMachineNode, the lookups go through
 * browseComponent rather than browseVariable.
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

public class TransitionEventNode extends BaseEventNode {

	public TransitionEventNode(UaClient client, NodeId id) {
		super(client, id);
	}

	/**
	 * Class.cast throws ClassCastException if the node found under Transition is not a
	 * TransitionVariableNode.
	 */
	private TransitionVariableNode browseTransitionVariable() throws ServiceFaultException, ServiceResultException {
		return TransitionVariableNode.class.cast(browseComponent(new QualifiedName(0, "Transition")));
	}

	/**
	 * FromState and ToState share the StateVariableNode type and differ only in the browse name
	 * used.
	 */
	private StateVariableNode browseFromStateVariable() throws ServiceFaultException, ServiceResultException {
		return StateVariableNode.class.cast(browseComponent(new QualifiedName(0, "FromState")));
	}

	private StateVariableNode browseToStateVariable() throws ServiceFaultException, ServiceResultException {
		return StateVariableNode.class.cast(browseComponent(new QualifiedName(0, "ToState")));
	}
		
	/**
	 * castType turns the raw value into LocalizedText and may throw DecodingException; the From
	 * and To getters follow the same path.
	 */
	public LocalizedText getTransition() throws DecodingException, ServiceFaultException, ServiceResultException {
		return castType(browseTransitionVariable().getValue(), LocalizedText.class);
	}
	
	public StatusCode setTransition(LocalizedText value) throws ServiceFaultException, ServiceResultException {
		return browseTransitionVariable().setValue(value);
	}

	public LocalizedText getFromState() throws DecodingException, ServiceFaultException, ServiceResultException {
		return castType(browseFromStateVariable().getValue(), LocalizedText.class);
	}
	
	public StatusCode setFromState(LocalizedText value) throws ServiceFaultException, ServiceResultException {
		return browseFromStateVariable().setValue(value);
	}

	public LocalizedText getToState() throws DecodingException, ServiceFaultException, ServiceResultException {
		return castType(browseToStateVariable().getValue(), LocalizedText.class);
	}
	
	/**
	 * The setters send the LocalizedText directly to the browsed variable and return its
	 * StatusCode.
	 */
	public StatusCode setToState(LocalizedText value) throws ServiceFaultException, ServiceResultException {
		return browseToStateVariable().setValue(value);
	}
}
