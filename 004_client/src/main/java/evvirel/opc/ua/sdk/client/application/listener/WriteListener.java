/*
 * Callback pair for a Write request. Success delivers the response header with StatusCode and
 * DiagnosticInfo arrays, and failure delivers a ServiceResultException.
 */
package evvirel.opc.ua.sdk.client.application.listener;

import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.ResponseHeader;

public interface WriteListener {
	void onWrite(ResponseHeader responseHeader, StatusCode[] results, DiagnosticInfo[] diagnosticInfos);
	void onWriteError (ServiceResultException statusException);
}
