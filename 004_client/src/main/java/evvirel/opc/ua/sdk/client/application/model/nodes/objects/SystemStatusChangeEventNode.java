/*
 * Extends the system event node with a single property, SystemState, read and written as the
 * ServerState enumeration through the inherited property helpers.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.ServerState;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

public class SystemStatusChangeEventNode extends SystemEventNode {

	public SystemStatusChangeEventNode(UaClient client, NodeId id) {
		super(client, id);
	}
	
	/**
	 * Descriptor for SystemState in namespace 0, with the ServerState data type and scalar rank.
	 * It is paired with the ServerState Java class, which is the type the getter returns.
	 */
	private UaProperty<ServerState> systemState = new UaBasicProperty<ServerState>(
			new QualifiedName(0, "SystemState"),
			Identifiers.ServerState,
			ValueRanks.Scalar,
			ServerState.class);

	public ServerState getSystemState() throws ServiceFaultException, ServiceResultException {
		return getProperty(systemState);
	}

	/**
	 * Returns the StatusCode that setProperty produces for the write.
	 */
	public StatusCode setSystemState(ServerState value) throws ServiceResultException {
		return setProperty(systemState, value);
	}

}
