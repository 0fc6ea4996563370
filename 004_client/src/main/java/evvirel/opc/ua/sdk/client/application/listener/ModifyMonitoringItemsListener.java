/*
 * Callback pair for modifying monitored items. The success method receives the response header
 * with MonitoredItemModifyResult and DiagnosticInfo arrays, while the error method receives a
 * ServiceResultException.
 */
package evvirel.opc.ua.sdk.client.application.listener;

import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.MonitoredItemModifyResult;
import org.opcfoundation.ua.core.ResponseHeader;

public interface ModifyMonitoringItemsListener {
	void onModifyMonitoringItems(ResponseHeader responseHeader, MonitoredItemModifyResult[] MonitoredItemModifyResults, DiagnosticInfo[] diagnosticInfos);
	void onModifyMonitoringItemsError(ServiceResultException statusException);
}
