/*
 * Routes the outcome of a Write request to a WriteListener. The completion is cast and forwarded
 * as header, results and diagnostic infos, and a failure is forwarded unchanged to onWriteError.
 */
package evvirel.opc.ua.sdk.client.application;

import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.WriteResponse;
import org.opcfoundation.ua.transport.ResultListener;

import evvirel.opc.ua.sdk.client.application.listener.WriteListener;

final class WriteResultListener
implements ResultListener {
    /**
     * Set once in the constructor; used by both callbacks.
     */
    private final WriteListener listener;

    WriteResultListener(WriteListener writeListener) {
        this.listener = writeListener;
    }

    @Override
    public final void onError(ServiceResultException serviceResultException) {
        this.listener.onWriteError(serviceResultException);
    }

    @Override
    public final void onCompleted(Object object) {
        // The cast throws ClassCastException if the result is not a WriteResponse.
        WriteResponse writeResponse = (WriteResponse)object;
        this.listener.onWrite(writeResponse.getResponseHeader(), writeResponse.getResults(), writeResponse.getDiagnosticInfos());
    }
}
