/*
 * Callback pair for setting the monitoring mode. Success yields the response header with
 * StatusCode and DiagnosticInfo arrays, and failure yields a ServiceResultException.
 */
package evvirel.opc.ua.sdk.client.application.listener;

import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.ResponseHeader;

public interface SetMonitoredModeListener {
	void onSetMonitoredMode(ResponseHeader responseHeader, StatusCode[] results, DiagnosticInfo[] diagnosticInfos);
	void onSetMonitoredModeError(ServiceResultException statusException);
}
