/*
 * Bridges an asynchronous HistoryUpdate request to a HistoryUpdateListener. A successful response
 * is cast and delivered as header, results and diagnostic infos, and a failure reaches
 * onHistoryUpdateError as the stack reported it.
 */
package evvirel.opc.ua.sdk.client.application;

import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.HistoryUpdateResponse;
import org.opcfoundation.ua.transport.ResultListener;

import evvirel.opc.ua.sdk.client.application.listener.HistoryUpdateListener;

final class HistoryUpdateResultListener
implements ResultListener {
    /**
     * Assigned once in the constructor; both callbacks use it.
     */
    private final HistoryUpdateListener listener;

    HistoryUpdateResultListener(HistoryUpdateListener historyUpdateListener) {
        this.listener = historyUpdateListener;
    }

    @Override
    public final void onError(ServiceResultException serviceResultException) {
        this.listener.onHistoryUpdateError(serviceResultException);
    }

    @Override
    public final void onCompleted(Object object) {
        // The cast ties this adapter to HistoryUpdate calls; any other result throws
        // ClassCastException before the listener runs.
        HistoryUpdateResponse historyUpdateResponse = (HistoryUpdateResponse)object;
        this.listener.onHistoryUpdate(historyUpdateResponse.getResponseHeader(), historyUpdateResponse.getResults(), historyUpdateResponse.getDiagnosticInfos());
    }
}
