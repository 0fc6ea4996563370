/*
 * Callback pair for registering nodes. Success returns the registered NodeId array with a single
 * StatusCode and a single DiagnosticInfo, not arrays as in most listeners. Failure returns a
 * ServiceResultException.
 */
package evvirel.opc.ua.sdk.client.application.listener;

import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.ResponseHeader;

public interface RegisterNodesListener {
	void onRegisterNodes(ResponseHeader responseHeader, NodeId[] registeredNodeIds, StatusCode statusCode, DiagnosticInfo diagnosticInfo);
	void onRegisterNodesError(ServiceResultException statusException);
}
