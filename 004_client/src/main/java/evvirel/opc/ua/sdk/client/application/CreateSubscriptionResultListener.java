/*
 * Passes the outcome of a CreateSubscription request to a CreateSubscriptionListener. On success
 * the response is cast and flattened into separate arguments, and on failure the exception is
 * forwarded unchanged.
 */
package evvirel.opc.ua.sdk.client.application;

import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.CreateSubscriptionResponse;
import org.opcfoundation.ua.transport.ResultListener;

import evvirel.opc.ua.sdk.client.application.listener.CreateSubscriptionListener;

final class CreateSubscriptionResultListener
implements ResultListener {
    private final CreateSubscriptionListener listener;

    CreateSubscriptionResultListener(CreateSubscriptionListener createSubscriptionListener) {
        this.listener = createSubscriptionListener;
    }

    @Override
    public final void onError(ServiceResultException serviceResultException) {
        this.listener.onCreateSubscriptionError(serviceResultException);
    }

    @Override
    public final void onCompleted(Object object) {
        // The cast throws ClassCastException if this adapter is attached to a request of another
        // service.
        CreateSubscriptionResponse createSubscriptionResponse = (CreateSubscriptionResponse)object;
        // The listener receives the server-assigned subscription id and the revised publishing
        // interval, lifetime count and max keep-alive count that the response carries, in that
        // order, after the header.
        this.listener.onCreateSubscription(createSubscriptionResponse.getResponseHeader(), createSubscriptionResponse.getSubscriptionId(), createSubscriptionResponse.getRevisedPublishingInterval(), createSubscriptionResponse.getRevisedLifetimeCount(), createSubscriptionResponse.getRevisedMaxKeepAliveCount());
    }
}
