/*
 * Extends ConditionNode with dialog data. Six property descriptors (the prompt, the response
 * option list and four Int32 responses) go through the inherited getProperty and setProperty. Two
 * state values, EnabledState and DialogState, are found by browsing a component child by browse
 * name. The private enabledStateVariable here looks up EnabledState with browseComponent instead
 * of the parent's browseVariable. The overriding getEnabledState and setEnabledState route through
 * it, so dialog nodes use the component lookup for that state.
 */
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

public class DialogConditionNode extends ConditionNode {

	public DialogConditionNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}
	
	/**
	 * Because it is private, this does not override ConditionNode's helper of the same name. It
	 * takes effect only because the two overrides below call it.
	 */
	private TwoStateVariableNode enabledStateVariable() throws ServiceFaultException, ServiceResultException {
		return TwoStateVariableNode.class.cast(
				this.browseComponent(
						new QualifiedName(0, "EnabledState")
				)
		);
	}
	
	/**
	 * Returns the DialogState child. Class.cast throws ClassCastException if the browsed node has
	 * another type, and passes null through.
	 */
	private TwoStateVariableNode dialogStateVariable() throws ServiceFaultException, ServiceResultException {
		return TwoStateVariableNode.class.cast(
				this.browseComponent(
						new QualifiedName(0, "DialogState")
				)
		);
	}
	
	private UaProperty<LocalizedText> prompt = new UaBasicProperty<LocalizedText>(
			new QualifiedName(0, "Prompt"),
			Identifiers.LocalizedText,
			ValueRanks.Scalar,
			LocalizedText.class
	);
	
	/**
	 * The Java type is LocalizedText[], so getProperty hands back the option list as a whole array
	 * rather than one text.
	 */
	private UaProperty<LocalizedText[]> responseOptionSet = new UaBasicProperty<LocalizedText[]>(
			new QualifiedName(0, "ResponseOptionSet"),
			Identifiers.LocalizedText,
			ValueRanks.Scalar,
			LocalizedText[].class
	);
	
	/**
	 * DefaultResponse, OkResponse, CancelResponse and LastResponse all share Int32 and Integer
	 * typing; only their browse names differ.
	 */
	private UaProperty<Integer> defaultResponse = new UaBasicProperty<Integer>(
			new QualifiedName(0, "DefaultResponse"),
			Identifiers.Int32,
			ValueRanks.Scalar,
			Integer.class
	);
	
	private UaProperty<Integer> okResponse = new UaBasicProperty<Integer>(
			new QualifiedName(0, "OkResponse"),
			Identifiers.Int32,
			ValueRanks.Scalar,
			Integer.class
	);
	
	private UaProperty<Integer> cancelResponse = new UaBasicProperty<Integer>(
			new QualifiedName(0, "CancelResponse"),
			Identifiers.Int32,
			ValueRanks.Scalar,
			Integer.class
	);
	
	private UaProperty<Integer> lastResponse = new UaBasicProperty<Integer>(
			new QualifiedName(0, "LastResponse"),
			Identifiers.Int32,
			ValueRanks.Scalar,
			Integer.class
	);
	
	/**
	 * Reads through the inherited getProperty like the ConditionNode properties; the descriptor
	 * fixes the result type to LocalizedText.
	 */
	public LocalizedText getPrompt() throws ServiceFaultException, ServiceResultException {
		return this.getProperty(this.prompt);
	}
	
	public StatusCode setPrompt(LocalizedText value) throws ServiceResultException {
		return this.setProperty(this.prompt, value);
	}
	
	public LocalizedText[] getResponseOptionSet() throws ServiceFaultException, ServiceResultException {
		return this.getProperty(this.responseOptionSet);
	}
	
	public StatusCode setResponseOptionSet(LocalizedText[] value) throws ServiceResultException {
		return this.setProperty(this.responseOptionSet, value);
	}
	
	public Integer getDefaultResponse() throws ServiceFaultException, ServiceResultException {
		return this.getProperty(this.defaultResponse);
	}
	
	public StatusCode setDefaultResponse(Integer value) throws ServiceResultException {
		return this.setProperty(this.defaultResponse, value);
	}
	
	public Integer getOkResponse() throws ServiceFaultException, ServiceResultException {
		return this.getProperty(this.okResponse);
	}
	
	public StatusCode setOkResponse(Integer value) throws ServiceResultException {
		return this.setProperty(this.okResponse, value);
	}
	
	public Integer getCancelResponse() throws ServiceFaultException, ServiceResultException {
		return this.getProperty(this.cancelResponse);
	}
	
	public StatusCode setCancelResponse(Integer value) throws ServiceResultException {
		return this.setProperty(this.cancelResponse, value);
	}
	
	public Integer getLastResponse() throws ServiceFaultException, ServiceResultException {
		return this.getProperty(this.lastResponse);
	}
	
	public StatusCode setLastResponse(Integer value) throws ServiceResultException {
		return this.setProperty(this.lastResponse, value);
	}
	
	/**
	 * Overrides the parent getter so the value comes from the component lookup above. The
	 * LocalizedText cast matches the parent's result type, so callers see no difference in type.
	 */
	@Override
	public LocalizedText getEnabledState() throws DecodingException, ServiceFaultException, ServiceResultException {
		return this.castType(this.enabledStateVariable().getValue(), LocalizedText.class);
	}
	
	/**
	 * Writes through the EnabledState variable found by browseComponent and returns that
	 * variable's StatusCode.
	 */
	@Override
	public StatusCode setEnabledState(LocalizedText text) throws ServiceFaultException, ServiceResultException { 
		return this.enabledStateVariable().setValue(text);
	}
	
	/**
	 * Reads DialogState the same way as the enabled state: browse the component, then cast its raw
	 * value to LocalizedText.
	 */
	public LocalizedText getDialogState() throws DecodingException, ServiceFaultException, ServiceResultException {
		return this.castType(this.dialogStateVariable().getValue(), LocalizedText.class);
	}
	
	public StatusCode setDialogState(LocalizedText text) throws ServiceFaultException, ServiceResultException{
		return this.dialogStateVariable().setValue(text);
	}
}
