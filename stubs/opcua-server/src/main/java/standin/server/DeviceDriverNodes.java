/*
 * The nodes that the device-driver plug-in (001_com) and its tests browse: Objects -> MyObjects (ns=2;s=MyObjectsFolder,
 * also organized by Server) -> MyDevice, with readable and writable variables, two methods and an event type,
 * MyEventType, whose events the method RaiseEvent posts from the Server object.
 */
package standin.server;

import static org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.Unsigned.uint;
import static org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.Unsigned.ushort;

import java.util.UUID;

import org.eclipse.milo.opcua.sdk.core.AccessLevel;
import org.eclipse.milo.opcua.sdk.core.Reference;
import org.eclipse.milo.opcua.sdk.core.ValueRanks;
import org.eclipse.milo.opcua.sdk.server.OpcUaServer;
import org.eclipse.milo.opcua.sdk.server.api.methods.AbstractMethodInvocationHandler;
import org.eclipse.milo.opcua.sdk.server.model.nodes.objects.BaseEventTypeNode;
import org.eclipse.milo.opcua.sdk.server.nodes.UaFolderNode;
import org.eclipse.milo.opcua.sdk.server.nodes.UaMethodNode;
import org.eclipse.milo.opcua.sdk.server.nodes.UaNode;
import org.eclipse.milo.opcua.sdk.server.nodes.UaObjectNode;
import org.eclipse.milo.opcua.sdk.server.nodes.UaObjectTypeNode;
import org.eclipse.milo.opcua.sdk.server.nodes.UaVariableNode;
import org.eclipse.milo.opcua.stack.core.Identifiers;
import org.eclipse.milo.opcua.stack.core.UaException;
import org.eclipse.milo.opcua.stack.core.types.builtin.ByteString;
import org.eclipse.milo.opcua.stack.core.types.builtin.DataValue;
import org.eclipse.milo.opcua.stack.core.types.builtin.DateTime;
import org.eclipse.milo.opcua.stack.core.types.builtin.LocalizedText;
import org.eclipse.milo.opcua.stack.core.types.builtin.NodeId;
import org.eclipse.milo.opcua.stack.core.types.builtin.QualifiedName;
import org.eclipse.milo.opcua.stack.core.types.builtin.Variant;
import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.UByte;
import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.UInteger;
import org.eclipse.milo.opcua.stack.core.types.structured.Argument;

final class DeviceDriverNodes {

    static final String MY_EVENT_TYPE = "MyEventType";

    /** The severity of the events that RaiseEvent posts. */
    static final int EVENT_SEVERITY = 900;

    static void create(StandInNamespace ns) {
        // The driver's tests call every method and read every variable below Server: the Server methods that need a
        // subscription or that Milo leaves unimplemented (ServerConfiguration's too), and the diagnostics, which have no
        // values while they are off, are not served.
        for (NodeId id : new NodeId[] {Identifiers.Server_GetMonitoredItems, Identifiers.Server_ResendData,
                Identifiers.Server_SetSubscriptionDurable, Identifiers.Server_RequestServerStateChange, Identifiers.ServerConfiguration,
                Identifiers.Server_ServerDiagnostics_ServerDiagnosticsSummary, Identifiers.Server_ServerDiagnostics_SubscriptionDiagnosticsArray,
                Identifiers.Server_ServerDiagnostics_SessionsDiagnosticsSummary}) {
            ns.getNodeContext().getServer().getAddressSpaceManager().getManagedNode(id).ifPresent(UaNode::delete);
        }

        UaFolderNode myObjects = new UaFolderNode(ns.getNodeContext(), ns.nodeId("MyObjectsFolder"),
                name(ns, "MyObjects"), LocalizedText.english("MyObjects"));
        ns.getNodeManager().addNode(myObjects);
        myObjects.addReference(new Reference(myObjects.getNodeId(), Identifiers.Organizes, Identifiers.ObjectsFolder.expanded(), false));
        myObjects.addReference(new Reference(myObjects.getNodeId(), Identifiers.Organizes, Identifiers.Server.expanded(), false));

        UaObjectNode device = new UaObjectNode.UaObjectNodeBuilder(ns.getNodeContext())
                .setNodeId(ns.nodeId("MyDevice"))
                .setBrowseName(name(ns, "MyDevice"))
                .setDisplayName(LocalizedText.english("MyDevice"))
                .setTypeDefinition(Identifiers.BaseObjectType)
                .build();
        ns.getNodeManager().addNode(device);
        myObjects.addOrganizes(device);

        variable(ns, device, "Temperature", Identifiers.Double, new Variant(21.5), true);
        variable(ns, device, "Name", Identifiers.String, new Variant("Device 1"), true);
        variable(ns, device, "Counter", Identifiers.UInt32, new Variant(uint(42)), true);
        variable(ns, device, "Enabled", Identifiers.Boolean, new Variant(true), true);
        variable(ns, device, "Serial", Identifiers.String, new Variant("SN-0001"), false);
        UaVariableNode readings = variable(ns, device, "Readings", Identifiers.Double, new Variant(new Double[] {1.5, 2.5, 3.5}), true);
        readings.setValueRank(ValueRanks.OneDimension);
        readings.setArrayDimensions(new UInteger[] {uint(0)});

        UaObjectTypeNode eventType = UaObjectTypeNode.builder(ns.getNodeContext())
                .setNodeId(ns.nodeId(MY_EVENT_TYPE))
                .setBrowseName(name(ns, MY_EVENT_TYPE))
                .setDisplayName(LocalizedText.english(MY_EVENT_TYPE))
                .setIsAbstract(false)
                .build();
        ns.getNodeManager().addNode(eventType);
        eventType.addReference(new Reference(eventType.getNodeId(), Identifiers.HasSubtype, Identifiers.BaseEventType.expanded(), false));
        OpcUaServer server = ns.getNodeContext().getServer();
        server.getObjectTypeManager().registerObjectType(eventType.getNodeId(), BaseEventTypeNode.class, BaseEventTypeNode::new);

        Argument a = new Argument("A", Identifiers.Double, ValueRanks.Scalar, null, LocalizedText.english("First addend"));
        Argument b = new Argument("B", Identifiers.Double, ValueRanks.Scalar, null, LocalizedText.english("Second addend"));
        Argument sum = new Argument("Sum", Identifiers.Double, ValueRanks.Scalar, null, LocalizedText.english("A plus B"));
        method(ns, device, "Add", "Adds two numbers", new Argument[] {a, b}, new Argument[] {sum},
                inputs -> new Variant[] {new Variant((Double) inputs[0].getValue() + (Double) inputs[1].getValue())});
        method(ns, device, "RaiseEvent", "Posts a MyEventType event from the Server object", null, null, inputs -> {
            BaseEventTypeNode event = server.getEventFactory().createEvent(new NodeId(ns.getNamespaceIndex(), UUID.randomUUID()), eventType.getNodeId());
            event.setBrowseName(name(ns, "MyEvent"));
            event.setDisplayName(LocalizedText.english("MyEvent"));
            event.setEventId(ByteString.of(UUID.randomUUID().toString().getBytes()));
            event.setEventType(eventType.getNodeId());
            event.setSourceNode(Identifiers.Server);
            event.setSourceName("Server");
            event.setTime(DateTime.now());
            event.setReceiveTime(DateTime.NULL_VALUE);
            event.setMessage(LocalizedText.english("Event raised on MyDevice"));
            event.setSeverity(ushort(EVENT_SEVERITY));
            server.getEventBus().post(event);
            event.delete();
            return new Variant[0];
        });
    }

    private static UaVariableNode variable(StandInNamespace ns, UaNode parent, String name, NodeId dataType, Variant value, boolean writable) {
        UByte access = AccessLevel.toValue(writable ? AccessLevel.READ_WRITE : AccessLevel.READ_ONLY);
        UaVariableNode node = new UaVariableNode.UaVariableNodeBuilder(ns.getNodeContext())
                .setNodeId(ns.nodeId("MyDevice." + name))
                .setAccessLevel(access)
                .setUserAccessLevel(access)
                .setBrowseName(name(ns, name))
                .setDisplayName(LocalizedText.english(name))
                .setDescription(LocalizedText.english(name + " of MyDevice"))
                .setDataType(dataType)
                .setTypeDefinition(Identifiers.BaseDataVariableType)
                .build();
        node.setValue(new DataValue(value));
        ns.getNodeManager().addNode(node);
        parent.addReference(new Reference(parent.getNodeId(), Identifiers.HasComponent, node.getNodeId().expanded(), true));
        return node;
    }

    private static void method(StandInNamespace ns, UaNode parent, String name, String description, Argument[] inputs, Argument[] outputs, Body body) {
        UaMethodNode method = UaMethodNode.builder(ns.getNodeContext())
                .setNodeId(ns.nodeId("MyDevice." + name))
                .setBrowseName(name(ns, name))
                .setDisplayName(LocalizedText.english(name))
                .setDescription(LocalizedText.english(description))
                .build();
        if (inputs != null) {
            method.setInputArguments(inputs);
        }
        if (outputs != null) {
            method.setOutputArguments(outputs);
        }
        method.setInvocationHandler(new AbstractMethodInvocationHandler(method) {
            public Argument[] getInputArguments() {
                return inputs != null ? inputs : new Argument[0];
            }

            public Argument[] getOutputArguments() {
                return outputs != null ? outputs : new Argument[0];
            }

            protected Variant[] invoke(InvocationContext context, Variant[] values) throws UaException {
                return body.apply(values);
            }
        });
        ns.getNodeManager().addNode(method);
        parent.addReference(new Reference(parent.getNodeId(), Identifiers.HasComponent, method.getNodeId().expanded(), true));
    }

    private static QualifiedName name(StandInNamespace ns, String name) {
        return new QualifiedName(ns.getNamespaceIndex(), name);
    }

    private interface Body {
        Variant[] apply(Variant[] inputs) throws UaException;
    }
}
