/*
 * Nodes for the evvirel client SDK's typed node model (004_client), under Objects/ClientSdk: a DataItemType variable
 * with a writable ValuePrecision property, a FiniteTransitionVariableType variable with its Id property, and an
 * AlarmConditionType object with its ShelvingState object.
 */
package standin.server;

import org.eclipse.milo.opcua.sdk.core.AccessLevel;
import org.eclipse.milo.opcua.sdk.core.Reference;
import org.eclipse.milo.opcua.sdk.server.nodes.UaFolderNode;
import org.eclipse.milo.opcua.sdk.server.nodes.UaObjectNode;
import org.eclipse.milo.opcua.sdk.server.nodes.UaVariableNode;
import org.eclipse.milo.opcua.stack.core.Identifiers;
import org.eclipse.milo.opcua.stack.core.types.builtin.DataValue;
import org.eclipse.milo.opcua.stack.core.types.builtin.LocalizedText;
import org.eclipse.milo.opcua.stack.core.types.builtin.NodeId;
import org.eclipse.milo.opcua.stack.core.types.builtin.QualifiedName;
import org.eclipse.milo.opcua.stack.core.types.builtin.Variant;

final class ClientSdkNodes {

    static final String FOLDER = "ClientSdk";
    static final String ITEM = "ClientSdk.Item";
    static final String TRANSITION = "ClientSdk.Transition";
    static final String ALARM = "ClientSdk.Alarm";

    static void create(StandInNamespace ns) {
        UaFolderNode folder = new UaFolderNode(ns.getNodeContext(), ns.nodeId(FOLDER), new QualifiedName(ns.getNamespaceIndex(), FOLDER),
                LocalizedText.english(FOLDER));
        ns.getNodeManager().addNode(folder);
        folder.addReference(new Reference(folder.getNodeId(), Identifiers.Organizes, Identifiers.ObjectsFolder.expanded(), false));

        UaVariableNode item = variable(ns, ITEM, new QualifiedName(ns.getNamespaceIndex(), "Item"), Identifiers.Double,
                Identifiers.DataItemType, new Variant(1.5));
        folder.addOrganizes(item);
        property(ns, item, "ValuePrecision", Identifiers.Double, new Variant(0.5));

        UaVariableNode transition = variable(ns, TRANSITION, new QualifiedName(ns.getNamespaceIndex(), "Transition"),
                Identifiers.LocalizedText, Identifiers.FiniteTransitionVariableType, new Variant(LocalizedText.english("Started")));
        folder.addOrganizes(transition);
        property(ns, transition, "Id", Identifiers.NodeId, new Variant(ns.nodeId(TRANSITION + ".Started")));

        UaObjectNode alarm = object(ns, ALARM, new QualifiedName(ns.getNamespaceIndex(), "Alarm"), Identifiers.AlarmConditionType);
        folder.addOrganizes(alarm);
        // The alarm gets only the optional ShelvingState, with no children of its own; the
        // mandatory children that AlarmConditionType defines, such as ActiveState, EnabledState
        // and Retain, are not created here.
        alarm.addComponent(object(ns, ALARM + ".ShelvingState", new QualifiedName(0, "ShelvingState"), Identifiers.ShelvedStateMachineType));
    }

    private static UaObjectNode object(StandInNamespace ns, String id, QualifiedName name, NodeId type) {
        UaObjectNode node = new UaObjectNode.UaObjectNodeBuilder(ns.getNodeContext()).setNodeId(ns.nodeId(id)).setBrowseName(name)
                .setDisplayName(LocalizedText.english(name.getName())).setTypeDefinition(type).build();
        ns.getNodeManager().addNode(node);
        return node;
    }

    private static UaVariableNode variable(StandInNamespace ns, String id, QualifiedName name, NodeId dataType, NodeId type, Variant value) {
        UaVariableNode node = new UaVariableNode.UaVariableNodeBuilder(ns.getNodeContext())
                .setNodeId(ns.nodeId(id))
                .setAccessLevel(AccessLevel.toValue(AccessLevel.READ_WRITE))
                .setUserAccessLevel(AccessLevel.toValue(AccessLevel.READ_WRITE))
                .setBrowseName(name)
                .setDisplayName(LocalizedText.english(name.getName()))
                .setDataType(dataType)
                .setTypeDefinition(type)
                .build();
        node.setValue(new DataValue(value));
        ns.getNodeManager().addNode(node);
        return node;
    }

    /** A writable property of namespace 0's browse name. */
    private static void property(StandInNamespace ns, UaVariableNode parent, String name, NodeId dataType, Variant value) {
        UaVariableNode property = variable(ns, parent.getNodeId().getIdentifier() + "." + name, new QualifiedName(0, name), dataType,
                Identifiers.PropertyType, value);
        parent.addReference(new Reference(parent.getNodeId(), Identifiers.HasProperty, property.getNodeId().expanded(), true));
    }
}
