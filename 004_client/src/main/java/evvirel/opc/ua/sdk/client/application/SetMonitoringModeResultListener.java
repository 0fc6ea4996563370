/*
 * Bridges a SetMonitoringMode request to a SetMonitoredModeListener. The untyped completion is
 * cast and forwarded as header, results and diagnostic infos, and a failure goes to
 * onSetMonitoredModeError unchanged.
 */
package evvirel.opc.ua.sdk.client.application;

import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.SetMonitoringModeResponse;
import org.opcfoundation.ua.transport.ResultListener;

import evvirel.opc.ua.sdk.client.application.listener.SetMonitoredModeListener;

final class SetMonitoringModeResultListener
implements ResultListener {
    /**
     * Assigned once by the constructor; both callbacks use it.
     */
    private final SetMonitoredModeListener listener;

    SetMonitoringModeResultListener(SetMonitoredModeListener setMonitoredModeListener) {
        this.listener = setMonitoredModeListener;
    }

    @Override
    public final void onError(ServiceResultException serviceResultException) {
        this.listener.onSetMonitoredModeError(serviceResultException);
    }

    @Override
    public final void onCompleted(Object object) {
        // The cast expects a SetMonitoringModeResponse; any other type throws ClassCastException
        // before the listener runs.
        SetMonitoringModeResponse setMonitoringModeResponse = (SetMonitoringModeResponse)object;
        // The results and diagnostic infos arrays are passed on whole, without checks.
        this.listener.onSetMonitoredMode(setMonitoringModeResponse.getResponseHeader(), setMonitoringModeResponse.getResults(), setMonitoringModeResponse.getDiagnosticInfos());
    }
}
