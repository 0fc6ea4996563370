/*
 * Monitors Demo.Counter, stops the server, starts a new one on the same port, and then waits for a
 * data change stamped after the restart, which shows that the client reconnected and the
 * subscription delivers again. The server variable is reassigned on restart so that finally stops
 * whichever server is still running.
 */
package com.galbevo.ua.client;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;
import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.core.Attributes;
import org.opcfoundation.ua.core.MonitoringMode;

import standin.server.StandInServer;

/** The client reconnects by itself after the stand-in server is stopped and started again. */
public class ReconnectTest {
	@Rule
	public Timeout timeout = Timeout.seconds(60);

	@Test
	public void subscriptionDeliversAgainAfterTheServerRestarts() throws Exception {
		final StandInSession standIn = new StandInSession();
		final UaClient client = standIn.connect();
		StandInServer server = standIn.server;
		try {
			final BlockingQueue<DataValue> changes = new LinkedBlockingQueue<DataValue>();
			final Subscription subscription = new Subscription();
			final MonitoredDataItem item = new MonitoredDataItem(
					new NodeId(client.getNamespaceTable().getIndex(StandInSession.DEMO_NAMESPACE), "Demo.Counter"),
					Attributes.Value, MonitoringMode.Reporting);
			item.addChangeListener((sender, prevValue, value) -> changes.add(value));
			subscription.addItem(item);
			client.addSubscription(subscription);
			assertNotNull("no data change before the restart", changes.poll(10, TimeUnit.SECONDS));

			server.stop();
			final String port = standIn.url.replaceAll(".*:(\\d+)/.*", "$1");
			server = StandInServer.start(Integer.parseInt(port), "/UAExample");
			final DateTime restarted = DateTime.currentTime();
			DataValue value;
			// Changes queued before the restart are skipped until one arrives with a source
			// timestamp at or after restarted, and each wait may last 30 seconds.
			do {
				value = changes.poll(30, TimeUnit.SECONDS);
				assertNotNull("no data change after the restart", value);
			} while (value.getSourceTimestamp().compareTo(restarted) < 0);
			assertTrue(client.isConnected());
		} finally {
			// The client is disconnected and the server stopped directly here, not through
			// StandInSession.stop.
			client.disconnect();
			server.stop();
		}
	}
}
