/* The stand-in server's own namespace: each part's nodes are added by a class of its own at startup. */
package standin.server;

import java.util.List;

import org.eclipse.milo.opcua.sdk.server.OpcUaServer;
import org.eclipse.milo.opcua.sdk.server.api.DataItem;
import org.eclipse.milo.opcua.sdk.server.api.ManagedNamespaceWithLifecycle;
import org.eclipse.milo.opcua.sdk.server.api.MonitoredItem;
import org.eclipse.milo.opcua.sdk.server.nodes.UaNodeContext;
import org.eclipse.milo.opcua.sdk.server.UaNodeManager;
import org.eclipse.milo.opcua.sdk.server.util.SubscriptionModel;
import org.eclipse.milo.opcua.stack.core.types.builtin.NodeId;

public class StandInNamespace extends ManagedNamespaceWithLifecycle {

    public static final String URI = "urn:localhost:StandInServer:parts";

    private final SubscriptionModel subscriptionModel;

    StandInNamespace(OpcUaServer server) {
        super(server, URI);
        subscriptionModel = new SubscriptionModel(server, this);
        getLifecycleManager().addLifecycle(subscriptionModel);
        getLifecycleManager().addStartupTask(() -> {
            ElrotorNodes.create(this);
            DeviceDriverNodes.create(this);
        });
    }

    // opened to the parts' node classes of this package
    public UaNodeContext getNodeContext() {
        return super.getNodeContext();
    }

    public UaNodeManager getNodeManager() {
        return super.getNodeManager();
    }

    public NodeId nodeId(String id) {
        return newNodeId(id);
    }

    public void onDataItemsCreated(List<DataItem> dataItems) {
        subscriptionModel.onDataItemsCreated(dataItems);
    }

    public void onDataItemsModified(List<DataItem> dataItems) {
        subscriptionModel.onDataItemsModified(dataItems);
    }

    public void onDataItemsDeleted(List<DataItem> dataItems) {
        subscriptionModel.onDataItemsDeleted(dataItems);
    }

    public void onMonitoringModeChanged(List<MonitoredItem> monitoredItems) {
        subscriptionModel.onMonitoringModeChanged(monitoredItems);
    }
}
