/*
 * Exercises AddressSpace against one server started by StandInSession and shared by every test:
 * browsing with and without paging, path translation, node registration, the cached node model,
 * the DataTypeConverter, and adding and deleting nodes and references. The static fields are
 * filled once in start and read by all tests, so each test builds its NodeIds from the demo
 * namespace index resolved there. After the last test, stop hands the same client to
 * StandInSession.stop.
 */
package com.galbevo.ua.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galbevo.ua.DataTypeConverter;
import com.galbevo.ua.StatusException;
import com.galbevo.ua.nodes.UaInstance;
import com.galbevo.ua.nodes.UaMethod;
import com.galbevo.ua.nodes.UaProperty;
import com.galbevo.ua.nodes.UaType;
import com.galbevo.ua.nodes.UaVariable;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;
import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.ExpandedNodeId;
import org.opcfoundation.ua.builtintypes.ExtensionObject;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedByte;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.builtintypes.UnsignedShort;
import org.opcfoundation.ua.builtintypes.Variant;
import org.opcfoundation.ua.core.AddNodesItem;
import org.opcfoundation.ua.core.AddReferencesItem;
import org.opcfoundation.ua.core.Attributes;
import org.opcfoundation.ua.core.BrowseDescription;
import org.opcfoundation.ua.core.BrowseDirection;
import org.opcfoundation.ua.core.BrowseResult;
import org.opcfoundation.ua.core.BrowseResultMask;
import org.opcfoundation.ua.core.DeleteNodesItem;
import org.opcfoundation.ua.core.DeleteReferencesItem;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.NodeClass;
import org.opcfoundation.ua.core.ObjectAttributes;
import org.opcfoundation.ua.core.ReferenceDescription;
import org.opcfoundation.ua.core.RelativePathElement;
import org.opcfoundation.ua.core.StatusCodes;

/** The address space through AddressSpace against the stand-in server: browsing, the node model, nodes added and deleted. */
public class AddressSpaceTest {
	private static StandInSession standIn;
	private static UaClient client;
	private static AddressSpace addressSpace;
	/**
	 * Index of StandInSession.DEMO_NAMESPACE, looked up from the server's namespace table rather
	 * than fixed, so the Demo NodeIds match the index the server assigns.
	 */
	private static int ns;

	/**
	 * JUnit fails any single test that runs longer than 60 seconds, so a server that stops
	 * answering ends the test instead of hanging the run.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(60);

	@BeforeClass
	public static void start() throws Exception {
		standIn = new StandInSession();
		client = standIn.connect();
		addressSpace = client.getAddressSpace();
		ns = client.getNamespaceTable().getIndex(StandInSession.DEMO_NAMESPACE);
	}

	@AfterClass
	public static void stop() throws Exception {
		standIn.stop(client);
	}

	/**
	 * Keeps only the name part of each browse name, in reference order, so two browses can be
	 * compared as lists while the namespace index of the names is ignored.
	 */
	private static List<String> names(List<ReferenceDescription> refs) {
		final List<String> names = new ArrayList<String>();
		for (final ReferenceDescription r : refs) {
			names.add(r.getBrowseName().getName());
		}
		return names;
	}

	@Test
	public void browsesTranslatesAndRegistersNodes() throws Exception {
		final NodeId demo = new NodeId(ns, "Demo");
		final NodeId counter = new NodeId(ns, "Demo.Counter");
		final List<String> all = names(addressSpace.browse(demo));
		// containsAll lets further references under Demo pass, and the message prints the full
		// list when the check fails.
		assertTrue(all.toString(), all.containsAll(List.of("Counter", "History", "Multiply", "RaiseEvent")));

		// one reference a call: the rest through BrowseNext
		final BrowseDescription forward = new BrowseDescription(demo, BrowseDirection.Forward,
				Identifiers.HierarchicalReferences, true, NodeClass.getMask(NodeClass.ALL),
				BrowseResultMask.getMask(BrowseResultMask.ALL));
		BrowseResult result = addressSpace.browse(null, 1, forward)[0];
		final List<String> paged = new ArrayList<String>();
		// Each page must hold exactly one reference, and a null continuation point marks the last
		// page; with N children the loop makes one Browse and N-1 BrowseNext calls.
		while (true) {
			assertEquals(1, result.getReferences().length);
			paged.add(result.getReferences()[0].getBrowseName().getName());
			if (result.getContinuationPoint() == null) {
				break;
			}
			// With false the continuation point is used to fetch the next page rather than
			// released; its raw bytes are passed on.
			result = addressSpace.browseNext(false, result.getContinuationPoint().getValue())[0];
		}
		// Paging must give the same names in the same order as the single browse, so no reference
		// is lost or repeated across pages.
		assertEquals(all, paged);

		// Browsing up from Counter must reach Demo.
		assertTrue(names(addressSpace.browseUp(counter)).contains("Demo"));

		// The path runs from Objects to Demo to Counter; in each element false asks for a forward
		// reference, and true lets subtypes of HierarchicalReferences match.
		final ExpandedNodeId found = addressSpace.translateBrowsePathToNodeId(Identifiers.ObjectsFolder,
				new RelativePathElement(Identifiers.HierarchicalReferences, false, true, new QualifiedName(ns, "Demo")),
				new RelativePathElement(Identifiers.HierarchicalReferences, false, true, new QualifiedName(ns, "Counter")))[0]
						.getTargetId();
		// The target is an ExpandedNodeId, so the namespace table turns it into a NodeId before it
		// is compared with counter.
		assertEquals(counter, client.getNamespaceTable().toNodeId(found));

		// registerNodes returns one id for each node passed, and a read through that id must
		// succeed.
		final NodeId[] registered = addressSpace.registerNodes(counter);
		assertTrue(client.readValue(registered[0]).getStatusCode().isGood());
		// The first unregisterAllNodes reports the single registered node and the second finds
		// none, so the address space forgets nodes once they are unregistered.
		assertEquals(1, addressSpace.unregisterAllNodes().length);
		assertEquals(0, addressSpace.unregisterAllNodes().length);
	}

	@Test
	public void buildsTheNodeModelWithTypesPropertiesAndReferences() throws Exception {
		// The cast holds because Demo.Counter is a variable node.
		final UaVariable counter = (UaVariable) addressSpace.getNode(new NodeId(ns, "Demo.Counter"));
		assertEquals("Counter", counter.getBrowseName().getName());
		// The data type resolves both to the Int32 node and to the Java class Integer, and the
		// current value, reached through the DataValue and then the Variant, is in fact an
		// Integer.
		assertEquals(Identifiers.Int32, counter.getDataType().getNodeId());
		assertEquals(Integer.class, counter.getDataType().getJavaClass());
		assertTrue(counter.getValue().getValue().getValue() instanceof Integer);
		assertEquals(Identifiers.BaseDataVariableType, ((UaInstance) counter).getTypeDefinition().getNodeId());
		// Asking for Organizes references with true yields Demo as the first target, the node that
		// organizes Counter.
		assertEquals("Demo", counter.getReferences(Identifiers.Organizes, true)[0].getTargetNode().getBrowseName().getName());

		final UaMethod multiply = (UaMethod) addressSpace.getNode(new NodeId(ns, "Demo.Multiply"));
		final UaProperty[] properties = multiply.getProperties();
		// Only a non-null properties array is required; the two input arguments come from
		// Multiply's argument list, and the first is named a.
		assertNotNull(properties);
		assertEquals(2, multiply.getInputArguments().length);
		assertEquals("a", multiply.getInputArguments()[0].getName());

		final UaType folderType = addressSpace.getType(Identifiers.FolderType);
		assertEquals(Identifiers.BaseObjectType, folderType.getSuperType().getNodeId());
		// The cache must hold the very instance getType returned, so a later lookup does not build
		// a second node.
		assertTrue(addressSpace.getCache().getNode(Identifiers.FolderType) == folderType);
	}

	@Test
	public void convertsAStringAndANumberToAVariablesDataType() throws Exception {
		final UaVariable counter = (UaVariable) addressSpace.getNode(new NodeId(ns, "Demo.Counter"));
		final DataTypeConverter converter = addressSpace.getDataTypeConverter();
		// The text 42 is parsed into the Int32 type read from Counter, giving the Integer 42.
		assertEquals(42, converter.parseVariant("42", counter.getDataType().getNodeId()).getValue());
		final DateTime time = DateTime.fromMillis(1930000000000L);
		// A DateTime turned into text and parsed back with the DateTime class must equal the
		// original.
		assertEquals(time, converter.parseVariant(time.toString(), DateTime.class).getValue());
		// Converting the double 7.9 to Int32 gives 7, so the fraction is cut off rather than
		// rounded to 8.
		assertEquals(7, converter.convert(new Variant(7.9), counter.getDataType().getNodeId()).getValue());
		// Integer maps back to Int32 as its data type.
		assertEquals(Identifiers.Int32, converter.getDataTypeForJavaClass(Integer.class).getNodeId());
		// Duration has no class of its own: it is filed under Double's
		final List<NodeId> doubles = new ArrayList<NodeId>();
		// The NodeIds of all data types filed under Double are collected so that both expected
		// types can be checked in one assertion.
		for (final UaType type : converter.getDataTypesForJavaClass(Double.class)) {
			doubles.add(type.getNodeId());
		}
		assertTrue(doubles.toString(), doubles.containsAll(List.of(Identifiers.Double, Identifiers.Duration)));
	}

	/**
	 * Each value lies above the maximum of the signed Java type of the same width but within the
	 * unsigned range, so a conversion through the signed type would overflow.
	 */
	@Test
	public void unsignedTargetsKeepValuesAboveTheSignedRange() throws Exception {
		final DataTypeConverter converter = addressSpace.getDataTypeConverter();
		// 4000000000 is above Integer.MAX_VALUE (2147483647) but below the UInt32 maximum
		// 4294967295, and it must survive whether it arrives as text or as a long.
		assertEquals(UnsignedInteger.valueOf(4000000000L), converter.convert(new Variant("4000000000"), Identifiers.UInt32).getValue());
		assertEquals(UnsignedInteger.valueOf(4000000000L), converter.convert(new Variant(4000000000L), Identifiers.UInt32).getValue());
		// 40000 exceeds Short.MAX_VALUE 32767 and fits UInt16's 65535; 200 exceeds Byte.MAX_VALUE
		// 127 and fits Byte, which in OPC UA is unsigned, up to 255.
		assertEquals(UnsignedShort.valueOf(40000), converter.convert(new Variant(40000), Identifiers.UInt16).getValue());
		assertEquals(UnsignedByte.valueOf(200), converter.convert(new Variant(200), Identifiers.Byte).getValue());
		// Here the target is a Java class rather than a data type NodeId, and the source is a
		// StatusCode rather than a number.
		assertEquals(UnsignedShort.valueOf(0x8034), converter.convert(
				new Variant(new StatusCode(StatusCodes.Bad_NodeIdUnknown)), UnsignedShort.class).getValue());
	}

	/**
	 * Adds an Object node under Demo, links and unlinks it with an Organizes reference, then
	 * deletes it and checks that a second delete fails.
	 */
	@Test
	public void addsAndDeletesNodesAndReferences() throws Exception {
		final NodeId demo = new NodeId(ns, "Demo");
		final NodeId added = new NodeId(ns, "Demo.Added");
		final ObjectAttributes attributes = new ObjectAttributes();
		// The cast picks the overload whose second parameter is a String.
		attributes.setDisplayName(new LocalizedText("Added", (String) null));
		final AddNodesItem item = new AddNodesItem();
		item.setParentNodeId(new ExpandedNodeId(demo));
		item.setReferenceTypeId(Identifiers.Organizes);
		item.setRequestedNewNodeId(new ExpandedNodeId(added));
		item.setBrowseName(new QualifiedName(ns, "Added"));
		item.setNodeClass(NodeClass.Object);
		// The attributes are carried binary-encoded in an ExtensionObject, the form AddNodesItem
		// takes for node attributes.
		item.setNodeAttributes(ExtensionObject.binaryEncode(attributes));
		item.setTypeDefinition(new ExpandedNodeId(Identifiers.BaseObjectType));
		// addNode returns the id of the new node, which must equal the requested one.
		assertEquals(added, addressSpace.addNode(item));
		// The NodeClass attribute is read as a Number and compared by its int value, whatever
		// integer type it arrives as.
		assertEquals(NodeClass.Object.getValue(),
				((Number) client.readAttribute(added, Attributes.NodeClass).getValue().getValue()).intValue());

		final AddReferencesItem reference = new AddReferencesItem();
		reference.setSourceNodeId(demo);
		reference.setReferenceTypeId(Identifiers.Organizes);
		reference.setIsForward(true);
		reference.setTargetNodeId(new ExpandedNodeId(added));
		addressSpace.addReference(reference);
		assertTrue(names(addressSpace.browse(demo)).contains("Added"));

		final DeleteReferencesItem unreference = new DeleteReferencesItem();
		unreference.setSourceNodeId(demo);
		unreference.setReferenceTypeId(Identifiers.Organizes);
		unreference.setIsForward(true);
		unreference.setTargetNodeId(new ExpandedNodeId(added));
		addressSpace.deleteReference(unreference);
		// Once the Demo-to-Added Organizes reference is deleted, browsing Demo no longer lists
		// Added.
		assertFalse(names(addressSpace.browse(demo)).contains("Added"));

		final DeleteNodesItem delete = new DeleteNodesItem();
		delete.setNodeId(added);
		addressSpace.deleteNode(delete);
		// Reading the deleted node gives a bad status in the single result rather than an
		// exception, so that status is what gets checked.
		assertTrue(client.readAttributes(added, new UnsignedInteger[] { Attributes.NodeClass })[0].getStatusCode().isBad());
		try {
			// The same item sent again must raise a StatusException with a bad code, because the
			// node is gone.
			addressSpace.deleteNode(delete);
			fail("a node deleted twice");
		} catch (final StatusException e) {
			assertTrue(e.getStatusCode().isBad());
		}
	}
}
