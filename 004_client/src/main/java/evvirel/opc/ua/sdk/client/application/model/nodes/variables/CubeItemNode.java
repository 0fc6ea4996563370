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

/**
 * CubeItem node.
 * 
 */
public class CubeItemNode extends ArrayItemNode {

	/**
	 * Create from client.
	 * 
	 * @param client client
	 * @param nodeId node ID
	 */
	public CubeItemNode(UaClient client, NodeId nodeId) {
		// Inherits all five ArrayItemNode properties, including Title and AxisScaleType; the three
		// axis definitions below are added on top of them.
		super(client, nodeId);
	}

	/**
	 * One AxisInformation property per axis, each found by its own browse name in namespace 0. The
	 * X, Y and Z fields differ only in that name, so a typo there silently points at another
	 * property.
	 */
	private UaProperty<AxisInformation> xAxisDefinition;
	{
		xAxisDefinition = new UaBasicProperty<AxisInformation>(new QualifiedName(0, "XAxisDefinition"),
				Identifiers.AxisInformation, ValueRanks.Scalar, AxisInformation.class);
	}

	private UaProperty<AxisInformation> yAxisDefinition;
	{
		yAxisDefinition = new UaBasicProperty<AxisInformation>(new QualifiedName(0, "YAxisDefinition"),
				Identifiers.AxisInformation, ValueRanks.Scalar, AxisInformation.class);
	}

	private UaProperty<AxisInformation> zAxisDefinition;
	{
		zAxisDefinition = new UaBasicProperty<AxisInformation>(new QualifiedName(0, "ZAxisDefinition"),
				Identifiers.AxisInformation, ValueRanks.Scalar, AxisInformation.class);
	}

	/**
	 * Get XAxisDefinition property value.
	 * 
	 * @return value
	 * @throws ServiceFaultException Exception
	 * @throws ServiceResultException Exception
	 */
	public AxisInformation getXAxisDefinition() throws ServiceFaultException, ServiceResultException {
		return getProperty(xAxisDefinition);
	}

	/**
	 * Set XAxisDefinition property value.
	 * 
	 * @param xAxisDefinition value
	 * @return status code
	 * @throws ServiceResultException Exception
	 */
	public StatusCode setXAxisDefinition(AxisInformation xAxisDefinition) throws ServiceResultException {
		// The parameter shadows the field, so the descriptor is reached as this.xAxisDefinition;
		// the Y and Z setters do the same.
		return setProperty(this.xAxisDefinition, xAxisDefinition);
	}

	/**
	 * Get YAxisDefinition property value.
	 * 
	 * @return value
	 * @throws ServiceFaultException Exception
	 * @throws ServiceResultException Exception
	 */
	public AxisInformation getYAxisDefinition() throws ServiceFaultException, ServiceResultException {
		return getProperty(yAxisDefinition);
	}

	/**
	 * Set YAxisDefinition property value.
	 * 
	 * @param yAxisDefinition value
	 * @return status code
	 * @throws ServiceResultException Exception
	 */
	public StatusCode setYAxisDefinition(AxisInformation yAxisDefinition) throws ServiceResultException {
		return setProperty(this.yAxisDefinition, yAxisDefinition);
	}

	/**
	 * Get ZAxisDefinition property value.
	 * 
	 * @return value
	 * @throws ServiceFaultException Exception
	 * @throws ServiceResultException Exception
	 */
	public AxisInformation getZAxisDefinition() throws ServiceFaultException, ServiceResultException {
		return getProperty(zAxisDefinition);
	}

	/**
	 * Set ZAxisDefinition property value.
	 * 
	 * @param zAxisDefinition value
	 * @return status code
	 * @throws ServiceResultException Exception
	 */
	public StatusCode setZAxisDefinition(AxisInformation zAxisDefinition) throws ServiceResultException {
		return setProperty(this.zAxisDefinition, zAxisDefinition);
	}

}
