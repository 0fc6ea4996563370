/*
 * Adds the ShelvingTime property to AuditConditionEventNode, read and written as a scalar Double
 * via the inherited getProperty and setProperty helpers.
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

public class AuditConditionShelvingEventNode extends AuditConditionEventNode {

	public AuditConditionShelvingEventNode(UaClient client, NodeId nodeId)
	{
		super(client, nodeId);
	}
	
	/**
	 * Identifiers.Duration is the OPC UA Duration type, a Double counting milliseconds, hence
	 * Double.class; for example, 60000.0 means one minute.
	 */
	private UaProperty<Double> shelvingTimeProperty = new UaBasicProperty<>(
			new QualifiedName(0, "ShelvingTime"), Identifiers.Duration,
			ValueRanks.Scalar, Double.class);
	
	/**
	 * 
	 * @return {@link #shelvingTimeProperty}.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	public Double getShelvingTime() throws ServiceFaultException, ServiceResultException {
		return getProperty(shelvingTimeProperty);		
	}	
	
	/**
	 * 
	 * Write {@link #shelvingTimeProperty}
	 * @param shelvingTime
	 * @return statusCode from server.
	 * @throws ServiceResultException
	 */
	public StatusCode setShelvingTime(Double shelvingTime) throws ServiceResultException {
		// A null Double is passed straight to setProperty, because this method adds no check of
		// its own; the StatusCode from setProperty is returned.
		return setProperty(shelvingTimeProperty, shelvingTime);
	}
}
