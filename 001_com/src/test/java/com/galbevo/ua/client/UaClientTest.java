/*
 * Exercises UaClient's main jobs against a StandInServer that connect() starts on a free localhost
 * port. The jobs are connecting and disconnecting, failing on an unreachable server, reading,
 * browsing, writing, method calls and subscriptions. One static client, connected before any test,
 * serves the tests that need a session. ns is that client's index of the demo namespace and goes
 * into every NodeId the tests build. Tests about connecting make their own client with newClient,
 * so the shared one is never disturbed. disconnect() closes the shared client before stopping the
 * server.
 */
package com.galbevo.ua.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galbevo.ua.MethodCallStatusException;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;
import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.Variant;
import org.opcfoundation.ua.core.Attributes;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.MonitoringMode;
import org.opcfoundation.ua.core.ReferenceDescription;
import org.opcfoundation.ua.core.ServerState;
import org.opcfoundation.ua.transport.security.SecurityMode;

import standin.server.StandInServer;

/** The SDK's jobs through UaClient against the stand-in server, started on a free port of localhost. */
public class UaClientTest {
	/**
	 * The namespace URI of the server's demo nodes; its index is looked up after connecting
	 * instead of being assumed.
	 */
	private static final String DEMO_NAMESPACE = "urn:localhost:StandInServer:parts";

	private static StandInServer server;
	private static String url;
	private static UaClient client;
	private static int ns;

	@Rule
	public Timeout timeout = Timeout.seconds(60);

	@BeforeClass
	public static void connect() throws Exception {
		// freePort has already closed its socket, so the server can bind the port that goes into
		// this URL.
		url = "opc.tcp://localhost:" + freePort() + "/UAExample";
		server = StandInServer.start(Integer.parseInt(url.replaceAll(".*:(\\d+)/.*", "$1")), "/UAExample");
		client = newClient(url);
		client.connect();
		// Must follow connect, because the namespace table is read from the server.
		ns = client.getNamespaceTable().getIndex(DEMO_NAMESPACE);
	}

	@AfterClass
	public static void disconnect() throws Exception {
		// The client is null when setup failed before it was made; the server is stopped either
		// way.
		if (client != null) {
			client.disconnect();
		}
		server.stop();
	}

	/**
	 * Binding port 0 makes the system pick an unused port, which is returned after the socket
	 * closes.
	 */
	private static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	private static UaClient newClient(String url) throws Exception {
		final UaClient c = new UaClient(url);
		c.setSecurityMode(SecurityMode.NONE);
		return c;
	}

	@Test
	public void connectsAndDisconnects() throws Exception {
		final UaClient other = newClient(url);
		other.connect();
		assertTrue(other.isConnected());
		// A connected client can read the server status, which reports Running.
		assertEquals(ServerState.Running, other.getServerStatus().getState());
		other.disconnect();
		assertFalse(other.isConnected());
	}

	@Test
	public void connectingWhereNoServerListensEndsInConnectException() throws Exception {
		// A fresh free port where nothing listens, so connect must throw ConnectException and
		// leave the client unconnected.
		final UaClient other = newClient("opc.tcp://localhost:" + freePort() + "/UAExample");
		try {
			other.connect();
			fail("connected to nothing");
		} catch (final ConnectException e) {
			assertFalse(other.isConnected());
		}
	}

	@Test
	public void readsAVariable() throws Exception {
		// Demo.Counter holds an Integer with a good status.
		final DataValue value = client.readValue(new NodeId(ns, "Demo.Counter"));
		assertTrue(value.getStatusCode().isGood());
		assertTrue(value.getValue().getValue() instanceof Integer);
	}

	@Test
	public void browsesObjects() throws Exception {
		final List<ReferenceDescription> refs = client.getAddressSpace().browse(Identifiers.ObjectsFolder);
		boolean demo = false;
		for (final ReferenceDescription r : refs) {
			// Looks for a child of the Objects folder whose browse name is Demo; the reference
			// list becomes the failure message.
			demo |= "Demo".equals(r.getBrowseName().getName());
		}
		assertTrue(refs.toString(), demo);
	}

	@Test
	public void writesAValueAndReadsItBack() throws Exception {
		final NodeId history = new NodeId(ns, "Demo.History");
		// writeValue returns true on success, and the double read back equals 12.25 exactly.
		assertTrue(client.writeValue(history, 12.25));
		assertEquals(12.25, client.readValue(history).getValue().getValue());
	}

	@Test
	public void callsAMethod() throws Exception {
		// The object Demo owns the method Demo.Multiply; 3.0 times 4.0 gives one output, 12.0.
		final Variant[] out = client.call(new NodeId(ns, "Demo"), new NodeId(ns, "Demo.Multiply"),
				new Variant(3.0), new Variant(4.0));
		assertEquals(12.0, out[0].getValue());
	}

	@Test
	public void aRefusedMethodCallThrowsMethodCallStatusException() throws Exception {
		try {
			// Only one of the two arguments is passed, so the server refuses the call and UaClient
			// raises MethodCallStatusException with a bad status.
			client.call(new NodeId(ns, "Demo"), new NodeId(ns, "Demo.Multiply"), new Variant(3.0));
			fail("a call with a missing argument passed");
		} catch (final MethodCallStatusException e) {
			assertTrue(e.getStatusCode().isBad());
		}
	}

	@Test
	public void subscriptionDeliversDataChanges() throws Exception {
		final BlockingQueue<DataValue> changes = new LinkedBlockingQueue<DataValue>();
		final Subscription subscription = new Subscription();
		final MonitoredDataItem item = new MonitoredDataItem(new NodeId(ns, "Demo.Counter"), Attributes.Value,
				MonitoringMode.Reporting);
		// The listener queues only the new value and ignores the previous one.
		item.addChangeListener((sender, prevValue, value) -> changes.add(value));
		subscription.addItem(item);
		client.addSubscription(subscription);
		try {
			final DataValue first = changes.poll(10, TimeUnit.SECONDS);
			final DataValue second = changes.poll(10, TimeUnit.SECONDS);
			assertTrue("no data changes", (first != null) && (second != null));
			// The counter grows, so the second value reported must be greater than the first.
			assertTrue((Integer) second.getValue().getValue() > (Integer) first.getValue().getValue());
		} finally {
			// Removing the subscription in finally leaves the shared client without it for later
			// tests.
			client.removeSubscription(subscription);
		}
	}
}
