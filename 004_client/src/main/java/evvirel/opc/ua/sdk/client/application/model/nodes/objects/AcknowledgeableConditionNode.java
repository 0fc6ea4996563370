package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.encoding.DecodingException;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.nodes.UaNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.TwoStateVariableNode;

/**
 * Client-side view of an acknowledgeable condition. Each state lives in a TwoStateVariable child
 * that is found by browse name, not in a plain property.
 */
public class AcknowledgeableConditionNode extends ConditionNode {

	public AcknowledgeableConditionNode(UaClient client, NodeId id) {
		super(client, id);
	}

	/**
	 * Browses for the EnabledState child on every call, and this class keeps no reference to the
	 * result. Class.cast passes null through and throws ClassCastException if the child is not a
	 * TwoStateVariableNode.
	 */
	private TwoStateVariableNode enabledStateVariable()
			throws ServiceFaultException, ServiceResultException {
		// Namespace index 0 is the OPC UA base namespace, so the name must match the standard
		// browse name exactly.
		return (TwoStateVariableNode) TwoStateVariableNode.class
				.cast(browseVariable(new QualifiedName(0, "EnabledState")));
	}

	/**
	 * Same lookup for AckedState. The AcknowledgeableState getter and setter go through this
	 * child.
	 */
	private TwoStateVariableNode ackedStateVariable() throws ServiceFaultException, ServiceResultException {
		return (TwoStateVariableNode) TwoStateVariableNode.class.cast(browseVariable(new QualifiedName(0, "AckedState")));
	}

	/**
	 * Same lookup for ConfirmedState.
	 */
	private TwoStateVariableNode confirmedStateVariable() throws ServiceFaultException, ServiceResultException {
		return (TwoStateVariableNode) TwoStateVariableNode.class
				.cast(browseVariable(new QualifiedName(0, "ConfirmedState")));
	}

	/**
	 * <p>
	 * Get node EnabledState.
	 * </p>
	 * <h1>Attribute description:</h1>
	 * <p>
	 * The EnabledState contains the current enabled state and whether this
	 * Condition instance is enabled or disabled. This Condition instance is
	 * enabled if the value of EnabledState is TRUE.
	 * </p>
	 * 
	 * @return LocalizedText
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	@Override
	public LocalizedText getEnabledState() throws DecodingException,
			ServiceFaultException, ServiceResultException {
		// The variable value is converted to LocalizedText, the state text, rather than returned
		// as a raw value.
		return UaNode.castType(enabledStateVariable().getValue(), LocalizedText.class);
	}

	/**
	 * <p>
	 * Set node EnabledState.
	 * </p>
	 * <h1>Attribute description:</h1>
	 * <p>
	 * The EnabledState contains the current enabled state and whether this
	 * Condition instance is enabled or disabled. This Condition instance is
	 * enabled if the value of EnabledState is TRUE.
	 * </p>
	 * 
	 * @param value 					the LocalizedText to set
	 * @return 							a StatusCode
	 * @throws ServiceFaultException	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	@Override
	public StatusCode setEnabledState(LocalizedText value)
			throws ServiceFaultException, ServiceResultException {
		// Writes the child's value directly. A rejected write is reported in the returned
		// StatusCode, which callers should check.
		return enabledStateVariable().setValue(value);
	}

	/**
	 * <p>
	 * Get node AcknowledgeableState, read from the AckedState variable.
	 * </p>
	 * @return 							a LocalizedText
	 * @throws DecodingException 
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public LocalizedText getAcknowledgeableState()
			throws DecodingException, ServiceFaultException,
			ServiceResultException {
		// Reads AckedState even though the method is named AcknowledgeableState.
		return UaNode.castType(ackedStateVariable().getValue(), LocalizedText.class);
	}

	/**
	 * <p>
	 * Set node AcknowledgeableState, written to the AckedState variable.
	 * </p>
	 * @param value						a LocalizedText
	 * @return 							a StatusCode
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public StatusCode setAcknowledgeableState(LocalizedText value)
			throws ServiceFaultException, ServiceResultException {
		// Writes AckedState. The server's verdict comes back as the StatusCode.
		return ackedStateVariable().setValue(value);
	}
	
	/**
	 * <p>
	 * Get node ConfirmedState.
	 * </p>
	 * 
	 * <h1>Attribute description:</h1>
	 * <p>
	 * ConfirmedState indicates the confirmation state of the Condition instance.
	 * If the Condition instance is not active, then an operator may have
	 * already acknowledged it. Confirming it indicates that the operator has
	 * taken some action in addition to acknowledging it. Confirmation may
	 * result in changes to the state provided by ActiveState and/or
	 * SuppressedState. Not supporting Confirm with the Two-State Variable is
	 * equivalent to the two-state variable being set to false. If an attempt is
	 * made to set the ConfirmedState to False when it is already set to that
	 * value, then the Confirm Method ignores this request and the operation
	 * completes successfully with StatusCode Good.
	 * </p>
	 * @return 							a LocalizedText
	 * @throws DecodingException 
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public LocalizedText getConfirmedState()
			throws DecodingException, ServiceFaultException,
			ServiceResultException {
		// Same conversion as getEnabledState, applied to the ConfirmedState child.
		return UaNode.castType(confirmedStateVariable().getValue(), LocalizedText.class);
	}

	/**
	 * <p>
	 * Set node ConfirmedState.
	 * </p>
	 * 
	 * <h1>Attribute description:</h1>
	 * <p>
	 * ConfirmedState indicates the confirmation state of the Condition instance.
	 * If the Condition instance is not active, then an operator may have
	 * already acknowledged it. Confirming it indicates that the operator has
	 * taken some action in addition to acknowledging it. Confirmation may
	 * result in changes to the state provided by ActiveState and/or
	 * SuppressedState. Not supporting Confirm with the Two-State Variable is
	 * equivalent to the two-state variable being set to false. If an attempt is
	 * made to set the ConfirmedState to False when it is already set to that
	 * value, then the Confirm Method ignores this request and the operation
	 * completes successfully with StatusCode Good.
	 * </p>
	 * @param value						a LocalizedText
	 * @return 							a StatusCode
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public StatusCode setConfirmedState(LocalizedText value)
			throws ServiceFaultException, ServiceResultException {
		// The ConfirmedState child is looked up again by browse name before the write.
		return confirmedStateVariable().setValue(value);
	}
}
