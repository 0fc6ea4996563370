/*
 * Turns a Browse completion, delivered as a plain Object, into a typed BrowseListener call that
 * receives the response header, results and diagnostic infos in that order. Failures go to
 * onBrowseError.
 */
package evvirel.opc.ua.sdk.client.application;

import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.BrowseResponse;
import org.opcfoundation.ua.transport.ResultListener;

import evvirel.opc.ua.sdk.client.application.listener.BrowseListener;

final class BrowseNodesResultListener
implements ResultListener {
    private final BrowseListener listener;

    BrowseNodesResultListener(BrowseListener browseListener) {
        this.listener = browseListener;
    }

    @Override
    public final void onError(ServiceResultException serviceResultException) {
        this.listener.onBrowseError(serviceResultException);
    }

    @Override
    public final void onCompleted(Object object) {
        // The cast only succeeds if the request this listener was attached to was a Browse call.
        BrowseResponse browseResponse = (BrowseResponse)object;
        this.listener.onBrowse(browseResponse.getResponseHeader(), browseResponse.getResults(), browseResponse.getDiagnosticInfos());
    }
}
