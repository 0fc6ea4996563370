/*
 * Wraps a server diagnostics summary variable node so that each of its twelve counters can be read
 * or written as an UnsignedInteger. Every public accessor first finds the named child through a
 * private helper. The helper asks the inherited getVariableComponent for the child whose browse
 * name is in namespace 0. The accessor then reads or writes that child's value. Nothing is cached,
 * so every get or set repeats the child lookup before touching the value. Getters convert the raw
 * value with the inherited castType to UnsignedInteger, and setters hand the value to the child
 * and return its StatusCode.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.variables;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.encoding.DecodingException;

import evvirel.opc.ua.sdk.client.application.UaClient;

/**
 * Adds no fields of its own; the client and node id live in the superclass, and every accessor
 * below works only through inherited lookups and value calls.
 */
public class ServerDiagnosticsSummaryNode extends BaseDataVariableNode {

	public ServerDiagnosticsSummaryNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}

	/* 需要读取以下属性的代码实现：
	 * ServerViewCount -- UInt32
	 * CurrentSessionCount -- UInt32
	 * CumulatedSessionCount -- UInt32
	 * SecurityRejectedSessionCount -- UInt32
	 * RejectedSessionCount -- UInt32
	 * SessionTimeoutCount -- UInt32
	 * SessionAbortCount -- UInt32
	 * PublishingIntervalCount -- UInt32
	 * CurrentSubscriptionCount -- UInt32
	 * CumulatedSubscriptionCount -- UInt32
	 * SecurityRejectedRequestsCount -- UInt32
	 * RejectedRequestsCount -- UInt32
	 */
	private BaseDataVariableNode serverViewCountNode() throws ServiceFaultException, ServiceResultException {
		// Class.cast throws ClassCastException when the child found is some other node type, and
		// passes a null result through unchanged. A child that cannot be found would therefore
		// surface as a NullPointerException at the caller's getValue or setValue. The lookup key
		// is the pair of namespace 0 and the name string.
		return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "ServerViewCount")));
	}
	/**
	 * Same pattern as serverViewCountNode: only the name string differs, so supporting another
	 * counter means copying one helper and changing that string.
	 */
	private BaseDataVariableNode currentSessionCountNode() throws ServiceFaultException, ServiceResultException {
		return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "CurrentSessionCount")));
	}
	private BaseDataVariableNode cumulatedSessionCountNode() throws ServiceFaultException, ServiceResultException {
		return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "CumulatedSessionCount")));
	}
	private BaseDataVariableNode securityRejectedSessionCountNode() throws ServiceFaultException, ServiceResultException {
		return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "SecurityRejectedSessionCount")));
	}
	private BaseDataVariableNode rejectedSessionCountNode() throws ServiceFaultException, ServiceResultException {
		return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "RejectedSessionCount")));
	}
	private BaseDataVariableNode sessionTimeoutCountNode() throws ServiceFaultException, ServiceResultException {
		return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "SessionTimeoutCount")));
	}
	private BaseDataVariableNode sessionAbortCountNode() throws ServiceFaultException, ServiceResultException {
		return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "SessionAbortCount")));
	}
	private BaseDataVariableNode publishingIntervalCountNode() throws ServiceFaultException, ServiceResultException {
		return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "PublishingIntervalCount")));
	}
	private BaseDataVariableNode currentSubscriptionCountNode() throws ServiceFaultException, ServiceResultException {
		return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "CurrentSubscriptionCount")));
	}
	private BaseDataVariableNode cumulatedSubscriptionCountNode() throws ServiceFaultException, ServiceResultException {
		return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "CumulatedSubscriptionCount")));
	}
	private BaseDataVariableNode securityRejectedRequestsCountNode() throws ServiceFaultException, ServiceResultException {
		return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "SecurityRejectedRequestsCount")));
	}
	private BaseDataVariableNode rejectedRequestsCountNode() throws ServiceFaultException, ServiceResultException {
		return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "RejectedRequestsCount")));
	}
	/**
	 * Two steps per call: resolve the ServerViewCount child, then read its value and pass it to
	 * castType with UnsignedInteger as the target class. DecodingException appears only on
	 * getters, since setters have no castType step; lookup failures surface first as
	 * ServiceFaultException or ServiceResultException.
	 */
	public UnsignedInteger getServerViewCount() throws DecodingException, ServiceFaultException, ServiceResultException {
		return castType(serverViewCountNode().getValue(), UnsignedInteger.class);
	}
	/**
	 * Writes the argument to the ServerViewCount child and returns the StatusCode from setValue;
	 * there is no range or null check here, so the argument reaches setValue exactly as given.
	 */
	public StatusCode setServerViewCount(UnsignedInteger value) throws ServiceFaultException, ServiceResultException {
		return serverViewCountNode().setValue(value);
	}
	/**
	 * Each call resolves its child again, so reading CurrentSessionCount and then
	 * CumulatedSessionCount takes two separate reads, not one consistent snapshot of the counters.
	 */
	public UnsignedInteger getCurrentSessionCount() throws DecodingException, ServiceFaultException, ServiceResultException {
		return castType(currentSessionCountNode().getValue(), UnsignedInteger.class);
	}
	public StatusCode setCurrentSessionCount(UnsignedInteger value) throws ServiceFaultException, ServiceResultException {
		return currentSessionCountNode().setValue(value);
	}
	public UnsignedInteger getCumulatedSessionCount() throws DecodingException, ServiceFaultException, ServiceResultException {
		return castType(cumulatedSessionCountNode().getValue(), UnsignedInteger.class);
	}
	public StatusCode setCumulatedSessionCount(UnsignedInteger value) throws ServiceFaultException, ServiceResultException {
		return cumulatedSessionCountNode().setValue(value);
	}
	public UnsignedInteger getSecurityRejectedSessionCount() throws DecodingException, ServiceFaultException, ServiceResultException {
		return castType(securityRejectedSessionCountNode().getValue(), UnsignedInteger.class);
	}
	public StatusCode setSecurityRejectedSessionCount(UnsignedInteger value) throws ServiceFaultException, ServiceResultException {
		return securityRejectedSessionCountNode().setValue(value);
	}
	public UnsignedInteger getRejectedSessionCount() throws DecodingException, ServiceFaultException, ServiceResultException {
		return castType(rejectedSessionCountNode().getValue(), UnsignedInteger.class);
	}
	public StatusCode setRejectedSessionCount(UnsignedInteger value) throws ServiceFaultException, ServiceResultException {
		return rejectedSessionCountNode().setValue(value);
	}
	public UnsignedInteger getSessionTimeoutCount() throws DecodingException, ServiceFaultException, ServiceResultException {
		return castType(sessionTimeoutCountNode().getValue(), UnsignedInteger.class);
	}
	public StatusCode setSessionTimeoutCount(UnsignedInteger value) throws ServiceFaultException, ServiceResultException {
		return sessionTimeoutCountNode().setValue(value);
	}
	public UnsignedInteger getSessionAbortCount() throws DecodingException, ServiceFaultException, ServiceResultException {
		return castType(sessionAbortCountNode().getValue(), UnsignedInteger.class);
	}
	public StatusCode setSessionAbortCount(UnsignedInteger value) throws ServiceFaultException, ServiceResultException {
		return sessionAbortCountNode().setValue(value);
	}
	/**
	 * PublishingIntervalCount is read by the same lookup-then-cast path as the session counters;
	 * only the child name differs.
	 */
	public UnsignedInteger getPublishingIntervalCount() throws DecodingException, ServiceFaultException, ServiceResultException {
		return castType(publishingIntervalCountNode().getValue(), UnsignedInteger.class);
	}
	public StatusCode setPublishingIntervalCount(UnsignedInteger value) throws ServiceFaultException, ServiceResultException {
		return publishingIntervalCountNode().setValue(value);
	}
	public UnsignedInteger getCurrentSubscriptionCount() throws DecodingException, ServiceFaultException, ServiceResultException {
		return castType(currentSubscriptionCountNode().getValue(), UnsignedInteger.class);
	}
	public StatusCode setCurrentSubscriptionCount(UnsignedInteger value) throws ServiceFaultException, ServiceResultException {
		return currentSubscriptionCountNode().setValue(value);
	}
	public UnsignedInteger getCumulatedSubscriptionCount() throws DecodingException, ServiceFaultException, ServiceResultException {
		return castType(cumulatedSubscriptionCountNode().getValue(), UnsignedInteger.class);
	}
	public StatusCode setCumulatedSubscriptionCount(UnsignedInteger value) throws ServiceFaultException, ServiceResultException {
		return cumulatedSubscriptionCountNode().setValue(value);
	}
	public UnsignedInteger getSecurityRejectedRequestsCount() throws DecodingException, ServiceFaultException, ServiceResultException {
		return castType(securityRejectedRequestsCountNode().getValue(), UnsignedInteger.class);
	}
	public StatusCode setSecurityRejectedRequestsCount(UnsignedInteger value) throws ServiceFaultException, ServiceResultException {
		return securityRejectedRequestsCountNode().setValue(value);
	}
	/**
	 * The last counter follows getServerViewCount exactly: resolve the RejectedRequestsCount
	 * child, read its value, then cast it to UnsignedInteger.
	 */
	public UnsignedInteger getRejectedRequestsCount() throws DecodingException, ServiceFaultException, ServiceResultException {
		return castType(rejectedRequestsCountNode().getValue(), UnsignedInteger.class);
	}
	/**
	 * As with every setter here, the returned StatusCode is how a caller learns that a write was
	 * rejected, unless setValue throws instead.
	 */
	public StatusCode setRejectedRequestsCount(UnsignedInteger value) throws ServiceFaultException, ServiceResultException {
		return rejectedRequestsCountNode().setValue(value);
	}
}
