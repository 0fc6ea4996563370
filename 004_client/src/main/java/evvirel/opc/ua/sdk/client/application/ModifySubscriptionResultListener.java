/*
 * Passes the outcome of a ModifySubscription request to a ModifySubscriptionListener. On success
 * the response is cast and its revised settings are forwarded as separate arguments, and on
 * failure the exception goes to onModifySubscriptionError.
 */
package evvirel.opc.ua.sdk.client.application;

import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.ModifySubscriptionResponse;
import org.opcfoundation.ua.transport.ResultListener;

import evvirel.opc.ua.sdk.client.application.listener.ModifySubscriptionListener;

final class ModifySubscriptionResultListener
implements ResultListener {
    /**
     * Final and assigned only here, so every callback reaches the same listener.
     */
    private final ModifySubscriptionListener listener;

    ModifySubscriptionResultListener(ModifySubscriptionListener modifySubscriptionListener) {
        this.listener = modifySubscriptionListener;
    }

    @Override
    public final void onError(ServiceResultException serviceResultException) {
        this.listener.onModifySubscriptionError(serviceResultException);
    }

    @Override
    public final void onCompleted(Object object) {
        // The cast throws ClassCastException if a response of another service arrives.
        ModifySubscriptionResponse modifySubscriptionResponse = (ModifySubscriptionResponse)object;
        // Only the header and three server-revised values are passed on, in the order publishing
        // interval, lifetime count, max keep-alive count; no subscription id is included.
        this.listener.onModifySubscription(modifySubscriptionResponse.getResponseHeader(), modifySubscriptionResponse.getRevisedPublishingInterval(), modifySubscriptionResponse.getRevisedLifetimeCount(), modifySubscriptionResponse.getRevisedMaxKeepAliveCount());
    }
}
