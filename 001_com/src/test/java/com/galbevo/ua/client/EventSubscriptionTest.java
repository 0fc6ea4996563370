/*
 * Subscribes to events on the Server node through a MonitoredEventItem in a Subscription, using
 * the server started by StandInSession. The first test raises an event by calling Demo.RaiseEvent;
 * the second uses a where clause the server refuses. Events travel from the listener to the test
 * thread through a blocking queue, and every test removes its subscription in finally so that the
 * shared client enters the next test without it.
 */
package com.galbevo.ua.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galbevo.ua.ContentFilterBuilder;
import com.galbevo.ua.EventData;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;
import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.builtintypes.Variant;
import org.opcfoundation.ua.core.Attributes;
import org.opcfoundation.ua.core.ContentFilterResult;
import org.opcfoundation.ua.core.ElementOperand;
import org.opcfoundation.ua.core.EventFilterResult;
import org.opcfoundation.ua.core.EventFilter;
import org.opcfoundation.ua.core.FilterOperator;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.LiteralOperand;
import org.opcfoundation.ua.core.SimpleAttributeOperand;

/** An event subscription through Subscription and MonitoredEventItem against the stand-in server. */
public class EventSubscriptionTest {
	private static StandInSession standIn;
	private static UaClient client;
	private static int ns;

	@Rule
	public Timeout timeout = Timeout.seconds(60);

	@BeforeClass
	public static void start() throws Exception {
		standIn = new StandInSession();
		client = standIn.connect();
		ns = client.getNamespaceTable().getIndex(StandInSession.DEMO_NAMESPACE);
	}

	@AfterClass
	public static void stop() throws Exception {
		standIn.stop(client);
	}

	/**
	 * Selects the Value of the BaseEventType field with the given browse name; the null index
	 * range asks for the whole value.
	 */
	private static SimpleAttributeOperand field(String name) {
		return new SimpleAttributeOperand(Identifiers.BaseEventType, new QualifiedName[] { new QualifiedName(name) },
				Attributes.Value, null);
	}

	@Test
	public void anEventItemReceivesTheEventTheServerRaises() throws Exception {
		// The order of names fixes the order of fields in each notification, so fields[i] answers
		// select[i].
		final String[] names = { "Message", "Severity", "Time", "EventType" };
		final SimpleAttributeOperand[] select = new SimpleAttributeOperand[names.length];
		for (int i = 0; i < names.length; i++) {
			select[i] = field(names[i]);
		}
		final LiteralOperand baseEventType = new LiteralOperand();
		baseEventType.setValue(new Variant(Identifiers.BaseEventType));
		// A single OfType element keeps events of BaseEventType or any of its subtypes.
		final ContentFilterBuilder where = new ContentFilterBuilder();
		where.add(FilterOperator.OfType, baseEventType);

		final BlockingQueue<Variant[]> events = new LinkedBlockingQueue<Variant[]>();
		final MonitoredEventItem item = new MonitoredEventItem(Identifiers.Server,
				new EventFilter(select, where.getContentFilter()));
		// The listener only queues the fields, and the assertions run on the test thread after
		// poll.
		item.addEventListener((sender, eventFields) -> events.add(eventFields));
		final Subscription subscription = new Subscription();
		subscription.addItem(item);
		client.addSubscription(subscription);
		try {
			// Calling RaiseEvent on Demo makes the server raise one event; poll waits up to 10
			// seconds for it and returns null if none arrives.
			client.call(new NodeId(ns, "Demo"), new NodeId(ns, "Demo.RaiseEvent"));
			final Variant[] fields = events.poll(10, TimeUnit.SECONDS);
			assertNotNull("no event", fields);
			assertEquals(names.length, fields.length);

			// EventData stores each field under its browse path, so values are read back by path
			// rather than by position.
			final EventData event = new EventData(Identifiers.Server, null);
			for (int i = 0; i < names.length; i++) {
				event.setFieldValue(select[i].getBrowsePath(), fields[i]);
			}
			assertEquals("Event raised on demand", ((LocalizedText) event.getFieldValue(select[0].getBrowsePath()).getValue()).getText());
			// Severity is compared through a Number's int value, whatever integer type the server
			// sends.
			assertEquals(500, ((Number) event.getFieldValue(select[1].getBrowsePath()).getValue()).intValue());
			assertEquals(Identifiers.BaseEventType, event.getEventTypeId());
			// The Time field must be later than DateTime.MIN_VALUE, which shows the server filled
			// it in.
			assertTrue(event.getTime().getTimeInMillis() > DateTime.MIN_VALUE.getTimeInMillis());
		} finally {
			client.removeSubscription(subscription);
		}
	}

	@Test
	public void aWhereClauseTheServerRefusesIsReportedInTheFilterResult() throws Exception {
		// Element 0 is an And over elements 1 and 2, each an OfType test, so the where clause has
		// three elements and the And points forward to the other two.
		final ElementOperand first = new ElementOperand();
		first.setIndex(UnsignedInteger.valueOf(1));
		final ElementOperand second = new ElementOperand();
		second.setIndex(UnsignedInteger.valueOf(2));
		final LiteralOperand baseEventType = new LiteralOperand();
		baseEventType.setValue(new Variant(Identifiers.BaseEventType));
		final ContentFilterBuilder where = new ContentFilterBuilder();
		where.add(FilterOperator.And, first, second);
		where.add(FilterOperator.OfType, baseEventType);
		where.add(FilterOperator.OfType, baseEventType);

		final MonitoredEventItem item = new MonitoredEventItem(Identifiers.Server,
				new EventFilter(new SimpleAttributeOperand[] { field("Message") }, where.getContentFilter()));
		final Subscription subscription = new Subscription();
		subscription.addItem(item);
		client.addSubscription(subscription);
		try {
			// The filter result is read right after addSubscription returns, and only element 0,
			// the And, is checked.
			final ContentFilterResult result = ((EventFilterResult) item.getFilterResult()).getWhereClauseResult();
			assertEquals("Bad_FilterOperatorUnsupported", result.getElementResults()[0].getStatusCode().getName());
		} finally {
			client.removeSubscription(subscription);
		}
	}
}
