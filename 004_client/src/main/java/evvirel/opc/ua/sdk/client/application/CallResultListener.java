package evvirel.opc.ua.sdk.client.application;

import org.opcfoundation.ua.builtintypes.ServiceResponse;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.CallResponse;
import org.opcfoundation.ua.transport.ResultListener;

import evvirel.opc.ua.sdk.client.application.listener.CallListener;

/**
 * Bridges an asynchronous Call request to CallListener. Errors go to onCallError.
 */
final class CallResultListener
implements ResultListener {
    private final CallListener val$listener;

    CallResultListener(CallListener callListener) {
        this.val$listener = callListener;
    }

    @Override
    public final void onError(ServiceResultException serviceResultException) {
        this.val$listener.onCallError(serviceResultException);
    }

    @Override
    public final void onCompleted(Object object) {
        ServiceResponse serviceResponse = (ServiceResponse)object;
        CallResultListener self = this;
        CallResponse callResponse = (CallResponse)serviceResponse;
        // Each result matches one method call, in request order, and holds that method's status
        // and output arguments.
        self.val$listener.onCall(callResponse.getResponseHeader(), callResponse.getResults(), callResponse.getDiagnosticInfos());
    }
}
