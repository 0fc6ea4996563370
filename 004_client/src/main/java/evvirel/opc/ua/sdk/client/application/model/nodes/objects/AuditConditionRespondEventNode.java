/*
 * Adds the SelectedResponse property to AuditConditionEventNode, read and written as a scalar
 * Integer through the inherited getProperty and setProperty helpers using one per-instance
 * descriptor.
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

public class AuditConditionRespondEventNode extends AuditConditionEventNode {

	public AuditConditionRespondEventNode(UaClient client, NodeId nodeId)
	{
		super(client, nodeId);
	}
	
	/**
	 * Descriptor pairs the browse name SelectedResponse in namespace 0 with data type
	 * Identifiers.Int32 and Integer.class, so values are limited to the signed 32-bit range.
	 */
	private UaProperty<Integer> selectedResponseProperty = new UaBasicProperty<>(
			new QualifiedName(0, "SelectedResponse"), Identifiers.Int32,
			ValueRanks.Scalar, Integer.class);
	
	/**
	 * 
	 * @return {@link #selectedResponseProperty}.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	public Integer getSelectedResponse() throws ServiceFaultException, ServiceResultException
	{
		// The return type is a boxed Integer, so a caller that unboxes it to int gets a
		// NullPointerException if the value is null.
		return getProperty(selectedResponseProperty);
	}	
	
	/**
	 * Write {@link #selectedResponseProperty}
	 * @param selectedResponse
	 * @return statusCode from server.
	 * @throws ServiceResultException
	 */
	public StatusCode setSelectedResponse(Integer selectedResponse) throws ServiceResultException {
		return setProperty(selectedResponseProperty, selectedResponse);
	}
}
