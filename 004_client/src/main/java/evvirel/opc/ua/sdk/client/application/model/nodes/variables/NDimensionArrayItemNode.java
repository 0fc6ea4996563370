/*
 * A client-side view of an n-dimensional array item variable that adds one property holding an
 * array of AxisInformation entries. A single descriptor field feeds both the getter and the
 * setter, which delegate to the inherited property access methods.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.variables;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.AxisInformation;
import org.opcfoundation.ua.core.Identifiers;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

public class NDimensionArrayItemNode extends ArrayItemNode {
	public NDimensionArrayItemNode(UaClient uaClient, NodeId nodeId) {
		super(uaClient, nodeId);
	}

	/**
	 * Uses AxisInformation as the data type id and AxisInformation[] as the Java class, so the
	 * value comes back as an array.
	 */
	private UaProperty<AxisInformation[]> axisDefinitionProperty = new UaBasicProperty<AxisInformation[]>(
			new QualifiedName(0, "AxisDefinition"), Identifiers.AxisInformation, ValueRanks.Scalar,
			AxisInformation[].class);

	public AxisInformation[] getAxisDefinition() throws ServiceFaultException, ServiceResultException {
		return getProperty(this.axisDefinitionProperty);
	}

	/**
	 * The array is passed to setProperty as given, with no check against any other node data, and
	 * its StatusCode is returned to the caller.
	 */
	public StatusCode setAxisDefinition(AxisInformation[] value) throws ServiceResultException {
		return setProperty(this.axisDefinitionProperty, value);
	}

}
