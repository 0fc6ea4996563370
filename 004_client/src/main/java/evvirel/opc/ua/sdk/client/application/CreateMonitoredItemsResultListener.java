/*
 * Connects a CreateMonitoredItems request to a CreateMonitoringItemsListener. The untyped
 * completion is cast and forwarded as header, results and diagnostic infos, and a request failure
 * is forwarded to the listener's error method unchanged.
 */
package evvirel.opc.ua.sdk.client.application;

import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.CreateMonitoredItemsResponse;
import org.opcfoundation.ua.transport.ResultListener;

import evvirel.opc.ua.sdk.client.application.listener.CreateMonitoringItemsListener;

final class CreateMonitoredItemsResultListener
implements ResultListener {
    /**
     * Set once by the constructor; every callback goes to this object.
     */
    private final CreateMonitoringItemsListener listener;

    CreateMonitoredItemsResultListener(CreateMonitoringItemsListener createMonitoringItemsListener) {
        this.listener = createMonitoringItemsListener;
    }

    @Override
    public final void onError(ServiceResultException serviceResultException) {
        this.listener.onCreateMonitoringItemsError(serviceResultException);
    }

    @Override
    public final void onCompleted(Object object) {
        // The cast fixes this adapter to CreateMonitoredItems calls; any other response type
        // throws ClassCastException here.
        CreateMonitoredItemsResponse createMonitoredItemsResponse = (CreateMonitoredItemsResponse)object;
        // The results and diagnostic infos are handed over as the response returns them, with no
        // filtering or checks.
        this.listener.onCreateMonitoringItems(createMonitoredItemsResponse.getResponseHeader(), createMonitoredItemsResponse.getResults(), createMonitoredItemsResponse.getDiagnosticInfos());
    }
}
