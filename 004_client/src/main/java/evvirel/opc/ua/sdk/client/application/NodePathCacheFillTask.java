/*
 * Runnable that, when run, makes the client browse its address space from the configured root
 * node, passing null as the second argument.
 */
package evvirel.opc.ua.sdk.client.application;

final class NodePathCacheFillTask
implements Runnable {
    private UaClient client;

    NodePathCacheFillTask(UaClient uaClient) {
        this.client = uaClient;
    }

    @Override
    public final void run() {
        this.client.browseAddressSpace(this.client.configuration.getRootNodeId(), null);
    }
}
