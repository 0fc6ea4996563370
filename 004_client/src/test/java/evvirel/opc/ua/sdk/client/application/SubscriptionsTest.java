package evvirel.opc.ua.sdk.client.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.ExtensionObject;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.builtintypes.Variant;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.CallMethodRequest;
import org.opcfoundation.ua.core.EventFieldList;
import org.opcfoundation.ua.core.EventFilter;
import org.opcfoundation.ua.core.FilterOperator;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.LiteralOperand;
import org.opcfoundation.ua.core.MonitoredItemCreateRequest;
import org.opcfoundation.ua.core.MonitoringMode;
import org.opcfoundation.ua.core.MonitoringParameters;
import org.opcfoundation.ua.core.ResponseHeader;
import org.opcfoundation.ua.core.ServerState;

import evvirel.opc.ua.sdk.client.application.listener.MonitoredItemNotificationListener;
import evvirel.opc.ua.sdk.client.application.listener.SetMonitoredModeListener;
import evvirel.opc.ua.sdk.client.application.listener.SubscriptionListener;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AlarmConditionNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.ServerNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.BaseDataVariableNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.DataItemNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.FiniteTransitionVariableNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.ServerStatusNode;
import evvirel.opc.ua.sdk.client.core.BrowseNames;
import evvirel.opc.ua.sdk.client.core.UaContentFilter;
import evvirel.opc.ua.sdk.client.core.UaReadValueId;
import evvirel.opc.ua.sdk.client.core.attributes.UaAttributes;
import evvirel.opc.ua.sdk.client.utils.UaEventFilterUtils;

/** Subscriptions, event items and the typed node model behind the licence check, against the stand-in server. */
public class SubscriptionsTest {

    static StandInSession server;
    static UaClient client;

    @BeforeClass
    public static void open() throws Exception {
        server = new StandInSession();
        client = server.client();
    }

    @AfterClass
    public static void close() throws Exception {
        client.close();
        server.close();
    }

    /** Collects the values and events items report. */
    static class Notifications implements MonitoredItemNotificationListener {
        final BlockingQueue<Object[]> values = new LinkedBlockingQueue<>();
        final BlockingQueue<EventFieldList> events = new LinkedBlockingQueue<>();

        public void onValueNotification(MonitoredItem item, DataValue value) {
            values.add(new Object[] { item, value });
        }

        public void onEventNotification(MonitoredItem item, EventFieldList fields) {
            events.add(fields);
        }
    }

    @Test(timeout = 60000)
    public void subscriptionWithDataChangeItems() throws Exception {
        UaSubscriptionManager manager = client.getSubscriptionManager();
        BlockingQueue<UaSubscription> keepAlives = new LinkedBlockingQueue<>();
        manager.addSubscriptionListener(new SubscriptionListener() {
            public void onSubscriptionKeepAlive(UaSubscription subscription, DateTime publishTime) {
                keepAlives.add(subscription);
            }

            public void onStatusChangeNotification(UaSubscription subscription, StatusCode status) {
            }

            public void onPublishFailure(ServiceResultException exception) {
            }

            public void onNotificationDataLost(UaSubscription subscription) {
            }
        });
        UaSubscription subscription = manager.createSubscription(100);
        Notifications notifications = new Notifications();
        NodeId counter = StandInSession.node(client, "Demo.Counter");
        NodeId history = StandInSession.node(client, "Demo.History");
        // two items without parameters of their own
        List<MonitoredItem> items = subscription.createMonitoredItems(Arrays.asList(
                new MonitoredItemCreateRequest(new UaReadValueId(counter, UaAttributes.Value), MonitoringMode.Reporting, null),
                new MonitoredItemCreateRequest(new UaReadValueId(history, UaAttributes.Value), MonitoringMode.Reporting, null)),
                notifications);
        assertTrue(items.get(0).getStatusCode().isGood() && items.get(1).getStatusCode().isGood());
        assertNotEquals(items.get(0).getClientHandle(), items.get(1).getClientHandle());
        assertEquals(null, client.getSessionConfiguration().getDefaultMonitoringParameters().getClientHandle());

        client.writeValue(history, 7.25);
        boolean counterSeen = false, historySeen = false;
        while (!(counterSeen && historySeen)) {
            Object[] n = notifications.values.poll(20, TimeUnit.SECONDS);
            counterSeen |= n[0] == items.get(0);
            historySeen |= n[0] == items.get(1) && Double.valueOf(7.25).equals(((DataValue) n[1]).getValue().getValue());
        }

        assertTrue(manager.modifySubscription(subscription.getSubscriptionId(), 200, new UnsignedInteger(30), new UnsignedInteger(3),
                subscription.getMaxNotificationsPerPublish(), subscription.getPriority(), new UnsignedInteger(10000)).isGood());
        assertEquals(200.0, subscription.getRevisedPublishingInterval(), 0.0);

        CompletableFuture<StatusCode[]> mode = new CompletableFuture<>();
        subscription.setMonitoringModeAsync(MonitoringMode.Disabled, new UnsignedInteger(10000),
                new SetMonitoredModeListener() {
                    public void onSetMonitoredMode(ResponseHeader header, StatusCode[] results, DiagnosticInfo[] diagnostics) {
                        mode.complete(results);
                    }

                    public void onSetMonitoredModeError(ServiceResultException e) {
                        mode.completeExceptionally(e);
                    }
                });
        StatusCode[] modes = mode.get(20, TimeUnit.SECONDS);
        assertEquals(2, modes.length);
        assertTrue(modes[0].isGood() && modes[1].isGood());

        assertTrue(subscription.setPublishingMode(false).isGood());
        assertTrue(!subscription.isPublishingEnabled());
        keepAlives.clear();
        assertEquals(subscription, keepAlives.poll(20, TimeUnit.SECONDS));

        assertTrue(subscription.deleteMonitoredItems(items).length == 2);
        assertTrue(subscription.getMonitoredItems().isEmpty());
        assertTrue(manager.deleteSubscription(subscription.getSubscriptionId())[0].isGood());
    }

    @Test(timeout = 60000)
    public void eventItemReceivesARaisedEvent() throws Exception {
        EventFilter filter = UaEventFilterUtils.createEventfilter(true);
        UaEventFilterUtils.addSelectClause(filter, Identifiers.BaseEventType, BrowseNames.Message);
        UaEventFilterUtils.addSelectClause(filter, Identifiers.BaseEventType, BrowseNames.Severity);
        UaContentFilter where = new UaContentFilter();
        LiteralOperand type = new LiteralOperand();
        type.setValue(new Variant(Identifiers.BaseEventType));
        where.push(FilterOperator.OfType, type);
        filter.setWhereClause(where);

        UaSubscription subscription = client.getSubscriptionManager().createSubscription(100);
        Notifications notifications = new Notifications();
        MonitoredItem item = subscription.createMonitoredItems(new MonitoredItemCreateRequest(
                new UaReadValueId(Identifiers.Server, UaAttributes.EventNotifier), MonitoringMode.Reporting,
                new MonitoringParameters(null, 0.0, new ExtensionObject(filter), new UnsignedInteger(10), true)),
                notifications);
        assertTrue(item.getStatusCode().isGood());

        CallMethodRequest raise = new CallMethodRequest();
        raise.setObjectId(StandInSession.node(client, "Demo"));
        raise.setMethodId(StandInSession.node(client, "Demo.RaiseEvent"));
        raise.setInputArguments(new Variant[0]);
        assertTrue(client.call(raise)[0].getStatusCode().isGood());

        EventFieldList event;
        do {
            event = notifications.events.poll(20, TimeUnit.SECONDS);
        } while (!(event.getEventFields()[1].getValue() instanceof LocalizedText)
                || !"Event raised on demand".equals(((LocalizedText) event.getEventFields()[1].getValue()).getText()));
        assertEquals(3, event.getEventFields().length);
        client.getSubscriptionManager().deleteSubscription(subscription.getSubscriptionId());
    }

    @Test(timeout = 60000)
    public void typedNodesReadAndWriteThroughTheirClasses() throws Exception {
        ServerNode serverNode = (ServerNode) client.getUaNode(Identifiers.Server);
        assertEquals(ServerState.Running, serverNode.getServerStatus().getState());
        assertTrue(client.getUaNode(Identifiers.Server_ServerStatus) instanceof ServerStatusNode);
        assertTrue(Arrays.asList(serverNode.getServerArray()).contains(standin.server.StandInServer.APPLICATION_URI));

        BaseDataVariableNode history = (BaseDataVariableNode) client.getUaNode(StandInSession.node(client, "Demo.History"));
        assertTrue(history.setValue(9.5).isGood());
        assertEquals(9.5, history.getValue());
        assertEquals("History", history.getBrowseName().getName());

        DataItemNode item = (DataItemNode) client.getUaNode(StandInSession.node(client, "ClientSdk.Item"));
        assertEquals(0.5, item.getValuePrecision(), 0.0);
        assertTrue(item.setValuePrecision(0.25).isGood());
        assertEquals(0.25, item.getValuePrecision(), 0.0);

        FiniteTransitionVariableNode transition = (FiniteTransitionVariableNode) client.getUaNode(StandInSession.node(client, "ClientSdk.Transition"));
        assertEquals(StandInSession.node(client, "ClientSdk.Transition.Started"), transition.getId());

        AlarmConditionNode alarm = (AlarmConditionNode) client.getUaNode(StandInSession.node(client, "ClientSdk.Alarm"));
        assertEquals("ShelvingState", alarm.getShelvingState().getBrowseName().getName());

        // a node the server does not know is refused with the status the server gives
        try {
            client.getUaAddressSpace().createUaNode(new NodeId(0, 999999));
            fail("no error for an unknown node");
        } catch (ServiceResultException e) {
            assertTrue(e.getStatusCode().toString(), e.getStatusCode().isBad());
        }
    }

    /** Notifications go through a TaskQueue: a drain its executor refuses must not stop the tasks enqueued later. */
    @Test(timeout = 60000)
    public void aQueueGoesOnAfterItsExecutorRefusesADrain() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>()) {
            @Override
            public void execute(Runnable command) {
                int call = calls.incrementAndGet();
                if (call == 1 || call == 3) // the first drain, then the one the second drain hands on to
                    throw new RejectedExecutionException("saturated");
                super.execute(command);
            }
        };
        TaskQueue queue = new TaskQueue(executor);
        BlockingQueue<String> ran = new LinkedBlockingQueue<>();
        queue.enqueue(() -> ran.add("a"));
        queue.enqueue(() -> ran.add("b"));
        for (int wait = 0; calls.get() < 3 && wait < 500; wait++)
            Thread.sleep(10);
        queue.enqueue(() -> ran.add("c"));
        for (String task : new String[] { "a", "b", "c" })
            assertEquals(task, ran.poll(10, TimeUnit.SECONDS));
        executor.shutdown();
    }
}
