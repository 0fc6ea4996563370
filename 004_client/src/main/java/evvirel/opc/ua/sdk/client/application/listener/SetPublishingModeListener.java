/*
 * Callback pair for setting the publishing mode. Success yields the response header with
 * StatusCode and DiagnosticInfo arrays, and failure yields a ServiceResultException.
 */
package evvirel.opc.ua.sdk.client.application.listener;

import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.ResponseHeader;

public interface SetPublishingModeListener {
	void onSetPublishingMode(ResponseHeader responseHeader, StatusCode[] results, DiagnosticInfo[] diagnosticInfos);
	void onSetPublishingModeError(ServiceResultException statusException);
}
