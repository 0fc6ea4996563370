/*
 * Adds a LastUpdateTime property to the file node, read and written as a DateTime through the
 * inherited property helpers.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.DateTime;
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

public class TrustListNode extends FileNode {

	public TrustListNode(UaClient client, NodeId id) {
		super(client, id);
	}

	/**
	 * Descriptor for LastUpdateTime in namespace 0, with the UtcTime data type and scalar rank,
	 * mapped to the DateTime class.
	 */
	private UaProperty<DateTime> lastUpdateTime = new UaBasicProperty<DateTime>(
			new QualifiedName(0, "LastUpdateTime"),
			Identifiers.UtcTime,
			ValueRanks.Scalar,
			DateTime.class);
	
	public DateTime getLastUpdateTime() throws ServiceFaultException, ServiceResultException {
		return getProperty(lastUpdateTime);
	}
	
	/**
	 * Returns the StatusCode that setProperty produces for writing the new time.
	 */
	public StatusCode setLastUpdateTime(DateTime value) throws ServiceResultException {
		return setProperty(lastUpdateTime, value);
	}
}
