/*
 * Delivers the outcome of a Republish request to a RepublishListener. Completion casts the
 * response and hands over its header and notification message, and failure passes the exception to
 * onRepublishError.
 */
package evvirel.opc.ua.sdk.client.application;

import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.RepublishResponse;
import org.opcfoundation.ua.transport.ResultListener;

import evvirel.opc.ua.sdk.client.application.listener.RepublishListener;

final class RepublishResultListener
implements ResultListener {
    /**
     * Fixed at construction, so both callbacks reach one listener.
     */
    private final RepublishListener listener;

    RepublishResultListener(RepublishListener republishListener) {
        this.listener = republishListener;
    }

    @Override
    public final void onError(ServiceResultException serviceResultException) {
        this.listener.onRepublishError(serviceResultException);
    }

    @Override
    public final void onCompleted(Object object) {
        // A result of another type throws ClassCastException here.
        RepublishResponse republishResponse = (RepublishResponse)object;
        // Only two values are forwarded: the header and the single notification message the
        // response carries.
        this.listener.onRepublish(republishResponse.getResponseHeader(), republishResponse.getNotificationMessage());
    }
}
