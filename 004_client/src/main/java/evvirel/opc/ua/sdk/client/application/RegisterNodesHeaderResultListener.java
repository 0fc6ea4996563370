/*
 * Passes asynchronous RegisterNodes outcomes to a RegisterNodesListener: service errors go to
 * onRegisterNodesError, and a completed response is split into its parts for onRegisterNodes.
 */
package evvirel.opc.ua.sdk.client.application;

import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.RegisterNodesResponse;
import org.opcfoundation.ua.transport.ResultListener;

import evvirel.opc.ua.sdk.client.application.listener.RegisterNodesListener;

final class RegisterNodesHeaderResultListener implements ResultListener {
    private final RegisterNodesListener listener;

    RegisterNodesHeaderResultListener(final RegisterNodesListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onError(final ServiceResultException se) {
        this.listener.onRegisterNodesError(se);
    }

    @Override
    public final void onCompleted(final Object result) {
        final RegisterNodesResponse response = (RegisterNodesResponse)result;
        // The service result and diagnostics are read from the response header and passed beside
        // that same header, so the listener gets them in two forms; a result that is not a
        // RegisterNodesResponse throws ClassCastException.
        this.listener.onRegisterNodes(response.getResponseHeader(), response.getRegisteredNodeIds(), response.getResponseHeader().getServiceResult(), response.getResponseHeader().getServiceDiagnostics());
    }
}
