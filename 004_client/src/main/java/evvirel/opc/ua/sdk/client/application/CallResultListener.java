/*
 * Delivers the outcome of an asynchronous Call request to a CallListener. A completed CallResponse
 * is split into header, results and diagnostic infos, and a failure goes to onCallError as is.
 */
package evvirel.opc.ua.sdk.client.application;

import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.CallResponse;
import org.opcfoundation.ua.transport.ResultListener;

import evvirel.opc.ua.sdk.client.application.listener.CallListener;

final class CallResultListener
implements ResultListener {
    private final CallListener listener;

    CallResultListener(CallListener callListener) {
        this.listener = callListener;
    }

    @Override
    public final void onError(ServiceResultException serviceResultException) {
        this.listener.onCallError(serviceResultException);
    }

    @Override
    public final void onCompleted(Object object) {
        // Any other result type throws ClassCastException before onCall runs.
        CallResponse callResponse = (CallResponse)object;
        this.listener.onCall(callResponse.getResponseHeader(), callResponse.getResults(), callResponse.getDiagnosticInfos());
    }
}
