/*
 * Runs history reads, updates and deletes through UaClient against the server started by
 * StandInSession, covering the data history of Demo.History and the event history of Demo. The
 * data test is one sequence whose steps depend on each other: the replace changes what later reads
 * and averages see, and the deletes set up the final count, so the steps cannot be reordered. The
 * raw helper pages three values at a time and asks for source timestamps.
 */
package com.galbevo.ua.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;
import org.opcfoundation.ua.builtintypes.ByteString;
import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.builtintypes.Variant;
import org.opcfoundation.ua.core.Attributes;
import org.opcfoundation.ua.core.EventFilter;
import org.opcfoundation.ua.core.HistoryEventFieldList;
import org.opcfoundation.ua.core.HistoryModifiedData;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.PerformUpdateType;
import org.opcfoundation.ua.core.SimpleAttributeOperand;
import org.opcfoundation.ua.core.TimestampsToReturn;

/** History reads, updates and deletes through UaClient on the stand-in server's Demo.History and Demo. */
public class HistoryTest {
	/** The Average aggregate function of the standard address space. */
	private static final NodeId AVERAGE = new NodeId(0, 2342);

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
	 * Returns t shifted by millis, which may be negative.
	 */
	private static DateTime millis(DateTime t, long millis) {
		return DateTime.fromMillis(t.getTimeInMillis() + millis);
	}

	private DataValue[] raw(NodeId node, DateTime start, DateTime end) throws Exception {
		// three values a page, so the continuation points are followed
		return client.historyReadRaw(node, start, end, 3, false, null, TimestampsToReturn.Source);
	}

	/**
	 * Reads a value as a double, whatever numeric type it arrives as.
	 */
	private static double value(DataValue v) {
		return ((Number) v.getValue().getValue()).doubleValue();
	}

	@Test
	public void readsUpdatesAndDeletesTheHistoryOfAVariable() throws Exception {
		final NodeId node = new NodeId(ns, "Demo.History");
		final DateTime now = DateTime.currentTime();
		// the server starts with the values 10 down to 1, a second apart, the last a second before its start
		DataValue[] values = raw(node, millis(now, -3_600_000), now);
		// The hour-long window ending now holds all ten seeded values, oldest first, and they take
		// four pages of three.
		assertEquals(10, values.length);
		final DateTime first = values[0].getSourceTimestamp();
		assertEquals(10.0, value(values[0]), 0);
		assertEquals(1.0, value(values[9]), 0);

		// Index 5 holds the value 5 (10 at index 0 down to 1 at index 9), and its timestamp is
		// five seconds after first.
		final DateTime fifth = values[5].getSourceTimestamp();
		client.historyUpdateData(node, PerformUpdateType.Replace,
				new DataValue[] { new DataValue(new Variant(99.0), StatusCode.GOOD, fifth, null, null, null) });
		// A raw read from fifth to fifth returns the single replaced value.
		assertEquals(99.0, value(raw(node, fifth, fifth)[0]), 0);
		final HistoryModifiedData modified = client.historyReadModified(node, first, now,
				UnsignedInteger.valueOf(0), null, TimestampsToReturn.Source);
		assertEquals(1, modified.getDataValues().length);
		// The modified read returns the value the update replaced, 5.0, along with one
		// modification record.
		assertEquals(5.0, value(modified.getDataValues()[0]), 0);
		assertEquals(1, modified.getModificationInfos().length);

		final DataValue[] atTimes = client.historyReadAtTimes(node, new DateTime[] { fifth, millis(fifth, 500) }, null,
				TimestampsToReturn.Source);
		// Half a second after fifth, between 99 and the next value 4, the read still gives 99
		// rather than a value in between such as 51.5.
		assertEquals(99.0, value(atTimes[0]), 0);
		assertEquals(99.0, value(atTimes[1]), 0);

		// values 10 9 8 7 6 in the first five seconds, 99 4 3 2 1 in the next
		final DataValue[] averages = client.historyReadProcessed(node, first, millis(first, 10_000), 5_000.0, AVERAGE,
				null, null, TimestampsToReturn.Source);
		// Ten seconds split into two 5000 ms intervals give (10+9+8+7+6)/5 = 8 and (99+4+3+2+1)/5
		// = 21.8.
		assertEquals(2, averages.length);
		assertEquals(8.0, value(averages[0]), 1e-9);
		assertEquals(21.8, value(averages[1]), 1e-9);

		// Removes 10, 9 and 8 at first, +1 s and +2 s while the 7 at +3 s stays, so the end time
		// is excluded; the next call removes the 99 at fifth.
		client.historyDeleteRaw(node, first, millis(first, 3_000));
		client.historyDeleteAtTimes(node, new DateTime[] { fifth });
		values = raw(node, first, now);
		// Left are 7, 6, 4, 3, 2 and 1: six values, with 4 at index 2.
		assertEquals(6, values.length);
		assertEquals(7.0, value(values[0]), 0);
		assertEquals(4.0, value(values[2]), 0);

		// values written to the variable enter its history
		final double[] written = { 3.25, -7.5, 1234.0 };
		for (final double w : written) {
			// Each write must report success.
			assertTrue(client.writeValue(node, w));
		}
		// The window starts a millisecond after now, past every seeded value, and ends a second
		// past the current time, so only the three writes fall inside it, in write order.
		values = raw(node, millis(now, 1), millis(DateTime.currentTime(), 1_000));
		assertEquals(written.length, values.length);
		for (int i = 0; i < written.length; i++) {
			assertEquals(written[i], value(values[i]), 0);
		}
	}

	@Test
	public void readsAndDeletesTheEventsRaisedOnDemo() throws Exception {
		final NodeId demo = new NodeId(ns, "Demo");
		// The window opens a second before the two calls and closes a second after them, so both
		// events fall inside it.
		final DateTime start = millis(DateTime.currentTime(), -1_000);
		client.call(demo, new NodeId(ns, "Demo.RaiseEvent"));
		client.call(demo, new NodeId(ns, "Demo.RaiseEvent"));
		// Field 0 of each event is its EventId and field 1 its Message, following the order of the
		// select clauses; no where clause is given.
		final EventFilter filter = new EventFilter(new SimpleAttributeOperand[] {
				new SimpleAttributeOperand(Identifiers.BaseEventType, new QualifiedName[] { new QualifiedName("EventId") },
						Attributes.Value, null),
				new SimpleAttributeOperand(Identifiers.BaseEventType, new QualifiedName[] { new QualifiedName("Message") },
						Attributes.Value, null) },
				null);
		final DateTime end = millis(DateTime.currentTime(), 1_000);
		// one event a page
		HistoryEventFieldList[] events = client.historyReadEvents(demo, start, end,
				UnsignedInteger.valueOf(1), filter, TimestampsToReturn.Source);
		// With one event a page, both events still arrive, and the second carries the message
		// RaiseEvent sets.
		assertEquals(2, events.length);
		assertEquals("Event raised on demand", ((LocalizedText) events[1].getEventFields()[1].getValue()).getText());

		final byte[] firstId = ((ByteString) events[0].getEventFields()[0].getValue()).getValue();
		// Deletes the first event by its EventId bytes.
		client.historyDeleteEvents(demo, Collections.singletonList(firstId));
		// This read passes 0 where the earlier read passed 1 for the per-page count.
		events = client.historyReadEvents(demo, start, end, UnsignedInteger.valueOf(0),
				filter, TimestampsToReturn.Source);
		assertEquals(1, events.length);
		// The event that remains is the second one, whose EventId differs from the deleted one.
		assertFalse(Arrays.equals(firstId, ((ByteString) events[0].getEventFields()[0].getValue()).getValue()));
	}
}
