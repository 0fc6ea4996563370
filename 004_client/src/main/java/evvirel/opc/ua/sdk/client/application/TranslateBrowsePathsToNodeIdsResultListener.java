/*
 * Connects a TranslateBrowsePathsToNodeIds request to its typed listener. The untyped completion
 * is cast and forwarded as header, results and diagnostic infos, and a request failure goes to
 * onTranslateBrowsePathsToNodeIdsError with the exception unchanged.
 */
package evvirel.opc.ua.sdk.client.application;

import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.TranslateBrowsePathsToNodeIdsResponse;
import org.opcfoundation.ua.transport.ResultListener;

import evvirel.opc.ua.sdk.client.application.listener.TranslateBrowsePathsToNodeIdsListener;

final class TranslateBrowsePathsToNodeIdsResultListener
implements ResultListener {
    /**
     * Set once at construction; every callback of this adapter reaches it.
     */
    private final TranslateBrowsePathsToNodeIdsListener listener;

    TranslateBrowsePathsToNodeIdsResultListener(TranslateBrowsePathsToNodeIdsListener translateBrowsePathsToNodeIdsListener) {
        this.listener = translateBrowsePathsToNodeIdsListener;
    }

    @Override
    public final void onError(ServiceResultException serviceResultException) {
        this.listener.onTranslateBrowsePathsToNodeIdsError(serviceResultException);
    }

    @Override
    public final void onCompleted(Object object) {
        // The cast binds this adapter to TranslateBrowsePathsToNodeIds calls; any other response
        // type throws ClassCastException here and the listener is never called.
        TranslateBrowsePathsToNodeIdsResponse translateBrowsePathsToNodeIdsResponse = (TranslateBrowsePathsToNodeIdsResponse)object;
        // The results and diagnostic infos arrays go to the listener as the response returns them,
        // with no checks.
        this.listener.onTranslateBrowsePathsToNodeIds(translateBrowsePathsToNodeIdsResponse.getResponseHeader(), translateBrowsePathsToNodeIdsResponse.getResults(), translateBrowsePathsToNodeIdsResponse.getDiagnosticInfos());
    }
}
