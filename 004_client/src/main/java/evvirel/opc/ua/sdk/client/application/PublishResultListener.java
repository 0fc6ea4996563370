package evvirel.opc.ua.sdk.client.application;

import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.PublishResponse;
import org.opcfoundation.ua.transport.ResultListener;

import evvirel.opc.ua.sdk.client.application.listener.PublishListener;

/**
 * Routes each Publish completion to a PublishListener. The untyped result is cast and flattened
 * into seven arguments, and a failed Publish goes to onPublishError with the exception unchanged.
 */
final class PublishResultListener
implements ResultListener {
    /**
     * Set once at construction; both callbacks go to this listener.
     */
    private final PublishListener listener;

    PublishResultListener(PublishListener publishListener) {
        this.listener = publishListener;
    }

    @Override
    public final void onError(ServiceResultException serviceResultException) {
        this.listener.onPublishError(serviceResultException);
    }

    @Override
    public final void onCompleted(Object object) {
        // Only a PublishResponse passes this cast; other types throw ClassCastException.
        PublishResponse publishResponse = (PublishResponse)object;
        // After the header, the listener gets the subscription id, the available sequence numbers,
        // the more-notifications flag, the notification message, and the acknowledgement results
        // with their diagnostic infos, in that order.
        this.listener.onPublish(publishResponse.getResponseHeader(), publishResponse.getSubscriptionId(), publishResponse.getAvailableSequenceNumbers(), publishResponse.getMoreNotifications(), publishResponse.getNotificationMessage(), publishResponse.getResults(), publishResponse.getDiagnosticInfos());
    }
}
