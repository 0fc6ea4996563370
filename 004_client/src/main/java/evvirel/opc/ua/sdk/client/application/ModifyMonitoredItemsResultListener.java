/*
 * Connects a ModifyMonitoredItems request to a ModifyMonitoringItemsListener. The completion is
 * cast to the matching response and forwarded as header, results and diagnostic infos, and a
 * failure is forwarded unchanged to the error method.
 */
package evvirel.opc.ua.sdk.client.application;

import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.ModifyMonitoredItemsResponse;
import org.opcfoundation.ua.transport.ResultListener;

import evvirel.opc.ua.sdk.client.application.listener.ModifyMonitoringItemsListener;

final class ModifyMonitoredItemsResultListener
implements ResultListener {
    /**
     * Set once by the constructor and used by both callbacks.
     */
    private final ModifyMonitoringItemsListener listener;

    ModifyMonitoredItemsResultListener(ModifyMonitoringItemsListener modifyMonitoringItemsListener) {
        this.listener = modifyMonitoringItemsListener;
    }

    @Override
    public final void onError(ServiceResultException serviceResultException) {
        this.listener.onModifyMonitoringItemsError(serviceResultException);
    }

    @Override
    public final void onCompleted(Object object) {
        // Any other response type throws ClassCastException here, so only ModifyMonitoredItems
        // requests should use this adapter.
        ModifyMonitoredItemsResponse modifyMonitoredItemsResponse = (ModifyMonitoredItemsResponse)object;
        // The arrays are forwarded as the response returns them; the adapter does not check them.
        this.listener.onModifyMonitoringItems(modifyMonitoredItemsResponse.getResponseHeader(), modifyMonitoredItemsResponse.getResults(), modifyMonitoredItemsResponse.getDiagnosticInfos());
    }
}
