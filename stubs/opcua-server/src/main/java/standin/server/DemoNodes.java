/*
 * Nodes the client parts' jobs share, under Objects/Demo: a changing variable, a method with input and output
 * arguments, a historizing variable whose history can be read and updated, and a method that raises an event.
 */
package standin.server;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.eclipse.milo.opcua.sdk.core.AccessLevel;
import org.eclipse.milo.opcua.sdk.core.Reference;
import org.eclipse.milo.opcua.sdk.server.api.methods.AbstractMethodInvocationHandler;
import org.eclipse.milo.opcua.sdk.server.api.services.AttributeHistoryServices.HistoryReadContext;
import org.eclipse.milo.opcua.sdk.server.api.services.AttributeHistoryServices.HistoryUpdateContext;
import org.eclipse.milo.opcua.sdk.server.model.nodes.objects.BaseEventTypeNode;
import org.eclipse.milo.opcua.sdk.server.nodes.UaFolderNode;
import org.eclipse.milo.opcua.sdk.server.nodes.UaMethodNode;
import org.eclipse.milo.opcua.sdk.server.nodes.UaVariableNode;
import org.eclipse.milo.opcua.stack.core.Identifiers;
import org.eclipse.milo.opcua.stack.core.StatusCodes;
import org.eclipse.milo.opcua.stack.core.UaException;
import org.eclipse.milo.opcua.stack.core.types.builtin.ByteString;
import org.eclipse.milo.opcua.stack.core.types.builtin.DataValue;
import org.eclipse.milo.opcua.stack.core.types.builtin.DateTime;
import org.eclipse.milo.opcua.stack.core.types.builtin.DiagnosticInfo;
import org.eclipse.milo.opcua.stack.core.types.builtin.ExtensionObject;
import org.eclipse.milo.opcua.stack.core.types.builtin.LocalizedText;
import org.eclipse.milo.opcua.stack.core.types.builtin.NodeId;
import org.eclipse.milo.opcua.stack.core.types.builtin.QualifiedName;
import org.eclipse.milo.opcua.stack.core.types.builtin.StatusCode;
import org.eclipse.milo.opcua.stack.core.types.builtin.Variant;
import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.UByte;
import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.Unsigned;
import org.eclipse.milo.opcua.stack.core.types.enumerated.TimestampsToReturn;
import org.eclipse.milo.opcua.stack.core.types.structured.Argument;
import org.eclipse.milo.opcua.stack.core.types.structured.DeleteRawModifiedDetails;
import org.eclipse.milo.opcua.stack.core.types.structured.HistoryData;
import org.eclipse.milo.opcua.stack.core.types.structured.HistoryReadDetails;
import org.eclipse.milo.opcua.stack.core.types.structured.HistoryReadResult;
import org.eclipse.milo.opcua.stack.core.types.structured.HistoryReadValueId;
import org.eclipse.milo.opcua.stack.core.types.structured.HistoryUpdateDetails;
import org.eclipse.milo.opcua.stack.core.types.structured.HistoryUpdateResult;
import org.eclipse.milo.opcua.stack.core.types.structured.ReadRawModifiedDetails;
import org.eclipse.milo.opcua.stack.core.types.structured.UpdateDataDetails;

public final class DemoNodes {

    public static final String FOLDER = "Demo";
    public static final String COUNTER = "Demo.Counter";
    public static final String MULTIPLY = "Demo.Multiply";
    public static final String HISTORY = "Demo.History";
    public static final String RAISE_EVENT = "Demo.RaiseEvent";

    private final StandInNamespace ns;
    private final NodeId historyId;
    /** The history of Demo.History by source time (UTC ticks). */
    private final TreeMap<Long, DataValue> history = new TreeMap<>();
    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stand-in counter");
        t.setDaemon(true);
        return t;
    });

    DemoNodes(StandInNamespace ns) {
        this.ns = ns;
        this.historyId = ns.nodeId(HISTORY);
    }

    void create() {
        UaFolderNode folder = new UaFolderNode(ns.getNodeContext(), ns.nodeId(FOLDER), new QualifiedName(ns.getNamespaceIndex(), FOLDER),
                LocalizedText.english(FOLDER));
        ns.getNodeManager().addNode(folder);
        folder.addReference(new Reference(folder.getNodeId(), Identifiers.Organizes, Identifiers.ObjectsFolder.expanded(), false));

        UaVariableNode counter = variable(folder, COUNTER, "Counter", Identifiers.Int32, new Variant(0), AccessLevel.toValue(AccessLevel.READ_ONLY));
        ticker.scheduleAtFixedRate(() -> counter.setValue(new DataValue(new Variant((Integer) counter.getValue().getValue().getValue() + 1))),
                100, 100, TimeUnit.MILLISECONDS);

        UaVariableNode historizing = variable(folder, HISTORY, "History", Identifiers.Double, new Variant(0.0),
                AccessLevel.toValue(AccessLevel.CurrentRead, AccessLevel.CurrentWrite, AccessLevel.HistoryRead, AccessLevel.HistoryWrite));
        historizing.setHistorizing(true);
        long now = DateTime.now().getUtcTime();
        for (int i = 10; i > 0; i--)
            store(new DataValue(new Variant((double) i), StatusCode.GOOD, new DateTime(now - i * 10_000_000L)));
        historizing.setValue(history.lastEntry().getValue());

        method(folder, MULTIPLY, "Multiply",
                new Argument[] { argument("a", "first factor"), argument("b", "second factor") },
                new Argument[] { argument("product", "a times b") },
                in -> new Variant[] { new Variant((Double) in[0].getValue() * (Double) in[1].getValue()) });
        method(folder, RAISE_EVENT, "RaiseEvent", new Argument[0], new Argument[0], in -> {
            raiseEvent("Event raised on demand");
            return new Variant[0];
        });
    }

    void stop() {
        ticker.shutdownNow();
    }

    private UaVariableNode variable(UaFolderNode folder, String id, String name, NodeId dataType, Variant value, UByte accessLevel) {
        UaVariableNode node = new UaVariableNode.UaVariableNodeBuilder(ns.getNodeContext())
                .setNodeId(ns.nodeId(id))
                .setAccessLevel(accessLevel)
                .setUserAccessLevel(accessLevel)
                .setBrowseName(new QualifiedName(ns.getNamespaceIndex(), name))
                .setDisplayName(LocalizedText.english(name))
                .setDataType(dataType)
                .setTypeDefinition(Identifiers.BaseDataVariableType)
                .build();
        node.setValue(new DataValue(value));
        ns.getNodeManager().addNode(node);
        folder.addOrganizes(node);
        return node;
    }

    private static Argument argument(String name, String description) {
        return new Argument(name, Identifiers.Double, -1, null, LocalizedText.english(description));
    }

    interface Body {
        Variant[] call(Variant[] inputs) throws UaException;
    }

    private void method(UaFolderNode folder, String id, String name, Argument[] inputs, Argument[] outputs, Body body) {
        UaMethodNode node = UaMethodNode.builder(ns.getNodeContext())
                .setNodeId(ns.nodeId(id))
                .setBrowseName(new QualifiedName(ns.getNamespaceIndex(), name))
                .setDisplayName(LocalizedText.english(name))
                .build();
        node.setInputArguments(inputs);
        node.setOutputArguments(outputs);
        node.setInvocationHandler(new AbstractMethodInvocationHandler(node) {
            public Argument[] getInputArguments() {
                return inputs;
            }

            public Argument[] getOutputArguments() {
                return outputs;
            }

            protected Variant[] invoke(InvocationContext context, Variant[] in) throws UaException {
                return body.call(in);
            }
        });
        ns.getNodeManager().addNode(node);
        folder.addReference(new Reference(folder.getNodeId(), Identifiers.HasComponent, node.getNodeId().expanded(), true));
    }

    /** Posts a BaseEventType event whose source is the Server object. */
    void raiseEvent(String message) throws UaException {
        BaseEventTypeNode event = ns.getServer().getEventFactory().createEvent(ns.nodeId(UUID.randomUUID().toString()), Identifiers.BaseEventType);
        event.setBrowseName(new QualifiedName(1, "DemoEvent"));
        event.setDisplayName(LocalizedText.english("DemoEvent"));
        event.setEventId(ByteString.of(UUID.randomUUID().toString().getBytes()));
        event.setEventType(Identifiers.BaseEventType);
        event.setSourceNode(Identifiers.Server);
        event.setSourceName("Server");
        event.setTime(DateTime.now());
        event.setReceiveTime(DateTime.NULL_VALUE);
        event.setMessage(LocalizedText.english(message));
        event.setSeverity(Unsigned.ushort(500));
        ns.getServer().getEventBus().post(event);
        event.delete();
    }

    private synchronized void store(DataValue value) {
        history.put(value.getSourceTime().getUtcTime(), value);
    }

    /** Reads raw history of Demo.History, numValuesPerNode at a time, the continuation point holding the next index. */
    synchronized void historyRead(HistoryReadContext context, HistoryReadDetails details, TimestampsToReturn timestamps,
            List<HistoryReadValueId> readValueIds) {
        List<HistoryReadResult> results = new ArrayList<>();
        for (HistoryReadValueId id : readValueIds) {
            if (!historyId.equals(id.getNodeId()) || !(details instanceof ReadRawModifiedDetails)
                    || ((ReadRawModifiedDetails) details).getIsReadModified()) {
                results.add(new HistoryReadResult(new StatusCode(historyId.equals(id.getNodeId())
                        ? StatusCodes.Bad_HistoryOperationUnsupported : StatusCodes.Bad_NodeIdUnknown), null, null));
                continue;
            }
            ReadRawModifiedDetails raw = (ReadRawModifiedDetails) details;
            long start = raw.getStartTime().getUtcTime();
            long end = raw.getEndTime().isNull() ? Long.MAX_VALUE : raw.getEndTime().getUtcTime();
            List<DataValue> values = new ArrayList<>(history.subMap(Math.min(start, end), true, Math.max(start, end), true).values());
            int from = id.getContinuationPoint().isNull() ? 0 : ByteBuffer.wrap(id.getContinuationPoint().bytes()).getInt();
            int max = raw.getNumValuesPerNode().intValue();
            int to = max == 0 ? values.size() : Math.min(values.size(), from + max);
            ByteString next = to < values.size() ? ByteString.of(ByteBuffer.allocate(4).putInt(to).array()) : ByteString.NULL_VALUE;
            HistoryData data = new HistoryData(values.subList(Math.min(from, to), to).toArray(new DataValue[0]));
            results.add(new HistoryReadResult(StatusCode.GOOD, next,
                    ExtensionObject.encode(ns.getServer().getSerializationContext(), data)));
        }
        context.success(results);
    }

    /** Inserts, replaces or updates values of Demo.History, or deletes those in a time range. */
    synchronized void historyUpdate(HistoryUpdateContext context, List<HistoryUpdateDetails> updateDetails) {
        List<HistoryUpdateResult> results = new ArrayList<>();
        for (HistoryUpdateDetails d : updateDetails) {
            if (!historyId.equals(d.getNodeId())) {
                results.add(new HistoryUpdateResult(new StatusCode(StatusCodes.Bad_NodeIdUnknown), null, null));
            } else if (d instanceof UpdateDataDetails) {
                UpdateDataDetails u = (UpdateDataDetails) d;
                List<StatusCode> ops = new ArrayList<>();
                for (DataValue v : u.getUpdateValues()) {
                    boolean exists = history.containsKey(v.getSourceTime().getUtcTime());
                    switch (u.getPerformInsertReplace()) {
                        case Insert:
                            ops.add(exists ? new StatusCode(StatusCodes.Bad_EntryExists) : store(v, StatusCodes.Good_EntryInserted));
                            break;
                        case Replace:
                            ops.add(exists ? store(v, StatusCodes.Good_EntryReplaced) : new StatusCode(StatusCodes.Bad_NoEntryExists));
                            break;
                        default:
                            ops.add(store(v, exists ? StatusCodes.Good_EntryReplaced : StatusCodes.Good_EntryInserted));
                    }
                }
                results.add(new HistoryUpdateResult(StatusCode.GOOD, ops.toArray(new StatusCode[0]), new DiagnosticInfo[0]));
            } else if (d instanceof DeleteRawModifiedDetails) {
                DeleteRawModifiedDetails del = (DeleteRawModifiedDetails) d;
                Map<Long, DataValue> range = history.subMap(del.getStartTime().getUtcTime(), true, del.getEndTime().getUtcTime(), false);
                StatusCode status = range.isEmpty() ? new StatusCode(StatusCodes.Good_NoData) : StatusCode.GOOD;
                range.clear();
                results.add(new HistoryUpdateResult(status, new StatusCode[0], new DiagnosticInfo[0]));
            } else {
                results.add(new HistoryUpdateResult(new StatusCode(StatusCodes.Bad_HistoryOperationUnsupported), null, null));
            }
        }
        context.success(results);
    }

    private StatusCode store(DataValue value, long status) {
        store(value);
        return new StatusCode(status);
    }
}
