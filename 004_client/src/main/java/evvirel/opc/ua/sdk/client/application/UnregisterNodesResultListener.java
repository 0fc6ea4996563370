/*
 * Passes asynchronous UnregisterNodes outcomes to an UnregisterNodesListener: service errors go to
 * onUnregisterNodesError, and a completed response is reduced to header-level data for
 * onUnregisterNodes.
 */
package evvirel.opc.ua.sdk.client.application;

import org.opcfoundation.ua.builtintypes.ServiceResponse;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.UnregisterNodesResponse;
import org.opcfoundation.ua.transport.ResultListener;

import evvirel.opc.ua.sdk.client.application.listener.UnregisterNodesListener;

final class UnregisterNodesResultListener implements ResultListener
{
    private final UnregisterNodesListener listener;
    
    UnregisterNodesResultListener(final UnregisterNodesListener listener) {
        super();
        this.listener = listener;
    }
    
    @Override
    public final void onError(final ServiceResultException se) {
        this.listener.onUnregisterNodesError(se);
    }
    
    @Override
    public final void onCompleted(final Object result) {
        // The cast is to the general ServiceResponse, so any response type is accepted; only the
        // header, its service result and its diagnostics reach the listener.
        final ServiceResponse response = (ServiceResponse)result;
        this.listener.onUnregisterNodes(response.getResponseHeader(), response.getResponseHeader().getServiceResult(), response.getResponseHeader().getServiceDiagnostics());
    }
}
