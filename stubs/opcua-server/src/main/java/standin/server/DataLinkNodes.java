/* The tags that the data-link plug-in (003_opcua) reads and writes: writable variables in a folder under Objects,
 * one per data type the link maps, each BrowseName in the namespace of its NodeId. */
package standin.server;

import static org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.Unsigned.ubyte;
import static org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.Unsigned.uint;
import static org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.Unsigned.ulong;
import static org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.Unsigned.ushort;

import org.eclipse.milo.opcua.sdk.core.AccessLevel;
import org.eclipse.milo.opcua.sdk.core.Reference;
import org.eclipse.milo.opcua.sdk.core.ValueRanks;
import org.eclipse.milo.opcua.sdk.server.identity.UsernameIdentityValidator;
import org.eclipse.milo.opcua.sdk.server.nodes.UaFolderNode;
import org.eclipse.milo.opcua.sdk.server.nodes.UaVariableNode;
import org.eclipse.milo.opcua.stack.core.Identifiers;
import org.eclipse.milo.opcua.stack.core.types.builtin.ByteString;
import org.eclipse.milo.opcua.stack.core.types.builtin.DataValue;
import org.eclipse.milo.opcua.stack.core.types.builtin.DateTime;
import org.eclipse.milo.opcua.stack.core.types.builtin.LocalizedText;
import org.eclipse.milo.opcua.stack.core.types.builtin.NodeId;
import org.eclipse.milo.opcua.stack.core.types.builtin.QualifiedName;
import org.eclipse.milo.opcua.stack.core.types.builtin.Variant;
import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.UInteger;

public final class DataLinkNodes {

    /** The folder under Objects; a tag's name on the link is "Objects.Tags." plus the variable's name. */
    public static final String FOLDER = "Tags";

    /** The user name login the server accepts beside anonymous ones. */
    public static final String USER = "operator";
    public static final String PASSWORD = "operator-pw";

    /** The identity check for user name logins: only USER with PASSWORD. */
    static boolean login(UsernameIdentityValidator.AuthenticationChallenge challenge) {
        return USER.equals(challenge.getUsername()) && PASSWORD.equals(challenge.getPassword());
    }

    static void create(StandInNamespace ns) {
        UaFolderNode folder = new UaFolderNode(ns.getNodeContext(), ns.nodeId(FOLDER), name(ns, FOLDER), LocalizedText.english(FOLDER));
        ns.getNodeManager().addNode(folder);
        folder.addReference(new Reference(folder.getNodeId(), Identifiers.Organizes, Identifiers.ObjectsFolder.expanded(), false));

        add(ns, folder, "Boolean", Identifiers.Boolean, true);
        add(ns, folder, "SByte", Identifiers.SByte, (byte) -5);
        add(ns, folder, "Byte", Identifiers.Byte, ubyte(200));
        add(ns, folder, "Int16", Identifiers.Int16, (short) -1234);
        add(ns, folder, "UInt16", Identifiers.UInt16, ushort(40000));
        add(ns, folder, "Int32", Identifiers.Int32, -123456);
        add(ns, folder, "UInt32", Identifiers.UInt32, uint(3000000000L));
        add(ns, folder, "Int64", Identifiers.Int64, -1234567890123L);
        add(ns, folder, "UInt64", Identifiers.UInt64, ulong(10000000000L));
        add(ns, folder, "Float", Identifiers.Float, 1.5f);
        add(ns, folder, "Double", Identifiers.Double, 2.25);
        add(ns, folder, "String", Identifiers.String, "text");
        add(ns, folder, "DateTime", Identifiers.DateTime, new DateTime(java.time.Instant.parse("2024-01-02T03:04:05Z")));
        add(ns, folder, "ByteString", Identifiers.ByteString, ByteString.of(new byte[]{1, 2, 3}));
        add(ns, folder, "Int32Array", Identifiers.Int32, new Integer[]{1, 2, 3});
        add(ns, folder, "DoubleArray", Identifiers.Double, new Double[]{0.5, 1.5});
        add(ns, folder, "StringArray", Identifiers.String, new String[]{"a", "b"});
    }

    private static QualifiedName name(StandInNamespace ns, String name) {
        return new QualifiedName(ns.getNamespaceIndex(), name);
    }

    private static void add(StandInNamespace ns, UaFolderNode folder, String name, NodeId dataType, Object value) {
        boolean array = value.getClass().isArray();
        UaVariableNode node = new UaVariableNode.UaVariableNodeBuilder(ns.getNodeContext())
                .setNodeId(ns.nodeId(FOLDER + "." + name))
                .setAccessLevel(AccessLevel.toValue(AccessLevel.READ_WRITE))
                .setUserAccessLevel(AccessLevel.toValue(AccessLevel.READ_WRITE))
                .setBrowseName(name(ns, name))
                .setDisplayName(LocalizedText.english(name))
                .setDataType(dataType)
                .setValueRank(array ? ValueRanks.OneDimension : ValueRanks.Scalar)
                .setArrayDimensions(array ? new UInteger[]{uint(0)} : null)
                .setTypeDefinition(Identifiers.BaseDataVariableType)
                .build();
        node.setValue(new DataValue(new Variant(value)));
        ns.getNodeManager().addNode(node);
        folder.addOrganizes(node);
    }
}
