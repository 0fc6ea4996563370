/*
 * Callback pair for a history read. Success passes the response header with HistoryReadResult and
 * DiagnosticInfo arrays, and failure passes a ServiceResultException.
 */
package evvirel.opc.ua.sdk.client.application.listener;

import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.HistoryReadResult;
import org.opcfoundation.ua.core.ResponseHeader;

public interface HistoryReadListener {
	void onHistoryRead(ResponseHeader responseHeader, HistoryReadResult[] results, DiagnosticInfo[] diagnosticInfos);
	void onHistoryReadError(ServiceResultException statusException);
}
