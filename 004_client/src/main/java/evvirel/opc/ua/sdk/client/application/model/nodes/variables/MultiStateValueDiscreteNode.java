/*
 * A client-side view of a multi-state value discrete variable that adds two properties on top of
 * the discrete item behaviour: an array of EnumValueType entries and a single localized text. Each
 * property has its own descriptor field, and each getter or setter hands that descriptor to the
 * inherited getProperty or setProperty. The two properties are read and written independently, and
 * no code here keeps them in step.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.variables;

import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.EnumValueType;
import org.opcfoundation.ua.core.Identifiers;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

public class MultiStateValueDiscreteNode extends DiscreteItemNode {
	public MultiStateValueDiscreteNode(UaClient uaClient, NodeId nodeId) {
		super(uaClient, nodeId);
	}

	/**
	 * The data type id is EnumValueType while the Java class is EnumValueType[], so the value is
	 * handled as an array of that type.
	 */
	private UaProperty<EnumValueType[]> enumValuesProperty = new UaBasicProperty<EnumValueType[]>(
			new QualifiedName(0, "EnumValues"), Identifiers.EnumValueType, ValueRanks.Scalar, EnumValueType[].class);

	public EnumValueType[] getEnumValues() throws ServiceFaultException, ServiceResultException {
		return getProperty(this.enumValuesProperty);
	}

	public StatusCode setEnumValues(EnumValueType[] value) throws ServiceResultException {
		return setProperty(this.enumValuesProperty, value);
	}

	/**
	 * Names a single LocalizedText, unlike the array-valued descriptor above, so the getter
	 * returns one text.
	 */
	private UaProperty<LocalizedText> valueAsTextProperty = new UaBasicProperty<LocalizedText>(
			new QualifiedName(0, "ValueAsText"), Identifiers.LocalizedText, ValueRanks.Scalar, LocalizedText.class);

	public LocalizedText getValueAsText() throws ServiceFaultException, ServiceResultException {
		return getProperty(this.valueAsTextProperty);
	}

	/**
	 * Writes only this property; the EnumValues array is left untouched.
	 */
	public StatusCode setValueAsText(LocalizedText value) throws ServiceResultException {
		return setProperty(this.valueAsTextProperty, value);
	}

}
