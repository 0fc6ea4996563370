/* The node that ClientExample1 (002_elrotor) translates: reached from RootFolder, its BrowseName in namespace 0. */
package standin.server;

import org.eclipse.milo.opcua.sdk.core.AccessLevel;
import org.eclipse.milo.opcua.sdk.core.Reference;
import org.eclipse.milo.opcua.sdk.server.nodes.UaVariableNode;
import org.eclipse.milo.opcua.stack.core.Identifiers;
import org.eclipse.milo.opcua.stack.core.types.builtin.DataValue;
import org.eclipse.milo.opcua.stack.core.types.builtin.LocalizedText;
import org.eclipse.milo.opcua.stack.core.types.builtin.QualifiedName;
import org.eclipse.milo.opcua.stack.core.types.builtin.Variant;

final class ElrotorNodes {

    static final String NAME = "Applications.DemoAppl_1.x1112Preheater_FuD.HE1112.TTColdIn.In.Forward.Value";

    static void create(StandInNamespace ns) {
        UaVariableNode node = new UaVariableNode.UaVariableNodeBuilder(ns.getNodeContext())
                .setNodeId(ns.nodeId(NAME))
                .setAccessLevel(AccessLevel.toValue(AccessLevel.READ_WRITE))
                .setUserAccessLevel(AccessLevel.toValue(AccessLevel.READ_WRITE))
                .setBrowseName(new QualifiedName(0, NAME))
                .setDisplayName(LocalizedText.english(NAME))
                .setDataType(Identifiers.Double)
                .setTypeDefinition(Identifiers.BaseDataVariableType)
                .build();
        node.setValue(new DataValue(new Variant(21.5)));
        ns.getNodeManager().addNode(node);
        node.addReference(new Reference(node.getNodeId(), Identifiers.Organizes, Identifiers.RootFolder.expanded(), false));
    }
}
