/*
 * Client-side data item node that adds the Definition (String) and ValuePrecision (Double)
 * properties to a base data variable. It is the parent of AnalogItemNode, DiscreteItemNode and
 * ArrayItemNode. Each property is a UaBasicProperty descriptor created per instance. The getters
 * and setters only forward that descriptor to the inherited getProperty and setProperty.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.variables;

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
 * Client-side DataItem node.
 * 
 */
public class DataItemNode extends BaseDataVariableNode {

	/**
	 * Create from attributes.
	 * 
	 * @param client client
	 * @param nodeId node ID
	 */
	public DataItemNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}
	
	private UaProperty<String> definition;
	{
		definition = new UaBasicProperty<String>(new QualifiedName(0, "Definition"), 
				Identifiers.String, ValueRanks.Scalar, String.class);
	}
	
	/**
	 * A boxed Double is used so the value fits the generic UaProperty type parameter. A caller
	 * unboxing the getter's result into a double would throw if that result is null.
	 */
	private UaProperty<Double> valuePrecision;
	{
		valuePrecision = new UaBasicProperty<Double>(new QualifiedName(0, "ValuePrecision"), 
				Identifiers.Double, ValueRanks.Scalar, Double.class);
	}
	
	public String getDefinition() throws ServiceFaultException, ServiceResultException {
		return getProperty(definition);
	}

	public StatusCode setDefinition(String definition) throws ServiceResultException {
		return setProperty(this.definition, definition);
	}

	public Double getValuePrecision() throws ServiceFaultException, ServiceResultException {
		return getProperty(valuePrecision);
	}

	public StatusCode setValuePrecision(Double valuePrecision) throws ServiceResultException {
		return setProperty(this.valuePrecision, valuePrecision);
	}

}
