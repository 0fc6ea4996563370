/*
 * Callback pair for unregistering nodes. Success gives the response header with a single
 * StatusCode and DiagnosticInfo and returns no node ids. Failure gives a ServiceResultException.
 */
package evvirel.opc.ua.sdk.client.application.listener;

import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.ResponseHeader;

public interface UnregisterNodesListener {
	void onUnregisterNodes(ResponseHeader responseHeader, StatusCode statusCode, DiagnosticInfo diagnosticInfo);
	void onUnregisterNodesError(ServiceResultException statusException);
}
