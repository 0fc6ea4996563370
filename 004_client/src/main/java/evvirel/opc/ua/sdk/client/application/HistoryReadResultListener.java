/*
 * Forwards the outcome of a HistoryRead request to a HistoryReadListener. The untyped completion
 * is cast and split into header, results and diagnostic infos, and errors are passed to
 * onHistoryReadError unchanged.
 */
package evvirel.opc.ua.sdk.client.application;

import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.HistoryReadResponse;
import org.opcfoundation.ua.transport.ResultListener;

import evvirel.opc.ua.sdk.client.application.listener.HistoryReadListener;

final class HistoryReadResultListener
implements ResultListener {
    /**
     * Fixed at construction, so one adapter always reports to one listener.
     */
    private final HistoryReadListener listener;

    HistoryReadResultListener(HistoryReadListener historyReadListener) {
        this.listener = historyReadListener;
    }

    @Override
    public final void onError(ServiceResultException serviceResultException) {
        this.listener.onHistoryReadError(serviceResultException);
    }

    @Override
    public final void onCompleted(Object object) {
        // A response of any other type makes this cast throw ClassCastException.
        HistoryReadResponse historyReadResponse = (HistoryReadResponse)object;
        this.listener.onHistoryRead(historyReadResponse.getResponseHeader(), historyReadResponse.getResults(), historyReadResponse.getDiagnosticInfos());
    }
}
