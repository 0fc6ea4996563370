package evvirel.opc.ua.sdk.client.application;

import org.opcfoundation.ua.builtintypes.ServiceResponse;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.ModifyMonitoredItemsResponse;
import org.opcfoundation.ua.transport.ResultListener;

import evvirel.opc.ua.sdk.client.application.listener.ModifyMonitoringItemsListener;

/**
 * Bridges an asynchronous ModifyMonitoredItems request to ModifyMonitoringItemsListener. Errors go
 * to onModifyMonitoringItemsError.
 */
final class ModifyMonitoredItemsResultListener
implements ResultListener {
    private final ModifyMonitoringItemsListener val$listener;

    ModifyMonitoredItemsResultListener(ModifyMonitoringItemsListener modifyMonitoringItemsListener) {
        this.val$listener = modifyMonitoringItemsListener;
    }

    @Override
    public final void onError(ServiceResultException serviceResultException) {
        this.val$listener.onModifyMonitoringItemsError(serviceResultException);
    }

    @Override
    public final void onCompleted(Object object) {
        ServiceResponse serviceResponse = (ServiceResponse)object;
        ModifyMonitoredItemsResultListener self = this;
        ModifyMonitoredItemsResponse modifyMonitoredItemsResponse = (ModifyMonitoredItemsResponse)serviceResponse;
        // Each result matches one item, in request order. It carries the revised sampling interval
        // and queue size the server accepted.
        self.val$listener.onModifyMonitoringItems(modifyMonitoredItemsResponse.getResponseHeader(), modifyMonitoredItemsResponse.getResults(), modifyMonitoredItemsResponse.getDiagnosticInfos());
    }
}
