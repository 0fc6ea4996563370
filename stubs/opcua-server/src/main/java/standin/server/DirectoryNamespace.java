/*
 * A stand-in global discovery directory in the namespace http://opcfoundation.org/UA/GDS/: Objects/Directory
 * organizes the Applications folder (i=586), which organizes a folder per host, which organizes the application
 * entries, each with the properties ApplicationType, ApplicationUri, MachineName and DiscoveryUrls.
 */
package standin.server;

import java.util.List;

import org.eclipse.milo.opcua.sdk.core.Reference;
import org.eclipse.milo.opcua.sdk.server.OpcUaServer;
import org.eclipse.milo.opcua.sdk.server.api.DataItem;
import org.eclipse.milo.opcua.sdk.server.api.ManagedNamespaceWithLifecycle;
import org.eclipse.milo.opcua.sdk.server.api.MonitoredItem;
import org.eclipse.milo.opcua.sdk.server.nodes.UaFolderNode;
import org.eclipse.milo.opcua.sdk.server.nodes.UaNode;
import org.eclipse.milo.opcua.sdk.server.nodes.UaObjectNode;
import org.eclipse.milo.opcua.sdk.server.nodes.UaVariableNode;
import org.eclipse.milo.opcua.sdk.server.util.SubscriptionModel;
import org.eclipse.milo.opcua.stack.core.Identifiers;
import org.eclipse.milo.opcua.stack.core.types.builtin.DataValue;
import org.eclipse.milo.opcua.stack.core.types.builtin.LocalizedText;
import org.eclipse.milo.opcua.stack.core.types.builtin.NodeId;
import org.eclipse.milo.opcua.stack.core.types.builtin.QualifiedName;
import org.eclipse.milo.opcua.stack.core.types.builtin.Variant;
import org.eclipse.milo.opcua.stack.core.types.enumerated.ApplicationType;

public class DirectoryNamespace extends ManagedNamespaceWithLifecycle {

    public static final String URI = "http://opcfoundation.org/UA/GDS/";
    /** The product URI a directory server gives in its BuildInfo. */
    public static final String PRODUCT_URI = "http://opcfoundation.org/UA/GDS/v1.0";

    private final SubscriptionModel subscriptionModel;

    DirectoryNamespace(OpcUaServer server) {
        super(server, URI);
        subscriptionModel = new SubscriptionModel(server, this);
        getLifecycleManager().addLifecycle(subscriptionModel);
        getLifecycleManager().addStartupTask(this::create);
    }

    /** The directory, with this server and a client registered under localhost. */
    private void create() {
        UaFolderNode directory = folder(newNodeId(141), "Directory");
        directory.addReference(new Reference(directory.getNodeId(), Identifiers.Organizes, Identifiers.ObjectsFolder.expanded(), false));
        UaFolderNode applications = folder(newNodeId(586), "Applications");
        directory.addOrganizes(applications);
        UaFolderNode host = folder(newNodeId("localhost"), "localhost");
        applications.addOrganizes(host);
        String url = getServer().getConfig().getEndpoints().iterator().next().getEndpointUrl();
        application(host, StandInServer.APPLICATION_NAME, ApplicationType.Server, StandInServer.APPLICATION_URI, new String[] { url });
        application(host, "StandInClient", ApplicationType.Client, "urn:localhost:StandInClient", new String[0]);
    }

    private UaFolderNode folder(NodeId id, String name) {
        UaFolderNode folder = new UaFolderNode(getNodeContext(), id, newQualifiedName(name), LocalizedText.english(name));
        getNodeManager().addNode(folder);
        return folder;
    }

    private void application(UaFolderNode host, String name, ApplicationType type, String uri, String[] discoveryUrls) {
        UaObjectNode app = new UaObjectNode(getNodeContext(), newNodeId("localhost/" + name), newQualifiedName(name),
                LocalizedText.english(name));
        getNodeManager().addNode(app);
        app.addReference(new Reference(app.getNodeId(), Identifiers.HasTypeDefinition, Identifiers.BaseObjectType.expanded(), true));
        host.addOrganizes(app);
        property(app, "ApplicationType", Identifiers.ApplicationType, new Variant(type.getValue()));
        property(app, "ApplicationUri", Identifiers.String, new Variant(uri));
        property(app, "MachineName", Identifiers.String, new Variant("localhost"));
        property(app, "DiscoveryUrls", Identifiers.String, new Variant(discoveryUrls));
    }

    private void property(UaNode parent, String name, NodeId dataType, Variant value) {
        UaVariableNode property = new UaVariableNode.UaVariableNodeBuilder(getNodeContext())
                .setNodeId(newNodeId(parent.getNodeId().getIdentifier() + "/" + name))
                .setBrowseName(newQualifiedName(name))
                .setDisplayName(LocalizedText.english(name))
                .setDataType(dataType)
                .setTypeDefinition(Identifiers.PropertyType)
                .build();
        property.setValue(new DataValue(value));
        getNodeManager().addNode(property);
        parent.addReference(new Reference(parent.getNodeId(), Identifiers.HasProperty, property.getNodeId().expanded(), true));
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
