package evvirel.opc.ua.sdk.client.application.model.nodes.variables;

import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.LocalizedText;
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

/**
 * A two-state variable node. Each property is named by its browse name in namespace 0 and is read
 * or written through the parent's getProperty and setProperty helpers.
 */
public class TwoStateVariableNode extends StateVariableNode {

	public TwoStateVariableNode(UaClient uaClient, NodeId nodeId) {
		super(uaClient, nodeId);
	}

	/**
	 * Each descriptor pairs the browse name with its data type, a scalar value rank and the Java
	 * class the value is returned as. A getter and its setter must share the same descriptor.
	 */
	private UaProperty<Boolean> idProperty = new UaBasicProperty<Boolean>(new QualifiedName(0, "Id"), Identifiers.Boolean, ValueRanks.Scalar, Boolean.class);
	/**
	 * TransitionTime and EffectiveTransitionTime are both UtcTime scalars and map to DateTime.
	 */
	private UaProperty<DateTime> transitionTimeProperty = new UaBasicProperty<DateTime>(new QualifiedName(0, "TransitionTime"), Identifiers.UtcTime, ValueRanks.Scalar, DateTime.class);
	private UaProperty<DateTime> effectiveTransitionTimeProperty = new UaBasicProperty<DateTime>(new QualifiedName(0, "EffectiveTransitionTime"), Identifiers.UtcTime, ValueRanks.Scalar, DateTime.class);
	/**
	 * TrueState and FalseState are LocalizedText, so each value carries a locale with its text.
	 */
	private UaProperty<LocalizedText> trueStateProperty = new UaBasicProperty<LocalizedText>(new QualifiedName(0, "TrueState"), Identifiers.LocalizedText, ValueRanks.Scalar, LocalizedText.class);
	private UaProperty<LocalizedText> falseStateProperty = new UaBasicProperty<LocalizedText>(new QualifiedName(0, "FalseState"), Identifiers.LocalizedText, ValueRanks.Scalar, LocalizedText.class);

	/**
	 * If true, the two-state variable is in the TrueState.
	 * If false, the two-state variable is in the FalseState.
	 */
	@Override
	public Boolean getId() throws ServiceFaultException, ServiceResultException {
		// Overrides the parent getter so that Id is read through this node's Boolean descriptor.
		return getProperty(this.idProperty);
	}

	/**
	 * If true, the two-state variable is in the TrueState.
	 * If false, the two-state variable is in the FalseState.
	 */
	public StatusCode setId(Boolean value) throws ServiceResultException {
		// The outcome of the write comes back as a StatusCode, not as a return value of the new
		// Id.
		return setProperty(this.idProperty, value);
	}

	/**
	 * The timestamp of the last transition of the two-state variable.
	 */
	public DateTime getTransitionTime() throws ServiceFaultException, ServiceResultException {
		return getProperty(this.transitionTimeProperty);
	}

	/**
	 * The timestamp of the last transition of the two-state variable.
	 */
	public StatusCode setTransitionTime(DateTime value) throws ServiceResultException {
		return setProperty(this.transitionTimeProperty, value);
	}

	/**
	 * An effective transition time of the two-state variable.
	 */
	public DateTime getEffectiveTransitionTime() throws ServiceFaultException, ServiceResultException {
		return getProperty(this.effectiveTransitionTimeProperty);
	}

	/**
	 * An effective transition time of the two-state variable.
	 */
	public StatusCode setEffectiveTransitionTime(DateTime value) throws ServiceResultException {
		return setProperty(this.effectiveTransitionTimeProperty, value);
	}

	/**
	 * The current state as a human-readable string value, if Id = TRUE.
	 * The value of this variable should be specified by the instance declaration.
	 */
	public LocalizedText getTrueState() throws ServiceFaultException, ServiceResultException {
		return getProperty(this.trueStateProperty);
	}

	/**
	 * The current state as a human-readable string value, if Id = true.
	 * The value of this variable should be specified by the instance declaration.
	 */
	public StatusCode setTrueState(LocalizedText value) throws ServiceResultException {
		return setProperty(this.trueStateProperty, value);
	}

	/**
	 * The current state as a human-readable string value, if Id = FALSE.
	 * The value of this variable should be specified by the instance declaration.
	 */
	public LocalizedText getFalseState() throws ServiceFaultException, ServiceResultException {
		return getProperty(this.falseStateProperty);
	}

	/**
	 * The current state as a human-readable string value, if Id = false.
	 * The value of this variable should be specified by the instance declaration.
	 */
	public StatusCode setFalseState(LocalizedText value) throws ServiceResultException {
		return setProperty(this.falseStateProperty, value);
	}

}
