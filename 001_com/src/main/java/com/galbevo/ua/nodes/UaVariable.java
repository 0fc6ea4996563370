/*
 * Reads a Variable node's typed attributes from the values stored on the node, giving empty or
 * null results when an attribute has not been set. The DataType id is resolved to a node through
 * the node map.
 */
package com.galbevo.ua.nodes;

import com.galbevo.ua.NodeMap;

import java.util.EnumSet;

import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.UnsignedByte;
import org.opcfoundation.ua.core.AccessLevel;
import org.opcfoundation.ua.core.Attributes;
import org.opcfoundation.ua.core.NodeClass;

/**
 * A Variable node, with its value as last read.
 */
public class UaVariable extends UaInstance {
	public UaVariable(NodeMap nodeMap, NodeId nodeId, QualifiedName browseName,
			LocalizedText displayName) {
		super(nodeMap, NodeClass.Variable, nodeId, browseName, displayName);
	}

	public EnumSet<AccessLevel> getAccessLevel() {
		// A missing AccessLevel gives an empty set rather than null, so callers can test
		// membership without a null check.
		final UnsignedByte level = (UnsignedByte) attributeValue(Attributes.AccessLevel);
		return level == null ? EnumSet.noneOf(AccessLevel.class) : AccessLevel.getSet(level.intValue());
	}

	/** @return the DataType node, or null */
	public UaType getDataType() {
		final NodeId id = (NodeId) attributeValue(Attributes.DataType);
		// If the lookup yields null, or a node that is not a UaType, the result is null.
		final UaNode type = id == null ? null : getNodeMap().getNode(id);
		return type instanceof UaType ? (UaType) type : null;
	}

	public DataValue getValue() {
		return getAttribute(Attributes.Value);
	}

	public Integer getValueRank() {
		return (Integer) attributeValue(Attributes.ValueRank);
	}
}
