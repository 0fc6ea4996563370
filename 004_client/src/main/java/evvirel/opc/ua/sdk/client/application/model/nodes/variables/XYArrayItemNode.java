/*
 * Gives a client-side handle on a remote array item node and adds one property, XAxisDefinition,
 * of type AxisInformation. Reads and writes both go through the getProperty and setProperty
 * methods inherited from ArrayItemNode, each keyed by the single property descriptor held in the
 * field below.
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

public class XYArrayItemNode extends ArrayItemNode {

	public XYArrayItemNode(UaClient uaClient, NodeId nodeId) {
		super(uaClient, nodeId);
	}

	/**
	 * Describes the property as browse name XAxisDefinition in namespace 0, with data type
	 * AxisInformation and a scalar value rank; the getter and the setter pass this same descriptor
	 * object.
	 */
	private UaProperty<AxisInformation> xAxisDefinitionProperty = new UaBasicProperty<AxisInformation>(new QualifiedName(0, "XAxisDefinition"), Identifiers.AxisInformation, ValueRanks.Scalar, AxisInformation.class);

	/**
	 * The values and unit of the x-axis.
	 */
	public AxisInformation getXAxisDefinition() throws ServiceFaultException, ServiceResultException {
		return getProperty(this.xAxisDefinitionProperty);
	}

	/**
	 * The values and unit of the x-axis.
	 */
	public StatusCode setXAxisDefinition(AxisInformation value) throws ServiceResultException {
		return setProperty(this.xAxisDefinitionProperty, value);
	}

}
