package evvirel.opc.ua.sdk.client.application;

import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.BrowseNextResponse;
import org.opcfoundation.ua.transport.ResultListener;

import evvirel.opc.ua.sdk.client.application.listener.BrowseListener;

/**
 * Adapts an asynchronous BrowseNext result to a BrowseListener: errors go to onBrowseError and
 * completions go to onBrowse.
 */
final class BrowseNextRequestResultListener implements ResultListener {
    private final BrowseListener listener;

    BrowseNextRequestResultListener(final BrowseListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onError(final ServiceResultException se) {
        this.listener.onBrowseError(se);
    }

    @Override
    public final void onCompleted(final Object result) {
        // The result must be a BrowseNextResponse. Any other type throws ClassCastException in the
        // cast below.
        final BrowseNextResponse response = (BrowseNextResponse)result;
        this.listener.onBrowse(response.getResponseHeader(), response.getResults(), response.getDiagnosticInfos());
    }
}
