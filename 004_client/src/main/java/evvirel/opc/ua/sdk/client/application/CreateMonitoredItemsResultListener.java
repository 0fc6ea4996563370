package evvirel.opc.ua.sdk.client.application;

import org.opcfoundation.ua.builtintypes.ServiceResponse;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.CreateMonitoredItemsResponse;
import org.opcfoundation.ua.transport.ResultListener;

import evvirel.opc.ua.sdk.client.application.listener.CreateMonitoringItemsListener;

/**
 * Bridges an asynchronous CreateMonitoredItems request to CreateMonitoringItemsListener. Errors go
 * to onCreateMonitoringItemsError.
 */
final class CreateMonitoredItemsResultListener
implements ResultListener {
    private final CreateMonitoringItemsListener val$listener;

    CreateMonitoredItemsResultListener(CreateMonitoringItemsListener createMonitoringItemsListener) {
        this.val$listener = createMonitoringItemsListener;
    }

    @Override
    public final void onError(ServiceResultException serviceResultException) {
        this.val$listener.onCreateMonitoringItemsError(serviceResultException);
    }

    @Override
    public final void onCompleted(Object object) {
        ServiceResponse serviceResponse = (ServiceResponse)object;
        CreateMonitoredItemsResultListener self = this;
        CreateMonitoredItemsResponse createMonitoredItemsResponse = (CreateMonitoredItemsResponse)serviceResponse;
        // Each result matches one item to create, in request order. It carries the monitored item
        // id the server assigned and the revised sampling values.
        self.val$listener.onCreateMonitoringItems(createMonitoredItemsResponse.getResponseHeader(), createMonitoredItemsResponse.getResults(), createMonitoredItemsResponse.getDiagnosticInfos());
    }
}
