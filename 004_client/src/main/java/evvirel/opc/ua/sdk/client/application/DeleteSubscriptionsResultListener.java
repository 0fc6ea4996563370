package evvirel.opc.ua.sdk.client.application;

import org.opcfoundation.ua.builtintypes.ServiceResponse;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.DeleteSubscriptionsResponse;
import org.opcfoundation.ua.transport.ResultListener;

import evvirel.opc.ua.sdk.client.application.listener.DeleteSubscriptionListener;

/**
 * Bridges an asynchronous DeleteSubscriptions request to DeleteSubscriptionListener. Errors go to
 * onDeleteSubscriptionError.
 */
final class DeleteSubscriptionsResultListener
implements ResultListener {
    private final DeleteSubscriptionListener val$listener;

    DeleteSubscriptionsResultListener(DeleteSubscriptionListener deleteSubscriptionListener) {
        this.val$listener = deleteSubscriptionListener;
    }

    @Override
    public final void onError(ServiceResultException serviceResultException) {
        this.val$listener.onDeleteSubscriptionError(serviceResultException);
    }

    @Override
    public final void onCompleted(Object object) {
        ServiceResponse serviceResponse = (ServiceResponse)object;
        DeleteSubscriptionsResultListener self = this;
        DeleteSubscriptionsResponse deleteSubscriptionsResponse = (DeleteSubscriptionsResponse)serviceResponse;
        // Results hold one status per subscription id in the request, in the same order. A
        // successful call can still report failures for single ids.
        self.val$listener.onDeleteSubscription(deleteSubscriptionsResponse.getResponseHeader(), deleteSubscriptionsResponse.getResults(), deleteSubscriptionsResponse.getDiagnosticInfos());
    }
}
