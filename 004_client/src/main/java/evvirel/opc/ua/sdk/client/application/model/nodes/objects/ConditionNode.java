/*
 * Models a condition event node on the client side. Six scalar properties are described by
 * UaBasicProperty descriptors and go through the inherited getProperty and setProperty. Four state
 * values (EnabledState, Quality, LastSeverity and Comment) are reached by browsing a child
 * variable by its namespace-0 browse name and then reading or writing that variable's value.
 * Getters of the browsed values cast the raw value to the expected builtin type with
 * UaNode.castType. Nothing is cached here, so each accessor call performs its own lookup through
 * the inherited helpers and may throw the service exceptions they declare.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedShort;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.encoding.DecodingException;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.application.model.nodes.UaNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.ConditionVariableNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.TwoStateVariableNode;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

public class ConditionNode extends BaseEventNode {
	/**
	 * Descriptor for the ConditionClassId property. Each descriptor pairs a namespace-0 browse
	 * name with the expected data type identifier, a scalar value rank and the Java class used for
	 * the typed result; the five that follow have the same shape.
	 */
	private UaProperty<NodeId> conditionClassId = new UaBasicProperty<NodeId>(
			new QualifiedName(0, "ConditionClassId"),
			Identifiers.NodeId,
			ValueRanks.Scalar,
			NodeId.class
	);
	
	private UaProperty<LocalizedText> conditionClassName = new UaBasicProperty<LocalizedText>(
			new QualifiedName(0, "ConditionClassName"),
			Identifiers.LocalizedText,
			ValueRanks.Scalar,
			LocalizedText.class
	);

	private UaProperty<String> conditionName = new UaBasicProperty<String>(
			new QualifiedName(0, "ConditionName"),
			Identifiers.String,
			ValueRanks.Scalar,
			String.class
	);	
	
	private UaProperty<NodeId> branchId = new UaBasicProperty<NodeId>(
			new QualifiedName(0, "BranchId"),
			Identifiers.NodeId,
			ValueRanks.Scalar,
			NodeId.class
	);	
	
	private UaProperty<Boolean> retain = new UaBasicProperty<Boolean>(
			new QualifiedName(0, "Retain"),
			Identifiers.Boolean,
			ValueRanks.Scalar,
			Boolean.class
	);
	
	private UaProperty<String> clientUserId = new UaBasicProperty<String>(
			new QualifiedName(0, "ClientUserId"),
			Identifiers.String,
			ValueRanks.Scalar,
			String.class
	);
	
	/**
	 * Only forwards the client and node id to BaseEventNode. The property descriptors above are
	 * initialized as instance fields right after the super call returns, so no further setup is
	 * needed here.
	 */
	public ConditionNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	
	}
	
	/**
	 * Passes the descriptor to the inherited getProperty; the descriptor carries the browse name
	 * and NodeId.class, so the result comes back already typed.
	 */
	public NodeId getConditionClassId() throws ServiceFaultException, ServiceResultException {
		return this.getProperty(this.conditionClassId);
	}
	
	/**
	 * The result is the StatusCode produced by setProperty. The same pattern holds for every
	 * property setter in this class, so callers must inspect the code to learn the write outcome.
	 */
	public StatusCode setConditionClassId(NodeId nodeId) throws ServiceResultException {
		return this.setProperty(this.conditionClassId, nodeId);
	}
	
	public LocalizedText getConditionClassName() throws ServiceFaultException, ServiceResultException {
		return this.getProperty(this.conditionClassName);
	}
	
	public StatusCode setConditionClassName(LocalizedText text) throws ServiceResultException {
		return this.setProperty(this.conditionClassName, text);
	}
	
	public String getConditionName() throws ServiceFaultException, ServiceResultException {
		return this.getProperty(this.conditionName);
	}
	
	public StatusCode setConditionName(String name) throws ServiceResultException {
		return this.setProperty(this.conditionName, name);
	}
	
	public NodeId getBranchId() throws ServiceFaultException, ServiceResultException {
		return this.getProperty(this.branchId);
	}
	
	public StatusCode setBranchId(NodeId nodeId) throws ServiceResultException {
		return this.setProperty(this.branchId, nodeId);
	}

	public Boolean getRetain() throws ServiceFaultException, ServiceResultException {
		return this.getProperty(this.retain);
	}
	
	public StatusCode setRetain(Boolean val) throws ServiceResultException {
		return this.setProperty(this.retain, val);
	}	
	
	public String getClientUserId() throws ServiceFaultException, ServiceResultException {
		return this.getProperty(this.clientUserId);
	}
	
	public StatusCode setClientUserId(String name) throws ServiceResultException {
		return this.setProperty(this.clientUserId, name);
	}
	
	/**
	 * Works in two steps: browse the EnabledState child, then cast its raw value to LocalizedText
	 * with UaNode.castType. The extra DecodingException in the signature belongs to this
	 * read-and-cast path.
	 */
	public LocalizedText getEnabledState() throws DecodingException, ServiceFaultException, ServiceResultException {
		return UaNode.castType(this.enabledStateVariable().getValue(), LocalizedText.class);
	}
	
	public StatusCode setEnabledState(LocalizedText text) throws ServiceResultException {
		return this.enabledStateVariable().setValue(text);
	}
	
	/**
	 * Quality is reached the same way but through a ConditionVariableNode, and its value is cast
	 * to StatusCode. The returned StatusCode is the stored quality value, not the outcome of the
	 * call.
	 */
	public StatusCode getQuality() throws DecodingException, ServiceFaultException, ServiceResultException {
		return UaNode.castType(this.qualityVariable().getValue(), StatusCode.class);
	}
	
	public StatusCode setQuality(StatusCode code) throws ServiceFaultException, ServiceResultException {
		return this.qualityVariable().setValue(code);
	}
	
	/**
	 * LastSeverity is cast to UnsignedShort, so its range is 0 to 65535.
	 */
	public UnsignedShort getLastSeverity() throws DecodingException, ServiceFaultException, ServiceResultException {
		return UaNode.castType(this.lastSeverityVariable().getValue(), UnsignedShort.class);
	}
	
	public StatusCode setLastSeverity(UnsignedShort value) throws ServiceFaultException, ServiceResultException {
		return this.lastSeverityVariable().setValue(value);
	}
	
	public LocalizedText getComment() throws DecodingException, ServiceFaultException, ServiceResultException {
		return UaNode.castType(this.commentVariable().getValue(), LocalizedText.class);
	}
	
	public StatusCode setComment(LocalizedText value) throws ServiceFaultException, ServiceResultException {
		return this.commentVariable().setValue(value);
	}
	
 	/**
 	 * Each call builds the browse name and browses again. Class.cast throws ClassCastException if
 	 * the node found is not a TwoStateVariableNode, and passes null through unchanged.
 	 */
 	private TwoStateVariableNode enabledStateVariable() throws ServiceFaultException, ServiceResultException {
		return TwoStateVariableNode.class.cast(
				this.browseVariable(
						new QualifiedName(0, "EnabledState")
				)
		);
	}
 	
 	/**
 	 * Uses the same lookup shape as enabledStateVariable but expects a ConditionVariableNode. The
 	 * Quality, LastSeverity and Comment helpers differ only in their browse name.
 	 */
 	private ConditionVariableNode qualityVariable() throws ServiceFaultException, ServiceResultException {
		return ConditionVariableNode.class.cast(
				this.browseVariable(
						new QualifiedName(0, "Quality")
				)
		);
	}
 	
 	private ConditionVariableNode lastSeverityVariable() throws ServiceFaultException, ServiceResultException {
		return ConditionVariableNode.class.cast(
				this.browseVariable(
						new QualifiedName(0, "LastSeverity")
				)
		);
	}
 	
 	private ConditionVariableNode commentVariable() throws ServiceFaultException, ServiceResultException {
		return ConditionVariableNode.class.cast(
				this.browseVariable(
						new QualifiedName(0, "Comment")
				)
		);
	}
}
