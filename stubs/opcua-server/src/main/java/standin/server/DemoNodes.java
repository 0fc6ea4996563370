/*
 * Nodes the client parts' jobs share, under Objects/Demo: a changing variable, a method with input and output
 * arguments, a historizing variable whose history can be read and updated and keeps the values written to it, and a
 * method that raises an event.
 */
package standin.server;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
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
import org.eclipse.milo.opcua.stack.core.AttributeId;
import org.eclipse.milo.opcua.stack.core.Identifiers;
import org.eclipse.milo.opcua.stack.core.StatusCodes;
import org.eclipse.milo.opcua.stack.core.UaException;
import org.eclipse.milo.opcua.stack.core.serialization.UaStructure;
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
import org.eclipse.milo.opcua.stack.core.types.enumerated.HistoryUpdateType;
import org.eclipse.milo.opcua.stack.core.types.enumerated.PerformUpdateType;
import org.eclipse.milo.opcua.stack.core.types.enumerated.TimestampsToReturn;
import org.eclipse.milo.opcua.stack.core.types.structured.Argument;
import org.eclipse.milo.opcua.stack.core.types.structured.DeleteAtTimeDetails;
import org.eclipse.milo.opcua.stack.core.types.structured.DeleteEventDetails;
import org.eclipse.milo.opcua.stack.core.types.structured.DeleteRawModifiedDetails;
import org.eclipse.milo.opcua.stack.core.types.structured.HistoryData;
import org.eclipse.milo.opcua.stack.core.types.structured.HistoryEvent;
import org.eclipse.milo.opcua.stack.core.types.structured.HistoryEventFieldList;
import org.eclipse.milo.opcua.stack.core.types.structured.HistoryModifiedData;
import org.eclipse.milo.opcua.stack.core.types.structured.HistoryReadDetails;
import org.eclipse.milo.opcua.stack.core.types.structured.HistoryReadResult;
import org.eclipse.milo.opcua.stack.core.types.structured.HistoryReadValueId;
import org.eclipse.milo.opcua.stack.core.types.structured.HistoryUpdateDetails;
import org.eclipse.milo.opcua.stack.core.types.structured.HistoryUpdateResult;
import org.eclipse.milo.opcua.stack.core.types.structured.ModificationInfo;
import org.eclipse.milo.opcua.stack.core.types.structured.ReadAtTimeDetails;
import org.eclipse.milo.opcua.stack.core.types.structured.ReadEventDetails;
import org.eclipse.milo.opcua.stack.core.types.structured.ReadProcessedDetails;
import org.eclipse.milo.opcua.stack.core.types.structured.ReadRawModifiedDetails;
import org.eclipse.milo.opcua.stack.core.types.structured.SimpleAttributeOperand;
import org.eclipse.milo.opcua.stack.core.types.structured.UpdateDataDetails;

public final class DemoNodes {

    public static final String FOLDER = "Demo";
    public static final String COUNTER = "Demo.Counter";
    public static final String MULTIPLY = "Demo.Multiply";
    public static final String HISTORY = "Demo.History";
    public static final String RAISE_EVENT = "Demo.RaiseEvent";

    private final StandInNamespace ns;
    private final NodeId historyId;
    private final NodeId folderId;
    /** Values replaced or deleted from the history of Demo.History, oldest first. */
    private final List<Modification> modified = new ArrayList<>();
    /** The events raised through Demo.RaiseEvent, their fields by browse name. */
    private final List<Map<String, Variant>> eventHistory = new ArrayList<>();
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
        this.folderId = ns.nodeId(FOLDER);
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
        // a value written to it enters its history too, at its source time (the time of the write where it had none)
        historizing.addAttributeObserver((node, attribute, value) -> {
            if (attribute == AttributeId.Value)
                store((DataValue) value);
        });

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
        Map<String, Variant> fields = new HashMap<>();
        fields.put("EventId", new Variant(event.getEventId()));
        fields.put("EventType", new Variant(event.getEventType()));
        fields.put("SourceNode", new Variant(event.getSourceNode()));
        fields.put("SourceName", new Variant(event.getSourceName()));
        fields.put("Time", new Variant(event.getTime()));
        fields.put("Message", new Variant(event.getMessage()));
        fields.put("Severity", new Variant(event.getSeverity()));
        synchronized (this) {
            eventHistory.add(fields);
        }
        event.delete();
    }

    private synchronized void store(DataValue value) {
        history.put(value.getSourceTime().getUtcTime(), value);
    }

    /**
     * Reads the history of Demo.History (raw, modified, at times, processed) or the events raised on Demo, a page of
     * numValuesPerNode at a time, the continuation point holding the next index.
     */
    synchronized void historyRead(HistoryReadContext context, HistoryReadDetails details, TimestampsToReturn timestamps,
            List<HistoryReadValueId> readValueIds) {
        // This stub ignores the timestamps argument and returns each value with the timestamps it
        // was stored with, whereas an OPC UA server returns the source timestamp, the server
        // timestamp, both or neither, as TimestampsToReturn asks.
        List<HistoryReadResult> results = new ArrayList<>();
        for (HistoryReadValueId id : readValueIds) {
            boolean events = details instanceof ReadEventDetails;
            if (!(events ? folderId : historyId).equals(id.getNodeId())) {
                results.add(new HistoryReadResult(new StatusCode(historyId.equals(id.getNodeId()) || folderId.equals(id.getNodeId())
                        ? StatusCodes.Bad_HistoryOperationUnsupported : StatusCodes.Bad_NodeIdUnknown), null, null));
                continue;
            }
            List<?> items;
            long max = 0;
            if (details instanceof ReadRawModifiedDetails) {
                ReadRawModifiedDetails raw = (ReadRawModifiedDetails) details;
                long start = raw.getStartTime().getUtcTime();
                long end = raw.getEndTime().isNull() ? Long.MAX_VALUE : raw.getEndTime().getUtcTime();
                // Here getReturnBounds() is never read, so no bounding values are added at the
                // start and end of the range, as an OPC UA server does when ReadRawModifiedDetails
                // asks for bounds.
                items = raw.getIsReadModified() ? modifiedBetween(Math.min(start, end), Math.max(start, end))
                        : new ArrayList<>(history.subMap(Math.min(start, end), true, Math.max(start, end), true).values());
                max = raw.getNumValuesPerNode().longValue();
            } else if (details instanceof ReadAtTimeDetails) {
                items = atTimes(((ReadAtTimeDetails) details).getReqTimes());
            } else if (details instanceof ReadProcessedDetails) {
                items = processed((ReadProcessedDetails) details);
                if (items == null) {
                    results.add(new HistoryReadResult(new StatusCode(StatusCodes.Bad_AggregateNotSupported), null, null));
                    continue;
                }
            } else if (events) {
                ReadEventDetails read = (ReadEventDetails) details;
                items = events(read);
                max = read.getNumValuesPerNode().longValue();
            } else {
                results.add(new HistoryReadResult(new StatusCode(StatusCodes.Bad_HistoryOperationUnsupported), null, null));
                continue;
            }
            int from = id.getContinuationPoint().isNull() ? 0 : ByteBuffer.wrap(id.getContinuationPoint().bytes()).getInt();
            int to = max == 0 ? items.size() : (int) Math.min(items.size(), from + max);
            ByteString next = to < items.size() ? ByteString.of(ByteBuffer.allocate(4).putInt(to).array()) : ByteString.NULL_VALUE;
            List<?> page = items.subList(Math.min(from, to), to);
            UaStructure data;
            if (events) {
                data = new HistoryEvent(page.toArray(new HistoryEventFieldList[0]));
            } else if (details instanceof ReadRawModifiedDetails && ((ReadRawModifiedDetails) details).getIsReadModified()) {
                List<DataValue> values = new ArrayList<>();
                List<ModificationInfo> infos = new ArrayList<>();
                for (Object o : page) {
                    values.add(((Modification) o).value);
                    infos.add(((Modification) o).info);
                }
                data = new HistoryModifiedData(values.toArray(new DataValue[0]), infos.toArray(new ModificationInfo[0]));
            } else {
                data = new HistoryData(page.toArray(new DataValue[0]));
            }
            results.add(new HistoryReadResult(StatusCode.GOOD, next,
                    ExtensionObject.encode(ns.getServer().getSerializationContext(), data)));
        }
        context.success(results);
    }

    /** A value replaced or deleted from the history, with when and how. */
    private static final class Modification {
        final DataValue value;
        final ModificationInfo info;

        Modification(DataValue value, HistoryUpdateType type) {
            this.value = value;
            this.info = new ModificationInfo(DateTime.now(), type, null);
        }
    }

    private List<Modification> modifiedBetween(long start, long end) {
        List<Modification> found = new ArrayList<>();
        for (Modification m : modified) {
            long t = m.value.getSourceTime().getUtcTime();
            if (t >= start && t <= end)
                found.add(m);
        }
        return found;
    }

    /** The value at each time: the one stored there, else the last before it (stepped), else Bad_NoData. */
    private List<DataValue> atTimes(DateTime[] times) {
        List<DataValue> values = new ArrayList<>();
        for (DateTime t : times) {
            Map.Entry<Long, DataValue> e = history.floorEntry(t.getUtcTime());
            if (e == null)
                values.add(new DataValue(Variant.NULL_VALUE, new StatusCode(StatusCodes.Bad_NoData), t));
            else if (e.getKey() == t.getUtcTime())
                values.add(e.getValue());
            else
                values.add(new DataValue(e.getValue().getValue(), new StatusCode(StatusCodes.Uncertain_DataSubNormal), t));
        }
        return values;
    }

    /** One aggregate (Average, Minimum, Maximum or Count) per processing interval; null for another aggregate. */
    private List<DataValue> processed(ReadProcessedDetails details) {
        NodeId aggregate = details.getAggregateType()[0];
        long start = details.getStartTime().getUtcTime();
        long end = details.getEndTime().getUtcTime();
        long interval = details.getProcessingInterval() <= 0 ? end - start : (long) (details.getProcessingInterval() * 10_000);
        List<DataValue> values = new ArrayList<>();
        for (long t = start; t < end; t += interval) {
            double sum = 0, min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
            int count = 0;
            for (DataValue v : history.subMap(t, true, Math.min(t + interval, end), false).values()) {
                double d = ((Number) v.getValue().getValue()).doubleValue();
                sum += d;
                min = Math.min(min, d);
                max = Math.max(max, d);
                count++;
            }
            Variant result;
            if (Identifiers.AggregateFunction_Count.equals(aggregate))
                result = new Variant(count);
            else if (count == 0)
                result = null;
            else if (Identifiers.AggregateFunction_Average.equals(aggregate))
                result = new Variant(sum / count);
            else if (Identifiers.AggregateFunction_Minimum.equals(aggregate))
                result = new Variant(min);
            else if (Identifiers.AggregateFunction_Maximum.equals(aggregate))
                result = new Variant(max);
            else
                return null;
            values.add(result == null ? new DataValue(Variant.NULL_VALUE, new StatusCode(StatusCodes.Bad_NoData), new DateTime(t))
                    : new DataValue(result, StatusCode.GOOD, new DateTime(t)));
        }
        return values;
    }

    /** The events raised on Demo in the time range, each with the fields its select clauses name (by browse name). */
    private List<HistoryEventFieldList> events(ReadEventDetails details) {
        long start = details.getStartTime().getUtcTime();
        long end = details.getEndTime().isNull() ? Long.MAX_VALUE : details.getEndTime().getUtcTime();
        // Only the select clauses of the event filter are applied; its where clause is ignored, so
        // every stored event in the time range is returned, whereas an OPC UA server returns only
        // the events that match the where clause.
        SimpleAttributeOperand[] select = details.getFilter().getSelectClauses();
        List<HistoryEventFieldList> found = new ArrayList<>();
        for (Map<String, Variant> event : eventHistory) {
            long t = ((DateTime) event.get("Time").getValue()).getUtcTime();
            if (t < start || t > end)
                continue;
            Variant[] fields = new Variant[select.length];
            for (int i = 0; i < select.length; i++) {
                QualifiedName[] path = select[i].getBrowsePath();
                Variant v = path == null || path.length != 1 ? null : event.get(path[0].getName());
                fields[i] = v == null ? Variant.NULL_VALUE : v;
            }
            found.add(new HistoryEventFieldList(fields));
        }
        return found;
    }

    /** Inserts, replaces or updates values of Demo.History, or deletes those in a time range. */
    synchronized void historyUpdate(HistoryUpdateContext context, List<HistoryUpdateDetails> updateDetails) {
        List<HistoryUpdateResult> results = new ArrayList<>();
        for (HistoryUpdateDetails d : updateDetails) {
            if (d instanceof DeleteEventDetails && folderId.equals(d.getNodeId())) {
                List<StatusCode> ops = new ArrayList<>();
                for (ByteString eventId : ((DeleteEventDetails) d).getEventIds()) {
                    boolean removed = eventHistory.removeIf(e -> eventId.equals(e.get("EventId").getValue()));
                    ops.add(new StatusCode(removed ? 0L : StatusCodes.Bad_NoEntryExists));
                }
                results.add(new HistoryUpdateResult(StatusCode.GOOD, ops.toArray(new StatusCode[0]), new DiagnosticInfo[0]));
            } else if (!historyId.equals(d.getNodeId())) {
                results.add(new HistoryUpdateResult(new StatusCode(StatusCodes.Bad_NodeIdUnknown), null, null));
            } else if (d instanceof UpdateDataDetails) {
                UpdateDataDetails u = (UpdateDataDetails) d;
                List<StatusCode> ops = new ArrayList<>();
                for (DataValue v : u.getUpdateValues()) {
                    DataValue old = history.get(v.getSourceTime().getUtcTime());
                    boolean exists = old != null;
                    if (exists && u.getPerformInsertReplace() != PerformUpdateType.Insert)
                        modified.add(new Modification(old, HistoryUpdateType.Replace));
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
                for (DataValue old : range.values())
                    modified.add(new Modification(old, HistoryUpdateType.Delete));
                range.clear();
                results.add(new HistoryUpdateResult(status, new StatusCode[0], new DiagnosticInfo[0]));
            } else if (d instanceof DeleteAtTimeDetails) {
                List<StatusCode> ops = new ArrayList<>();
                for (DateTime t : ((DeleteAtTimeDetails) d).getReqTimes()) {
                    DataValue old = history.remove(t.getUtcTime());
                    if (old != null)
                        modified.add(new Modification(old, HistoryUpdateType.Delete));
                    ops.add(new StatusCode(old == null ? StatusCodes.Bad_NoEntryExists : 0L));
                }
                results.add(new HistoryUpdateResult(StatusCode.GOOD, ops.toArray(new StatusCode[0]), new DiagnosticInfo[0]));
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
