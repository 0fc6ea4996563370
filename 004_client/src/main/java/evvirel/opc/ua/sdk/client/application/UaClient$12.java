package evvirel.opc.ua.sdk.client.application;

final class UaClient$12
implements Runnable {
    private UaClient client;

    UaClient$12(UaClient uaClient) {
        this.client = uaClient;
    }

    @Override
    public final void run() {
        // The root node id is read when run() executes, not when this object is built.
        this.client.browseAddressSpace(this.client.configuration.getRootNodeId(), null);
    }
}
