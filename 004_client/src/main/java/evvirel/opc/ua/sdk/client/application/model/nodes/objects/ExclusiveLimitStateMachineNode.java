/*
 * Gives typed access to the children of an exclusive limit state machine: four states and four
 * transitions. Each is found by browseObject with a fixed namespace-0 browse name and cast to
 * StateNode or TransitionNode. No lookup is cached, and a child of another type makes the cast
 * throw ClassCastException.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.common.ServiceResultException;

import evvirel.opc.ua.sdk.client.application.UaClient;

public class ExclusiveLimitStateMachineNode extends FiniteStateMachineNode {

	public ExclusiveLimitStateMachineNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}

	/**
	 * Unlike the alarm classes, this uses browseObject and declares only ServiceResultException.
	 */
	public StateNode getHighHigh() throws ServiceResultException {
		return StateNode.class.cast(
				this.browseObject(
						new QualifiedName(0, "HighHigh")
				)
		);
	}
	
	public StateNode getHigh() throws ServiceResultException {
		return StateNode.class.cast(
				this.browseObject(
						new QualifiedName(0, "High")
				)
		);
	}
	
	public StateNode getLow() throws ServiceResultException {
		return StateNode.class.cast(
				this.browseObject(
						new QualifiedName(0, "Low")
				)
		);
	}
	
	public StateNode getLowLow() throws ServiceResultException {
		return StateNode.class.cast(
				this.browseObject(
						new QualifiedName(0, "LowLow")
				)
		);
	}
	
	/**
	 * Transitions use the same lookup as states; this one returns the LowLowToLow child cast to
	 * TransitionNode.
	 */
	public TransitionNode lowLowToLow() throws ServiceResultException {
		return TransitionNode.class.cast(
				this.browseObject(
						new QualifiedName(0, "LowLowToLow")
				)
		);
	}
	
	public TransitionNode getLowToLowLow() throws ServiceResultException {
		return TransitionNode.class.cast(
				this.browseObject(
						new QualifiedName(0, "LowToLowLow")
				)
		);
	}
	
	public TransitionNode getHighHighToHigh() throws ServiceResultException {
		return TransitionNode.class.cast(
				this.browseObject(
						new QualifiedName(0, "HighHighToHigh")
				)
		);
	}
	
	public TransitionNode getHighToHighHigh() throws ServiceResultException {
		return TransitionNode.class.cast(
				this.browseObject(
						new QualifiedName(0, "HighToHighHigh")
				)
		);
	}
}
