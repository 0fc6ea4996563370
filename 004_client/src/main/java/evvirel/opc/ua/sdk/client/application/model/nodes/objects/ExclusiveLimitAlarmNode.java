/*
 * Specializes LimitAlarmNode in two ways. It reads and writes ActiveState through a child found
 * with browseComponent and cast to TwoStateVariableNode. It also exposes the LimitState child as
 * an ExclusiveLimitStateMachineNode. Every call browses again, since nothing is stored.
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
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.TwoStateVariableNode;

public class ExclusiveLimitAlarmNode extends LimitAlarmNode {

	public ExclusiveLimitAlarmNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}
	
	/**
	 * Private helper used only by the two overrides below. Class.cast throws ClassCastException if
	 * the ActiveState child is not a TwoStateVariableNode.
	 */
	private TwoStateVariableNode activeStateVariable() throws ServiceFaultException, ServiceResultException {
		return TwoStateVariableNode.class.cast(
				this.browseComponent(
						new QualifiedName(0, "ActiveState")
				)
		);
	}
	
	/**
	 * Replaces the inherited read so the value comes from the component-browsed variable, then
	 * casts it to LocalizedText.
	 */
	@Override
	public LocalizedText getActiveState() throws DecodingException, ServiceFaultException, ServiceResultException {
		return this.castType(this.activeStateVariable().getValue(), LocalizedText.class);
	}
	
	@Override
	public StatusCode setActiveState(LocalizedText text) throws ServiceFaultException, ServiceResultException {
		return this.activeStateVariable().setValue(text);
	}
	
	/**
	 * Returns the state machine object itself, not a value. Callers then reach its states and
	 * transitions through ExclusiveLimitStateMachineNode.
	 */
	public ExclusiveLimitStateMachineNode getLimitState() throws ServiceFaultException, ServiceResultException {
		return ExclusiveLimitStateMachineNode.class.cast(
				this.browseComponent(
						new QualifiedName(0, "LimitState")
				)
		);
	}
}
