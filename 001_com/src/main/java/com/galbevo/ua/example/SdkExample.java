package com.galbevo.ua.example;

import com.galbevo.ua.client.MonitoredDataItem;
import com.galbevo.ua.client.Subscription;
import com.galbevo.ua.client.UaClient;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.Variant;
import org.opcfoundation.ua.core.Attributes;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.MonitoringMode;
import org.opcfoundation.ua.core.ReferenceDescription;
import org.opcfoundation.ua.core.ServerStatusDataType;
import org.opcfoundation.ua.transport.security.SecurityMode;

/**
 * Example of the SDK against the stand-in server (its Demo nodes): connects
 * without security, reads the server status and a variable, browses Objects,
 * writes a value and reads it back, calls a method, prints a few data changes
 * of a subscription and disconnects.
 * <p>
 * Argument: the server URL (opc.tcp://localhost:8666/UAExample by default).
 */
public class SdkExample {
	/** The namespace of the stand-in server's Demo nodes */
	public static final String DEMO_NAMESPACE = "urn:localhost:StandInServer:parts";

	public static void main(String[] args) throws Exception {
		final String url = args.length > 0 ? args[0] : "opc.tcp://localhost:8666/UAExample";
		final UaClient client = new UaClient(url);
		client.setSecurityMode(SecurityMode.NONE);
		client.connect();
		try {
			final ServerStatusDataType status = client.getServerStatus();
			System.out.println("Server state: " + status.getState() + ", current time: " + status.getCurrentTime());

			final int ns = client.getNamespaceTable().getIndex(DEMO_NAMESPACE);
			final NodeId counter = new NodeId(ns, "Demo.Counter");
			System.out.println("Demo.Counter = " + client.readValue(counter).getValue());

			for (final ReferenceDescription r : client.getAddressSpace().browse(Identifiers.ObjectsFolder)) {
				System.out.println("Objects/" + r.getBrowseName() + " " + r.getNodeId());
			}

			final NodeId history = new NodeId(ns, "Demo.History");
			client.writeValue(history, 42.5);
			System.out.println("Demo.History written 42.5, read back " + client.readValue(history).getValue());

			final Variant[] product = client.call(new NodeId(ns, "Demo"), new NodeId(ns, "Demo.Multiply"),
					new Variant(6.0), new Variant(7.0));
			System.out.println("Demo.Multiply(6, 7) = " + product[0]);

			final CountDownLatch changes = new CountDownLatch(3);
			final Subscription subscription = new Subscription();
			final MonitoredDataItem item = new MonitoredDataItem(counter, Attributes.Value, MonitoringMode.Reporting);
			item.addChangeListener((sender, prevValue, value) -> {
				System.out.println("Data change: Demo.Counter = " + value.getValue());
				changes.countDown();
			});
			subscription.addItem(item);
			client.addSubscription(subscription);
			if (!changes.await(10, TimeUnit.SECONDS)) {
				System.out.println("No data changes received");
			}
			client.removeSubscription(subscription);
		} finally {
			client.disconnect();
		}
	}
}
