/*
 * Gives a client view of a program transition audit event, which adds one Transition child
 * variable to its audit update-state event parent. The private helper browses for that component
 * by its namespace-0 name on every call and casts the result. The getter and setter both go
 * through it.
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
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.FiniteTransitionVariableNode;

public class ProgramTransitionAuditEventNode extends AuditUpdateStateEventNode {
	
    public ProgramTransitionAuditEventNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}

	/**
	 * Class.cast throws ClassCastException if the browsed component is not a
	 * FiniteTransitionVariableNode.
	 */
	private FiniteTransitionVariableNode transitionVariable() throws ServiceFaultException, ServiceResultException {
    	return FiniteTransitionVariableNode.class.cast(browseComponent(new QualifiedName(0, "Transition")));
    }
	
	/**
	 * Reads the browsed variable's value and converts it with castType to LocalizedText.
	 */
	public LocalizedText getTransition() throws DecodingException, ServiceFaultException, ServiceResultException {
    	return castType(transitionVariable().getValue(), LocalizedText.class);
    }

    public StatusCode setTransition(LocalizedText transition) throws ServiceResultException {
    	return transitionVariable().setValue(transition);
    }
	
}
