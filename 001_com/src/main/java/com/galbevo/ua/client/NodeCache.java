/*
 * Caches client-side nodes made by a node factory, keyed by NodeId, in an access-ordered map
 * paired with a map of creation times. createNode() builds and stores a node, getNode() returns it
 * unless an instance node has outlived maxAge, and the size limit evicts the least recently
 * touched entry from both maps together. initDataTypes() seeds the built-in data type hierarchy
 * through createNode(). createNode() and getNode() are synchronized on the cache.
 */
package com.galbevo.ua.client;

import com.galbevo.ua.NodeMap;
import com.galbevo.ua.client.nodes.UaClientNodeFactory;
import com.galbevo.ua.nodes.UaDataType;
import com.galbevo.ua.nodes.UaNode;
import com.galbevo.ua.nodes.UaNodeFactoryException;
import com.galbevo.ua.nodes.UaType;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.ExpandedNodeId;
import org.opcfoundation.ua.builtintypes.ExtensionObject;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedByte;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.builtintypes.UnsignedLong;
import org.opcfoundation.ua.builtintypes.UnsignedShort;
import org.opcfoundation.ua.builtintypes.XmlElement;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.NodeClass;

/**
 * The nodes read from the server, by NodeId. Type nodes are kept; the other
 * nodes are read again when they are older than the maximum age. The least
 * recently used nodes are dropped beyond the maximum count.
 */
public class NodeCache implements NodeMap {
	private final UaClientNodeFactory factory;
	private final long maxAge;
	private final Map<NodeId, UaNode> nodes;
	/**
	 * Creation time in milliseconds of every cached node; kept in step with nodes so getNode() can
	 * age entries.
	 */
	private final Map<NodeId, Long> created = new LinkedHashMap<NodeId, Long>();

	/**
	 * @param maxNodes
	 *            the most nodes kept
	 * @param maxAge
	 *            in milliseconds, how long an instance node is used before it
	 *            is read again
	 */
	public NodeCache(UaClientNodeFactory factory, final int maxNodes, long maxAge) {
		this.factory = factory;
		this.maxAge = maxAge;
		// The third argument true orders entries by access, so get() and put() move a node to the
		// end and the first entry is the least recently used.
		this.nodes = new LinkedHashMap<NodeId, UaNode>(16, 0.75f, true) {
			private static final long serialVersionUID = 1L;

			@Override
			protected boolean removeEldestEntry(Map.Entry<NodeId, UaNode> eldest) {
				// Runs after each put: with maxNodes 2, adding a third node makes size 3, which
				// drops the eldest node and its creation time. Type nodes are dropped here too,
				// since only ageing skips them.
				if (size() > maxNodes) {
					created.remove(eldest.getKey());
					return true;
				}
				return false;
			}
		};
	}

	/**
	 * Creates a node with the node factory and keeps it.
	 */
	public synchronized UaNode createNode(NodeClass nodeClass, NodeId nodeId,
			QualifiedName browseName, LocalizedText displayName,
			ExpandedNodeId typeDefinitionId) throws UaNodeFactoryException {
		final UaNode node = factory.createNode(nodeClass, nodeId, browseName,
				displayName, typeDefinitionId);
		// Replacing a node with the same NodeId also resets its creation time, so it starts a
		// fresh maxAge period.
		nodes.put(nodeId, node);
		created.put(nodeId, System.currentTimeMillis());
		return node;
	}

	/**
	 * @return the node, or null if it is not kept
	 */
	@Override
	public synchronized UaNode getNode(NodeId nodeId) {
		final UaNode node = nodes.get(nodeId);
		// Only non-type nodes age out, and only when strictly older: with maxAge 1000 and creation
		// at 5000, a read at 6000 keeps the node, while a read at 6001 removes it and returns
		// null, as for a node never cached.
		if ((node != null) && !(node instanceof UaType)
				&& (System.currentTimeMillis() - created.get(nodeId) > maxAge)) {
			nodes.remove(nodeId);
			created.remove(nodeId);
			return null;
		}
		return node;
	}

	/**
	 * Creates the nodes of the built-in data types, with their Java classes and
	 * the HasSubtype references between them.
	 */
	public void initDataTypes() throws UaNodeFactoryException {
		// Each supertype is created before its subtypes, since dataType() needs the parent node to
		// link them; types given null, such as Number or Duration, get a null Java class.
		final UaDataType base = dataType(null, Identifiers.BaseDataType, "BaseDataType", null);
		dataType(base, Identifiers.Boolean, "Boolean", Boolean.class);
		final UaDataType number = dataType(base, Identifiers.Number, "Number", null);
		final UaDataType integer = dataType(number, Identifiers.Integer, "Integer", null);
		dataType(integer, Identifiers.SByte, "SByte", Byte.class);
		dataType(integer, Identifiers.Int16, "Int16", Short.class);
		dataType(integer, Identifiers.Int32, "Int32", Integer.class);
		dataType(integer, Identifiers.Int64, "Int64", Long.class);
		final UaDataType uinteger = dataType(number, Identifiers.UInteger, "UInteger", null);
		dataType(uinteger, Identifiers.Byte, "Byte", UnsignedByte.class);
		dataType(uinteger, Identifiers.UInt16, "UInt16", UnsignedShort.class);
		dataType(uinteger, Identifiers.UInt32, "UInt32", UnsignedInteger.class);
		dataType(uinteger, Identifiers.UInt64, "UInt64", UnsignedLong.class);
		dataType(number, Identifiers.Float, "Float", Float.class);
		final UaDataType dbl = dataType(number, Identifiers.Double, "Double", Double.class);
		dataType(dbl, Identifiers.Duration, "Duration", null);
		final UaDataType string = dataType(base, Identifiers.String, "String", String.class);
		dataType(string, Identifiers.LocaleId, "LocaleId", null);
		final UaDataType dateTime = dataType(base, Identifiers.DateTime, "DateTime", DateTime.class);
		dataType(dateTime, Identifiers.UtcTime, "UtcTime", null);
		dataType(base, Identifiers.Guid, "Guid", UUID.class);
		dataType(base, Identifiers.ByteString, "ByteString", byte[].class);
		dataType(base, Identifiers.XmlElement, "XmlElement", XmlElement.class);
		dataType(base, Identifiers.NodeId, "NodeId", NodeId.class);
		dataType(base, Identifiers.ExpandedNodeId, "ExpandedNodeId", ExpandedNodeId.class);
		dataType(base, Identifiers.StatusCode, "StatusCode", StatusCode.class);
		dataType(base, Identifiers.QualifiedName, "QualifiedName", QualifiedName.class);
		dataType(base, Identifiers.LocalizedText, "LocalizedText", LocalizedText.class);
		dataType(base, Identifiers.Structure, "Structure", ExtensionObject.class);
		dataType(base, Identifiers.DataValue, "DataValue", DataValue.class);
		dataType(base, Identifiers.DiagnosticInfo, "DiagnosticInfo", DiagnosticInfo.class);
		dataType(base, Identifiers.Enumeration, "Enumeration", null);
	}

	private UaDataType dataType(UaDataType superType, NodeId id, String name,
			Class<?> javaClass) throws UaNodeFactoryException {
		// Goes through createNode(), so each data type is cached and stamped like any other node.
		final UaDataType type = (UaDataType) createNode(NodeClass.DataType, id,
				new QualifiedName(name), new LocalizedText(name, (String) null), null);
		type.setJavaClass(javaClass);
		if (superType != null) {
			// Links the pair both ways: the supertype gets a HasSubtype reference to the new type
			// with the flag false, and the new type one back to the supertype with the flag true.
			superType.addReference(id, Identifiers.HasSubtype, false);
			type.addReference(superType.getNodeId(), Identifiers.HasSubtype, true);
		}
		return type;
	}
}
