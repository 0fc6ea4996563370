/*
 * A client-side view of an image item variable node that adds two AxisInformation properties, one
 * per image axis, on top of the array item behaviour it inherits. Each property is described by a
 * per-instance UaBasicProperty descriptor (browse name in namespace 0, data type id, value rank
 * and Java class). Each getter and setter passes its descriptor to the inherited getProperty or
 * setProperty, which does the actual read or write.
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

public class ImageItemNode extends ArrayItemNode {
	public ImageItemNode(UaClient uaClient, NodeId nodeId) {
		super(uaClient, nodeId);
	}

	/**
	 * Descriptor for the X axis property; field initialisers run after the super constructor
	 * returns, so it is ready before any getter can be called.
	 */
	private UaProperty<AxisInformation> xAxisDefinitionProperty = new UaBasicProperty<AxisInformation>(
			new QualifiedName(0, "XAxisDefinition"), Identifiers.AxisInformation, ValueRanks.Scalar, AxisInformation.class);

	public AxisInformation getXAxisDefinition() throws ServiceFaultException, ServiceResultException {
		return getProperty(this.xAxisDefinitionProperty);
	}

	/**
	 * Returns the StatusCode from setProperty unchanged, so any check of the write's outcome is
	 * left to the caller.
	 */
	public StatusCode setXAxisDefinition(AxisInformation value) throws ServiceResultException {
		return setProperty(this.xAxisDefinitionProperty, value);
	}

	/**
	 * Built like the X axis descriptor; only the browse name differs, so both read and write
	 * AxisInformation values.
	 */
	private UaProperty<AxisInformation> yAxisDefinitionProperty = new UaBasicProperty<AxisInformation>(
			new QualifiedName(0, "YAxisDefinition"), Identifiers.AxisInformation, ValueRanks.Scalar, AxisInformation.class);

	public AxisInformation getYAxisDefinition() throws ServiceFaultException, ServiceResultException {
		return getProperty(this.yAxisDefinitionProperty);
	}

	public StatusCode setYAxisDefinition(AxisInformation value) throws ServiceResultException {
		return setProperty(this.yAxisDefinitionProperty, value);
	}

}
