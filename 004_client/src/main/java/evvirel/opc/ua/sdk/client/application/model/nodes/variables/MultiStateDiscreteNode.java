/*
 * A client-side view of a multi-state discrete variable that adds one property holding an array of
 * localized texts on top of the discrete item behaviour. The getter and setter both go through one
 * shared descriptor, so browse name, data type and Java class are defined in one place.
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

public class MultiStateDiscreteNode extends DiscreteItemNode {
	public MultiStateDiscreteNode(UaClient uaClient, NodeId nodeId) {
		super(uaClient, nodeId);
	}

	/**
	 * The Java class given is LocalizedText[], so the value read back is typed as an array, not a
	 * single text.
	 */
	private UaProperty<LocalizedText[]> enumStringsProperty = new UaBasicProperty<LocalizedText[]>(
			new QualifiedName(0, "EnumStrings"), Identifiers.LocalizedText, ValueRanks.Scalar, LocalizedText[].class);

	public LocalizedText[] getEnumStrings() throws ServiceFaultException, ServiceResultException {
		return getProperty(this.enumStringsProperty);
	}

	/**
	 * Hands back setProperty's StatusCode as-is; nothing here checks the array's length or
	 * contents.
	 */
	public StatusCode setEnumStrings(LocalizedText[] value) throws ServiceResultException {
		return setProperty(this.enumStringsProperty, value);
	}

}
