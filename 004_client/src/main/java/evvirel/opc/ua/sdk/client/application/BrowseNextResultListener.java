/*
 * Routes the asynchronous outcome of a BrowseNext request to one BrowseListener. onCompleted
 * unpacks the response into its header, results and diagnostic infos, and onError forwards the
 * exception as it came.
 */
package evvirel.opc.ua.sdk.client.application;

import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.BrowseNextResponse;
import org.opcfoundation.ua.transport.ResultListener;

import evvirel.opc.ua.sdk.client.application.listener.BrowseListener;

/**
 * Bridges an asynchronous BrowseNext request to BrowseListener. Errors go to onBrowseError.
 */
final class BrowseNextResultListener
implements ResultListener {
    private final BrowseListener listener;

    BrowseNextResultListener(BrowseListener browseListener) {
        this.listener = browseListener;
    }

    @Override
    public final void onError(ServiceResultException serviceResultException) {
        this.listener.onBrowseError(serviceResultException);
    }

    @Override
    public final void onCompleted(Object object) {
        // The result arrives as a plain Object, so a response of another type fails this cast with
        // ClassCastException and never reaches the listener.
        BrowseNextResponse browseResponse = (BrowseNextResponse)object;
        this.listener.onBrowse(browseResponse.getResponseHeader(), browseResponse.getResults(), browseResponse.getDiagnosticInfos());
    }
}
