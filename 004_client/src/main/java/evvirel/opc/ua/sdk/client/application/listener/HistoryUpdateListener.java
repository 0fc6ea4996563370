/*
 * Callback pair for a history update. Success passes the response header with HistoryUpdateResult
 * and DiagnosticInfo arrays, and failure passes a ServiceResultException.
 */
package evvirel.opc.ua.sdk.client.application.listener;

import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.HistoryUpdateResult;
import org.opcfoundation.ua.core.ResponseHeader;

public interface HistoryUpdateListener {
	void onHistoryUpdate(ResponseHeader responseHeader, HistoryUpdateResult[] results, DiagnosticInfo[] diagnosticInfos);
	void onHistoryUpdateError(ServiceResultException statusException);
}
