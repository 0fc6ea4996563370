/*
 * Adapts an asynchronous Read result to a ReadListener: service errors go to onReadError, and a
 * completed response is unpacked into its header, results and diagnostic infos for onRead.
 */
package evvirel.opc.ua.sdk.client.application;

import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.ReadResponse;
import org.opcfoundation.ua.transport.ResultListener;

import evvirel.opc.ua.sdk.client.application.listener.ReadListener;

final class ReadResultListener implements ResultListener
{
    private final ReadListener listener;
    
    ReadResultListener(final ReadListener listener) {
        super();
        this.listener = listener;
    }
    
    @Override
    public final void onError(final ServiceResultException se) {
        this.listener.onReadError(se);
    }
    
    @Override
    public final void onCompleted(final Object result) {
        // The result must be a ReadResponse; any other type throws ClassCastException here.
        final ReadResponse response = (ReadResponse)result;
        this.listener.onRead(response.getResponseHeader(), response.getResults(), response.getDiagnosticInfos());
    }
}
