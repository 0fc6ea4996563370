/*
 * Client-side condition variable that exposes one extra property, SourceTimestamp, typed as a UTC
 * time and mapped to DateTime. The getter and setter pass the same sourceTimestamp descriptor to
 * the inherited getProperty and setProperty. As a result, reading and writing use the same browse
 * name, data type and value rank.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.variables;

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

/**
 * Client-side ConditionVariableNode.
 * 
 */
public class ConditionVariableNode extends BaseDataVariableNode {

	public ConditionVariableNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}

	/**
	 * Built in an instance initializer, which Java runs after the BaseDataVariableNode constructor
	 * finishes, so the field is null during that constructor.
	 */
	private UaProperty<DateTime> sourceTimestamp;
	{
		sourceTimestamp = new UaBasicProperty<DateTime>(new QualifiedName(0, "SourceTimestamp"),
				Identifiers.UtcTime, ValueRanks.Scalar, DateTime.class);
	}
	
	/**
	 * Get SourceTimestamp property value.
	 * 
	 * @return value
	 * @throws ServiceFaultException
	 *             Exception
	 * @throws ServiceResultException
	 *             Exception
	 */
	public DateTime getSourceTimestamp() throws ServiceFaultException, ServiceResultException {
		return getProperty(sourceTimestamp);
	}

	/**
	 * Set SourceTimestamp property value.
	 * 
	 * @param sourceTimestamp
	 *            value
	 * @return status code
	 * @throws ServiceResultException
	 *             Exception
	 */
	public StatusCode setSourceTimestamp(DateTime sourceTimestamp) throws ServiceResultException {
		// The argument and the field share a name, hence this.sourceTimestamp to reach the
		// descriptor.
		return setProperty(this.sourceTimestamp, sourceTimestamp);
	}

	
}
