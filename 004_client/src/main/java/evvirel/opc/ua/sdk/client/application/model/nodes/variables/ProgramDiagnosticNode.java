/*
 * A client-side view of a program diagnostic variable that exposes ten properties: session ids, a
 * client name, timestamps, the last method name, its argument arrays and its return status. Every
 * property follows the same pattern: a per-instance UaBasicProperty descriptor naming the browse
 * name in namespace 0, the data type id and the Java class, plus a getter and a setter that hand
 * the descriptor to the inherited getProperty or setProperty. Properties are read and written one
 * at a time, so a set of values read in sequence comes from separate calls, and no code here makes
 * them a single snapshot.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.variables;

import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.Argument;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.StatusResult;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

public class ProgramDiagnosticNode extends BaseDataVariableNode {
	public ProgramDiagnosticNode(UaClient uaClient, NodeId nodeId) {
		super(uaClient, nodeId);
	}

	/**
	 * Typed as NodeId both for the data type id and the Java class, so the session id is returned
	 * as a NodeId.
	 */
	private UaProperty<NodeId> createSessionIdProperty = new UaBasicProperty<NodeId>(
			new QualifiedName(0, "CreateSessionId"), Identifiers.NodeId, ValueRanks.Scalar, NodeId.class);

	public NodeId getCreateSessionId() throws ServiceFaultException, ServiceResultException {
		return getProperty(this.createSessionIdProperty);
	}

	public StatusCode setCreateSessionId(NodeId value) throws ServiceResultException {
		return setProperty(this.createSessionIdProperty, value);
	}

	private UaProperty<String> createClientNameProperty = new UaBasicProperty<String>(
			new QualifiedName(0, "CreateClientName"), Identifiers.String, ValueRanks.Scalar, String.class);

	public String getCreateClientName() throws ServiceFaultException, ServiceResultException {
		return getProperty(this.createClientNameProperty);
	}

	public StatusCode setCreateClientName(String value) throws ServiceResultException {
		return setProperty(this.createClientNameProperty, value);
	}

	/**
	 * Time-valued properties use the UtcTime data type id but map to the DateTime Java class; the
	 * same pairing is used for the last transition and last method call times.
	 */
	private UaProperty<DateTime> invocationCreationTimeProperty = new UaBasicProperty<DateTime>(
			new QualifiedName(0, "InvocationCreationTime"), Identifiers.UtcTime, ValueRanks.Scalar, DateTime.class);

	public DateTime getInvocationCreationTime() throws ServiceFaultException, ServiceResultException {
		return getProperty(this.invocationCreationTimeProperty);
	}

	public StatusCode setInvocationCreationTime(DateTime value) throws ServiceResultException {
		return setProperty(this.invocationCreationTimeProperty, value);
	}

	private UaProperty<DateTime> lastTransitionTimeProperty = new UaBasicProperty<DateTime>(
			new QualifiedName(0, "LastTransitionTime"), Identifiers.UtcTime, ValueRanks.Scalar, DateTime.class);

	public DateTime getLastTransitionTime() throws ServiceFaultException, ServiceResultException {
		return getProperty(this.lastTransitionTimeProperty);
	}

	public StatusCode setLastTransitionTime(DateTime value) throws ServiceResultException {
		return setProperty(this.lastTransitionTimeProperty, value);
	}

	/**
	 * Holds the method name as a plain String; it is separate from the argument and status
	 * properties below.
	 */
	private UaProperty<String> lastMethodCallProperty = new UaBasicProperty<String>(
			new QualifiedName(0, "LastMethodCall"), Identifiers.String, ValueRanks.Scalar, String.class);

	public String getLastMethodCall() throws ServiceFaultException, ServiceResultException {
		return getProperty(this.lastMethodCallProperty);
	}

	public StatusCode setLastMethodCall(String value) throws ServiceResultException {
		return setProperty(this.lastMethodCallProperty, value);
	}

	private UaProperty<NodeId> lastMethodSessionIdProperty = new UaBasicProperty<NodeId>(
			new QualifiedName(0, "LastMethodSessionId"), Identifiers.NodeId, ValueRanks.Scalar, NodeId.class);

	public NodeId getLastMethodSessionId() throws ServiceFaultException, ServiceResultException {
		return getProperty(this.lastMethodSessionIdProperty);
	}

	public StatusCode setLastMethodSessionId(NodeId value) throws ServiceResultException {
		return setProperty(this.lastMethodSessionIdProperty, value);
	}

	/**
	 * The data type id is Argument while the Java class is Argument[], so the input arguments are
	 * handled as an array; the output arguments property below is built the same way.
	 */
	private UaProperty<Argument[]> lastMethodInputArgumentsProperty = new UaBasicProperty<Argument[]>(
			new QualifiedName(0, "LastMethodInputArguments"), Identifiers.Argument, ValueRanks.Scalar,
			Argument[].class);

	public Argument[] getLastMethodInputArguments() throws ServiceFaultException, ServiceResultException {
		return getProperty(this.lastMethodInputArgumentsProperty);
	}

	/**
	 * Writes only the input argument array; the output arguments, call time and return status keep
	 * whatever values they had.
	 */
	public StatusCode setLastMethodInputArguments(Argument[] value) throws ServiceResultException {
		return setProperty(this.lastMethodInputArgumentsProperty, value);
	}

	private UaProperty<Argument[]> lastMethodOutputArgumentsProperty = new UaBasicProperty<Argument[]>(
			new QualifiedName(0, "LastMethodOutputArguments"), Identifiers.Argument, ValueRanks.Scalar,
			Argument[].class);

	public Argument[] getLastMethodOutputArguments() throws ServiceFaultException, ServiceResultException {
		return getProperty(this.lastMethodOutputArgumentsProperty);
	}

	public StatusCode setLastMethodOutputArguments(Argument[] value) throws ServiceResultException {
		return setProperty(this.lastMethodOutputArgumentsProperty, value);
	}

	private UaProperty<DateTime> lastMethodCallTimeProperty = new UaBasicProperty<DateTime>(
			new QualifiedName(0, "LastMethodCallTime"), Identifiers.UtcTime, ValueRanks.Scalar, DateTime.class);

	public DateTime getLastMethodCallTime() throws ServiceFaultException, ServiceResultException {
		return getProperty(this.lastMethodCallTimeProperty);
	}

	public StatusCode setLastMethodCallTime(DateTime value) throws ServiceResultException {
		return setProperty(this.lastMethodCallTimeProperty, value);
	}

	/**
	 * Maps to a single StatusResult rather than an array.
	 */
	private UaProperty<StatusResult> lastMethodReturnStatusProperty = new UaBasicProperty<StatusResult>(
			new QualifiedName(0, "LastMethodReturnStatus"), Identifiers.StatusResult, ValueRanks.Scalar,
			StatusResult.class);

	public StatusResult getLastMethodReturnStatus() throws ServiceFaultException, ServiceResultException {
		return getProperty(this.lastMethodReturnStatusProperty);
	}

	/**
	 * Returns the write's StatusCode, which is separate from the StatusResult value being written.
	 */
	public StatusCode setLastMethodReturnStatus(StatusResult value) throws ServiceResultException {
		return setProperty(this.lastMethodReturnStatusProperty, value);
	}

}
