/*
 * A client-side view of an option set variable that adds two array-valued properties: localized
 * option names and a Boolean array. Each property has its own descriptor field built from a
 * namespace-0 browse name, a data type id and a Java array class. Its getter and setter pass that
 * descriptor to the inherited getProperty and setProperty.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.variables;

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

public class OptionSetNode extends BaseDataVariableNode {
	public OptionSetNode(UaClient uaClient, NodeId nodeId) {
		super(uaClient, nodeId);
	}

	/**
	 * The Java class is LocalizedText[], so reads yield an array of texts.
	 */
	private UaProperty<LocalizedText[]> optionSetValuesProperty = new UaBasicProperty<LocalizedText[]>(
			new QualifiedName(0, "OptionSetValues"), Identifiers.LocalizedText, ValueRanks.Scalar, LocalizedText[].class);

	public LocalizedText[] getOptionSetValues() throws ServiceFaultException, ServiceResultException {
		return getProperty(this.optionSetValuesProperty);
	}

	public StatusCode setOptionSetValues(LocalizedText[] value) throws ServiceResultException {
		return setProperty(this.optionSetValuesProperty, value);
	}

	/**
	 * The data type id is Boolean and the Java class is the boxed Boolean[], so entries may be
	 * null.
	 */
	private UaProperty<Boolean[]> bitMaskProperty = new UaBasicProperty<Boolean[]>(
			new QualifiedName(0, "BitMask"), Identifiers.Boolean, ValueRanks.Scalar, Boolean[].class);

	public Boolean[] getBitMask() throws ServiceFaultException, ServiceResultException {
		return getProperty(this.bitMaskProperty);
	}

	/**
	 * This setter and setOptionSetValues write separately, so nothing here keeps the two arrays
	 * the same length.
	 */
	public StatusCode setBitMask(Boolean[] value) throws ServiceResultException {
		return setProperty(this.bitMaskProperty, value);
	}

}
