/*
 * Routes the result of a DeleteMonitoredItems request to a DeleteMonitoringItemsListener. A
 * successful response is cast and forwarded as header, results and diagnostic infos, and a failure
 * is forwarded to the error method unchanged.
 */
package evvirel.opc.ua.sdk.client.application;

import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.DeleteMonitoredItemsResponse;
import org.opcfoundation.ua.transport.ResultListener;

import evvirel.opc.ua.sdk.client.application.listener.DeleteMonitoringItemsListener;

final class DeleteMonitoredItemsResultListener
implements ResultListener {
    /**
     * Final and set only in the constructor, so both callbacks always reach the same listener.
     */
    private final DeleteMonitoringItemsListener listener;

    DeleteMonitoredItemsResultListener(DeleteMonitoringItemsListener deleteMonitoringItemsListener) {
        this.listener = deleteMonitoringItemsListener;
    }

    @Override
    public final void onError(ServiceResultException serviceResultException) {
        this.listener.onDeleteMonitoringItemsError(serviceResultException);
    }

    @Override
    public final void onCompleted(Object object) {
        // Only a DeleteMonitoredItemsResponse passes this cast; any other type throws
        // ClassCastException.
        DeleteMonitoredItemsResponse deleteMonitoredItemsResponse = (DeleteMonitoredItemsResponse)object;
        // The results and diagnostic infos arrays are forwarded whole, without inspection.
        this.listener.onDeleteMonitoringItems(deleteMonitoredItemsResponse.getResponseHeader(), deleteMonitoredItemsResponse.getResults(), deleteMonitoredItemsResponse.getDiagnosticInfos());
    }
}
