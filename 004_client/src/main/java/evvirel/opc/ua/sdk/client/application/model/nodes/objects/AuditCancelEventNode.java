package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.Identifiers;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

/**
 * The server generates the AuditCancelEventType as the result of a CancelRequest.
 */
public class AuditCancelEventNode extends AuditSessionEventNode {

	/**
	 * The requestHandle field is set only after this super call returns.
	 */
	public AuditCancelEventNode(UaClient client, NodeId id) {
		super(client, id);
	}

	/**
	 * UInt32 is held as UnsignedInteger because Java int is signed. It covers 0 to 4294967295.
	 */
	private UaProperty<UnsignedInteger> requestHandle = new UaBasicProperty<>(
			new QualifiedName(0, "RequestHandle"), Identifiers.UInt32, ValueRanks.Scalar, UnsignedInteger.class);

	/**
	 * <p>
	 * Get RequestHandle.
	 * </p>
	 * 
	 * <h1>Attribute description:</h1>
	 * <p>
	 * RequestHandle is a copy of the RequestHandle provided in the CancelRequest.
	 * </p>
	 * @return 							an UnsignedInteger
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public UnsignedInteger getRequestHandle() throws ServiceFaultException,
			ServiceResultException {
		// Returns UnsignedInteger, so values above 2147483647 stay positive.
		return getProperty(requestHandle);
	}

	/**
	 * <p>
	 * Set RequestHandle.
	 * </p>
	 * 
	 * <h1>Attribute description:</h1>
	 * <p>
	 * RequestHandle is a copy of the RequestHandle provided in the CancelRequest.
	 * </p>
	 * @param requestHandle				an UnsignedInteger
	 * @return 							a StatusCode
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public StatusCode setRequestHandle(UnsignedInteger requestHandle) throws ServiceResultException {
		// The parameter shadows the field, so "this." selects the descriptor and not the value.
		return setProperty(this.requestHandle, requestHandle);
	}
}
