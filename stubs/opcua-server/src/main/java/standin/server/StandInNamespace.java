/* The stand-in server's own namespace: each part's nodes are added by a class of its own at startup. */
package standin.server;

import java.util.List;

import org.eclipse.milo.opcua.sdk.server.OpcUaServer;
import org.eclipse.milo.opcua.sdk.server.api.DataItem;
import org.eclipse.milo.opcua.sdk.server.api.ManagedNamespaceWithLifecycle;
import org.eclipse.milo.opcua.sdk.server.api.MonitoredItem;
import org.eclipse.milo.opcua.sdk.server.api.services.AttributeHistoryServices.HistoryReadContext;
import org.eclipse.milo.opcua.sdk.server.api.services.AttributeHistoryServices.HistoryUpdateContext;
import org.eclipse.milo.opcua.sdk.server.api.services.NodeManagementServices.AddNodesContext;
import org.eclipse.milo.opcua.sdk.server.api.services.NodeManagementServices.AddReferencesContext;
import org.eclipse.milo.opcua.sdk.server.api.services.NodeManagementServices.DeleteNodesContext;
import org.eclipse.milo.opcua.sdk.server.api.services.NodeManagementServices.DeleteReferencesContext;
import org.eclipse.milo.opcua.sdk.server.nodes.UaNodeContext;
import org.eclipse.milo.opcua.sdk.server.UaNodeManager;
import org.eclipse.milo.opcua.sdk.server.util.SubscriptionModel;
import org.eclipse.milo.opcua.stack.core.types.builtin.NodeId;
import org.eclipse.milo.opcua.stack.core.types.enumerated.TimestampsToReturn;
import org.eclipse.milo.opcua.stack.core.types.structured.AddNodesItem;
import org.eclipse.milo.opcua.stack.core.types.structured.AddReferencesItem;
import org.eclipse.milo.opcua.stack.core.types.structured.DeleteNodesItem;
import org.eclipse.milo.opcua.stack.core.types.structured.DeleteReferencesItem;
import org.eclipse.milo.opcua.stack.core.types.structured.HistoryReadDetails;
import org.eclipse.milo.opcua.stack.core.types.structured.HistoryReadValueId;
import org.eclipse.milo.opcua.stack.core.types.structured.HistoryUpdateDetails;

public class StandInNamespace extends ManagedNamespaceWithLifecycle {

    public static final String URI = "urn:localhost:StandInServer:parts";

    private final SubscriptionModel subscriptionModel;
    private final DemoNodes demo = new DemoNodes(this);
    private final AddedNodes added = new AddedNodes(this);

    StandInNamespace(OpcUaServer server) {
        super(server, URI);
        subscriptionModel = new SubscriptionModel(server, this);
        getLifecycleManager().addLifecycle(subscriptionModel);
        getLifecycleManager().addStartupTask(() -> {
            ElrotorNodes.create(this);
            demo.create();
            DataLinkNodes.create(this);
            ClientSdkNodes.create(this);
            DeviceDriverNodes.create(this);
        });
        getLifecycleManager().addShutdownTask(demo::stop);
    }

    // opened to the parts' node classes of this package
    public UaNodeContext getNodeContext() {
        return super.getNodeContext();
    }

    public UaNodeManager getNodeManager() {
        return super.getNodeManager();
    }

    public OpcUaServer getServer() {
        return super.getServer();
    }

    public NodeId nodeId(String id) {
        return newNodeId(id);
    }

    public void historyRead(HistoryReadContext context, HistoryReadDetails details, TimestampsToReturn timestamps,
            List<HistoryReadValueId> readValueIds) {
        demo.historyRead(context, details, timestamps, readValueIds);
    }

    public void historyUpdate(HistoryUpdateContext context, List<HistoryUpdateDetails> updateDetails) {
        demo.historyUpdate(context, updateDetails);
    }

    public void addNodes(AddNodesContext context, List<AddNodesItem> nodesToAdd) {
        added.addNodes(context, nodesToAdd);
    }

    public void addReferences(AddReferencesContext context, List<AddReferencesItem> referencesToAdd) {
        added.addReferences(context, referencesToAdd);
    }

    public void deleteNodes(DeleteNodesContext context, List<DeleteNodesItem> nodesToDelete) {
        added.deleteNodes(context, nodesToDelete);
    }

    public void deleteReferences(DeleteReferencesContext context, List<DeleteReferencesItem> referencesToDelete) {
        added.deleteReferences(context, referencesToDelete);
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
