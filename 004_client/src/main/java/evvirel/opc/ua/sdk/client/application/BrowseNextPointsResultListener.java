/*
 * Adapts the stack's untyped ResultListener callbacks for a BrowseNext request to the typed
 * BrowseListener fixed at construction. A successful result is cast and split into header, results
 * and diagnostic infos, and a failure is passed on unchanged.
 */
package evvirel.opc.ua.sdk.client.application;

import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.BrowseNextResponse;
import org.opcfoundation.ua.transport.ResultListener;

import evvirel.opc.ua.sdk.client.application.listener.BrowseListener;

/**
 * Bridges an asynchronous BrowseNext request to BrowseListener. Errors go to onBrowseError.
 */
final class BrowseNextPointsResultListener
implements ResultListener {
    private final BrowseListener listener;

    BrowseNextPointsResultListener(BrowseListener browseListener) {
        this.listener = browseListener;
    }

    @Override
    public final void onError(ServiceResultException serviceResultException) {
        this.listener.onBrowseError(serviceResultException);
    }

    @Override
    public final void onCompleted(Object object) {
        // The cast assumes this instance was registered for a BrowseNext call; any other result
        // type throws ClassCastException here, before the listener sees anything.
        BrowseNextResponse browseResponse = (BrowseNextResponse)object;
        this.listener.onBrowse(browseResponse.getResponseHeader(), browseResponse.getResults(), browseResponse.getDiagnosticInfos());
    }
}
