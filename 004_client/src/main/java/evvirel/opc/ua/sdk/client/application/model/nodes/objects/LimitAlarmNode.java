/*
 * Gives typed access to the four Double limit properties of a limit alarm, HighHighLimit,
 * HighLimit, LowLimit and LowLowLimit, on top of what AlarmConditionNode provides. Each property
 * is described by one UaBasicProperty field, and each getter or setter hands that descriptor to
 * the inherited getProperty or setProperty. Adding a limit means adding a field and a pair of
 * accessors in the same shape.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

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

public class LimitAlarmNode extends AlarmConditionNode {

	public LimitAlarmNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}
	
	/**
	 * All four descriptors share the Double data type, the scalar rank and Double.class, and
	 * differ only by their browse name in namespace 0. No ordering between the limits is checked
	 * here.
	 */
	private UaProperty<Double> highHighLimit = 
			new UaBasicProperty<Double>(new QualifiedName(0, "HighHighLimit"), Identifiers.Double, ValueRanks.Scalar, Double.class);
	private UaProperty<Double> highLimit = 
			new UaBasicProperty<Double>(new QualifiedName(0, "HighLimit"), Identifiers.Double, ValueRanks.Scalar, Double.class);
	private UaProperty<Double> lowLimit = 
			new UaBasicProperty<Double>(new QualifiedName(0, "LowLimit"), Identifiers.Double, ValueRanks.Scalar, Double.class);
	private UaProperty<Double> lowLowLimit = 
			new UaBasicProperty<Double>(new QualifiedName(0, "LowLowLimit"), Identifiers.Double, ValueRanks.Scalar, Double.class);

	public Double getHighHighLimit() throws ServiceFaultException, ServiceResultException {
		return getProperty(highHighLimit);
	}

	/**
	 * The value is passed to setProperty as given, so neither a null Double nor a limit out of
	 * order with the others is checked in this class.
	 */
	public StatusCode setHighHighLimit(Double value) throws ServiceResultException {
		return setProperty(highHighLimit, value);
	}

	public Double getHighLimit() throws ServiceFaultException, ServiceResultException {
		return getProperty(highLimit);
	}

	public StatusCode setHighLimit(Double value) throws ServiceResultException {
		return setProperty(highLimit, value);
	}

	public Double getLowLimit() throws ServiceFaultException, ServiceResultException {
		return getProperty(lowLimit);
	}

	public StatusCode setLowLimit(Double value) throws ServiceResultException {
		return setProperty(lowLimit, value);
	}

	public Double getLowLowLimit() throws ServiceFaultException, ServiceResultException {
		return getProperty(lowLowLimit);
	}

	public StatusCode setLowLowLimit(Double value) throws ServiceResultException {
		return setProperty(lowLowLimit, value);
	}

}
