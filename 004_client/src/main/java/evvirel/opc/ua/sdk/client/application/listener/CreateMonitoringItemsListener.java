/*
 * Callback pair for creating monitored items. The success method receives the response header with
 * MonitoredItemCreateResult and DiagnosticInfo arrays, while the error method receives a
 * ServiceResultException.
 */
package evvirel.opc.ua.sdk.client.application.listener;

import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.MonitoredItemCreateResult;
import org.opcfoundation.ua.core.ResponseHeader;

public interface CreateMonitoringItemsListener {
	void onCreateMonitoringItems(ResponseHeader responseHeader, MonitoredItemCreateResult[] MonitoredItemCreateResults, DiagnosticInfo[] diagnosticInfos);
	void onCreateMonitoringItemsError(ServiceResultException statusException);
}
