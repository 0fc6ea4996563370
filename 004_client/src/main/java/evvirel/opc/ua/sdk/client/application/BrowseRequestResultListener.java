/*
 * Bridges an asynchronous Browse request to a BrowseListener. The untyped completion is cast to
 * BrowseResponse and its header, results and diagnostic infos are handed over, while errors reach
 * onBrowseError untouched.
 */
package evvirel.opc.ua.sdk.client.application;

import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.BrowseResponse;
import org.opcfoundation.ua.transport.ResultListener;

import evvirel.opc.ua.sdk.client.application.listener.BrowseListener;

final class BrowseRequestResultListener
implements ResultListener {
    private final BrowseListener listener;

    BrowseRequestResultListener(BrowseListener browseListener) {
        this.listener = browseListener;
    }

    @Override
    public final void onError(ServiceResultException serviceResultException) {
        this.listener.onBrowseError(serviceResultException);
    }

    @Override
    public final void onCompleted(Object object) {
        // A result of any other type throws ClassCastException here, so the listener is not
        // called.
        BrowseResponse browseResponse = (BrowseResponse)object;
        this.listener.onBrowse(browseResponse.getResponseHeader(), browseResponse.getResults(), browseResponse.getDiagnosticInfos());
    }
}
