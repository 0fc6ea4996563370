package evvirel.opc.ua.sdk.client.application;

import org.opcfoundation.ua.builtintypes.ServiceResponse;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.SetPublishingModeResponse;
import org.opcfoundation.ua.transport.ResultListener;

import evvirel.opc.ua.sdk.client.application.listener.SetPublishingModeListener;

/**
 * Bridges an asynchronous SetPublishingMode request to SetPublishingModeListener. Errors go to
 * onSetPublishingModeError.
 */
final class SetPublishingModeResultListener
implements ResultListener {
    private final SetPublishingModeListener val$listener;

    SetPublishingModeResultListener(SetPublishingModeListener setPublishingModeListener) {
        this.val$listener = setPublishingModeListener;
    }

    @Override
    public final void onError(ServiceResultException serviceResultException) {
        this.val$listener.onSetPublishingModeError(serviceResultException);
    }

    @Override
    public final void onCompleted(Object object) {
        ServiceResponse serviceResponse = (ServiceResponse)object;
        SetPublishingModeResultListener self = this;
        SetPublishingModeResponse setPublishingModeResponse = (SetPublishingModeResponse)serviceResponse;
        // Results hold one status per subscription id in the request, in request order. Single
        // subscriptions can fail while the call as a whole succeeds.
        self.val$listener.onSetPublishingMode(setPublishingModeResponse.getResponseHeader(), setPublishingModeResponse.getResults(), setPublishingModeResponse.getDiagnosticInfos());
    }
}
