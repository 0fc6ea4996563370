package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.encoding.DecodingException;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.TwoStateVariableNode;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

/**
 * Alarms extend Conditions by providing an automatic way for the server to
 * alert users to Conditions that may require operator intervention. Alarms
 * require acknowledgement.
 */
public class AlarmConditionNode extends AcknowledgeableConditionNode {

	/**
	 * Property descriptor with the NodeId data type. Only the browse name is needed to find the
	 * value.
	 */
	private UaProperty<NodeId> inputNode = new UaBasicProperty<>(
			new QualifiedName(0, "InputNode"),Identifiers.NodeId,
			ValueRanks.Scalar, NodeId.class);

	/**
	 * Boolean scalar, read and written like the other properties.
	 */
	private UaProperty<Boolean> suppressedOrShelved = new UaBasicProperty<>(
			new QualifiedName(0, "SuppressedOrShelved"), Identifiers.Boolean,
			ValueRanks.Scalar, Boolean.class);

	/**
	 * OPC UA Duration is a Double count of milliseconds. For example, 3600000 means one hour.
	 */
	private UaProperty<Double> maxTimeShelved = new UaBasicProperty<>(
			new QualifiedName(0, "MaxTimeShelved"), Identifiers.Duration,
			ValueRanks.Scalar, Double.class);

	public AlarmConditionNode(UaClient client, NodeId id) {
		super(client, id);
	}

	/**
	 * Separate from the helper in AcknowledgeableConditionNode. Private methods do not override,
	 * so each class uses its own copy, and both browse the same EnabledState name.
	 */
	private TwoStateVariableNode enabledStateVariable()
			throws ServiceFaultException, ServiceResultException {
		return (TwoStateVariableNode) TwoStateVariableNode.class
				.cast(browseVariable(new QualifiedName(0, "EnabledState")));
	}

	/**
	 * Browses ActiveState on each call. ClassCastException is thrown if the child is not a
	 * TwoStateVariableNode.
	 */
	private TwoStateVariableNode activeStateVariable()
			throws ServiceFaultException, ServiceResultException {
		return (TwoStateVariableNode) TwoStateVariableNode.class
				.cast(browseVariable(new QualifiedName(0, "ActiveState")));
	}

	/**
	 * Browses SuppressedState with the same pattern and the same cast rule.
	 */
	private TwoStateVariableNode suppressedStateVariable()
			throws ServiceFaultException, ServiceResultException {
		return (TwoStateVariableNode) TwoStateVariableNode.class
				.cast(browseVariable(new QualifiedName(0, "SuppressedState")));
	}

	/**
	 * <p>
	 * Get InputNode.
	 * </p>
	 *  <h1>Attribute description:</h1>
	 * <p>
	 * InputNode is the Source for the Condition. This is used to defer
	 * Condition processing until Enabled is set to TRUE, but more importantly
	 * is used to keep conditions within the context of the Source.
	 * </p>
	 * @return 							a NodeId
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public NodeId getInputNode() throws ServiceFaultException,
			ServiceResultException {
		// Returns the NodeId stored in the property, not the node itself.
		return getProperty(inputNode);
	}

	/**
	 * <p>
	 * Set InputNode.
	 * </p>
	 *  <h1>Attribute description:</h1>
	 * <p>
	 * InputNode is the Source for the Condition. This is used to defer
	 * Condition processing until Enabled is set to TRUE, but more importantly
	 * is used to keep conditions within the context of the Source.
	 * </p>
	 * @param id						a NodeId
	 * @return 							a StatusCode
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public StatusCode setInputNode(NodeId id) throws ServiceResultException {
		// Declares only ServiceResultException. ServiceFaultException, its subclass, still
		// propagates through it.
		return setProperty(inputNode, id);
	}

	/**
	 * <p>
	 * Get SuppressedOrShelved.
	 * </p>
	 *  <h1>Attribute description:</h1>
	 * <p>
	 * SuppressedOrShelved is a Boolean indicating that it is suppressed from
	 * operator view for one or more reasons.
	 * </p>
	 * @return 							a Boolean
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public Boolean getSuppressedOrShelved() throws ServiceFaultException,
			ServiceResultException {
		// Read as a property, unlike SuppressedState, which is a TwoStateVariable child.
		return getProperty(suppressedOrShelved);
	}

	/**
	 * <p>
	 * Set SuppressedOrShelved.
	 * </p>
	 *  <h1>Attribute description:</h1>
	 * <p>
	 * SuppressedOrShelved is a Boolean indicating that it is suppressed from
	 * operator view for one or more reasons.
	 * </p>
	 * @param value						a Boolean
	 * @return 							a StatusCode
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public StatusCode setSuppressedOrShelved(Boolean value) throws ServiceResultException {
		// The server decides whether to accept the write, and its answer is the returned
		// StatusCode.
		return setProperty(suppressedOrShelved, value);
	}

	/**
	 * <p>
	 * Get MaxTimeShelved.
	 * </p>
	 *  <h1>Attribute description:</h1>
	 * <p>
	 * MaxTimeShelved is the maximum length of time an Alarm can remain in the
	 * Shelve State.
	 * </p>
	 * @return 							a Double
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public Double getMaxTimeShelved() throws ServiceFaultException,
			ServiceResultException {
		// The value is in milliseconds, so 60000.0 means one minute.
		return getProperty(maxTimeShelved);
	}

	/**
	 * <p>
	 * Set MaxTimeShelved.
	 * </p>
	 *  <h1>Attribute description:</h1>
	 * <p>
	 * MaxTimeShelved is the maximum length of time an Alarm can remain in the
	 * Shelve State.
	 * </p>
	 * @param value						a Double
	 * @return 							a StatusCode
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public StatusCode setMaxTimeShelved(Double value)
			throws ServiceResultException {
		// The value is in milliseconds, so 1.5 hours is passed as 5400000.0.
		return setProperty(maxTimeShelved, value);
	}

	/**
	 * <p>
	 * Get EnabledState.
	 * </p>
	 *  <h1>Attribute description:</h1>
	 * <p>
	 * The EnabledState contains the current enabled state and whether this
	 * Condition instance is enabled or disabled. This Condition instance is
	 * enabled if the value of EnabledState is TRUE.
	 * </p>
	 * @return 							a LocalizedText
	 * @throws DecodingException 
	 * @throws ServiceResultException	if an exception occurs
	 * @throws ServiceFaultException
	 */
	@Override
	public LocalizedText getEnabledState() throws DecodingException, ServiceFaultException, ServiceResultException {
		// castType is the static helper from UaNode, called here without qualification.
		return castType(enabledStateVariable().getValue(), LocalizedText.class);
	}

	/**
	 * <p>
	 * Set EnabledState.
	 * </p>
	 *  <h1>Attribute description:</h1>
	 * <p>
	 * The EnabledState contains the current enabled state and whether this
	 * Condition instance is enabled or disabled. This Condition instance is
	 * enabled if the value of EnabledState is TRUE.
	 * </p>
	 * @param text						a LocalizedText
	 * @return 							a StatusCode
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	@Override
	public StatusCode setEnabledState(LocalizedText text) throws ServiceFaultException, ServiceResultException {
		// Goes through this class's private helper, not the superclass's.
		return enabledStateVariable().setValue(text);
	}

	/**
	 * <p>
	 * Get ActiveState.
	 * </p>
	 *  <h1>Attribute description:</h1>
	 * <p>
	 * ActiveState indicates whether the Condition instance is currently active
	 * or not. An Active condition instance is one where the state evaluates to
	 * TRUE. By definition an Unset condition instance is inactive.
	 * </p>
	 * @return 							a LocalizedText
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws DecodingException 		if an error occurs trying to decode the data
	 * @throws ServiceResultException	if an exception occurs
	 */
	public LocalizedText getActiveState() throws DecodingException, ServiceFaultException, ServiceResultException {
		// Returns the state text as LocalizedText, not a Boolean.
		return castType(activeStateVariable().getValue(), LocalizedText.class);
	}

	/**
	 * <p>
	 * Set ActiveState.
	 * </p>
	 *  <h1>Attribute description:</h1>
	 * <p>
	 * ActiveState indicates whether the Condition instance is currently active
	 * or not. An Active condition instance is one where the state evaluates to
	 * TRUE. By definition an Unset condition instance is inactive.
	 * </p>
	 * @param text						a LocalizedText
	 * @return 							a StatusCode
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public StatusCode setActiveState(LocalizedText text) throws ServiceFaultException, ServiceResultException {
		// Writes the ActiveState child's value. Callers should check the StatusCode.
		return activeStateVariable().setValue(text);
	}

	/**
	 * <p>
	 * Get SuppressedState.
	 * </p>
	 *  <h1>Attribute description:</h1>
	 * <p>
	 * SuppressedState indicates whether the Condition instance is suppressed
	 * from operator view for one or more reasons.
	 * </p>
	 * @return 							a LocalizedText
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws DecodingException 		if an error occurs trying to decode the data
	 * @throws ServiceResultException	if an exception occurs
	 */
	public LocalizedText getSuppressedState() throws DecodingException, ServiceFaultException, ServiceResultException {
		// Same conversion as getActiveState.
		return castType(suppressedStateVariable().getValue(), LocalizedText.class);
	}

	/**
	 * <p>
	 * Set SuppressedState.
	 * </p>
	 *  <h1>Attribute description:</h1>
	 * <p>
	 * SuppressedState indicates whether the Condition instance is suppressed
	 * from operator view for one or more reasons.
	 * </p>
	 * @param text						a LocalizedText
	 * @return 							a StatusCode
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public StatusCode setSuppressedState(LocalizedText text) throws ServiceFaultException, ServiceResultException {
		// Writes the SuppressedState child's value. Callers should check the StatusCode.
		return suppressedStateVariable().setValue(text);
	}

	/**
	 * <p>
	 * Get ShelvingState.
	 * </p>
	 *  <h1>Attribute description:</h1>
	 * <p>
	 * ShelvingState is used to indicate the shelving status. It is provided as
	 * an instance of the ShelvedStateMachineType.
	 * </p>
	 * @return 							a ShelvedStateMachineNode
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public ShelvedStateMachineNode getShelvingState()
			throws ServiceFaultException, ServiceResultException {
		// Returns the node itself, not a value, so callers read the shelving states from it. The
		// child is an object; a node of another type throws ClassCastException.
		return (ShelvedStateMachineNode) ShelvedStateMachineNode.class
				.cast(browseObject(new QualifiedName(0, "ShelvingState")));
	}
}
