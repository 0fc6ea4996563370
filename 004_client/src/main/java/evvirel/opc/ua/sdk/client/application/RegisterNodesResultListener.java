/*
 * Adapts a RegisterNodes request to a RegisterNodesListener. A completed response is cast, and the
 * registered node ids are forwarded together with data from the response header. A failure is
 * passed to onRegisterNodesError unchanged.
 */
package evvirel.opc.ua.sdk.client.application;

import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.RegisterNodesResponse;
import org.opcfoundation.ua.transport.ResultListener;

import evvirel.opc.ua.sdk.client.application.listener.RegisterNodesListener;

final class RegisterNodesResultListener
implements ResultListener {
    /**
     * Set once in the constructor; the only receiver of both callbacks.
     */
    private final RegisterNodesListener listener;

    RegisterNodesResultListener(RegisterNodesListener registerNodesListener) {
        this.listener = registerNodesListener;
    }

    @Override
    public final void onError(ServiceResultException serviceResultException) {
        this.listener.onRegisterNodesError(serviceResultException);
    }

    @Override
    public final void onCompleted(Object object) {
        // The cast throws ClassCastException for any response that is not a RegisterNodesResponse.
        RegisterNodesResponse registerNodesResponse = (RegisterNodesResponse)object;
        // The third and fourth arguments come from the response header's service result and
        // service diagnostics, not from per-node arrays, so the header is read three times in this
        // call.
        this.listener.onRegisterNodes(registerNodesResponse.getResponseHeader(), registerNodesResponse.getRegisteredNodeIds(), registerNodesResponse.getResponseHeader().getServiceResult(), registerNodesResponse.getResponseHeader().getServiceDiagnostics());
    }
}
