/*
 * Adapts a DeleteSubscriptions request to a DeleteSubscriptionListener. Completion casts the
 * response and passes its header, results and diagnostic infos, and failure hands the exception to
 * onDeleteSubscriptionError.
 */
package evvirel.opc.ua.sdk.client.application;

import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.DeleteSubscriptionsResponse;
import org.opcfoundation.ua.transport.ResultListener;

import evvirel.opc.ua.sdk.client.application.listener.DeleteSubscriptionListener;

final class DeleteSubscriptionsResultListener
implements ResultListener {
    /**
     * Set once at construction; the only target of both callbacks.
     */
    private final DeleteSubscriptionListener listener;

    DeleteSubscriptionsResultListener(DeleteSubscriptionListener deleteSubscriptionListener) {
        this.listener = deleteSubscriptionListener;
    }

    @Override
    public final void onError(ServiceResultException serviceResultException) {
        this.listener.onDeleteSubscriptionError(serviceResultException);
    }

    @Override
    public final void onCompleted(Object object) {
        // The cast expects a DeleteSubscriptionsResponse; another type throws ClassCastException
        // here.
        DeleteSubscriptionsResponse deleteSubscriptionsResponse = (DeleteSubscriptionsResponse)object;
        // The whole results and diagnostic infos arrays reach the listener, even though its method
        // names are singular.
        this.listener.onDeleteSubscription(deleteSubscriptionsResponse.getResponseHeader(), deleteSubscriptionsResponse.getResults(), deleteSubscriptionsResponse.getDiagnosticInfos());
    }
}
