/*
 * Forwards the outcome of a SetPublishingMode request to a SetPublishingModeListener. A successful
 * response is cast and split into header, results and diagnostic infos, and a failure reaches
 * onSetPublishingModeError as reported.
 */
package evvirel.opc.ua.sdk.client.application;

import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.SetPublishingModeResponse;
import org.opcfoundation.ua.transport.ResultListener;

import evvirel.opc.ua.sdk.client.application.listener.SetPublishingModeListener;

final class SetPublishingModeResultListener
implements ResultListener {
    /**
     * Final and set only in the constructor, so one adapter always serves one listener.
     */
    private final SetPublishingModeListener listener;

    SetPublishingModeResultListener(SetPublishingModeListener setPublishingModeListener) {
        this.listener = setPublishingModeListener;
    }

    @Override
    public final void onError(ServiceResultException serviceResultException) {
        this.listener.onSetPublishingModeError(serviceResultException);
    }

    @Override
    public final void onCompleted(Object object) {
        // Only a SetPublishingModeResponse survives this cast; others throw ClassCastException.
        SetPublishingModeResponse setPublishingModeResponse = (SetPublishingModeResponse)object;
        // The arrays are forwarded as the response returns them, with no filtering.
        this.listener.onSetPublishingMode(setPublishingModeResponse.getResponseHeader(), setPublishingModeResponse.getResults(), setPublishingModeResponse.getDiagnosticInfos());
    }
}
