/*
 * A property variable whose value can be set directly. setValue goes through setAttribute, so a
 * value with a bad status code is thrown as a StatusException and the stored value stays as it
 * was.
 */
package com.galbevo.ua.nodes;

import com.galbevo.ua.NodeMap;
import com.galbevo.ua.StatusException;

import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.core.Attributes;

/**
 * A Variable node of PropertyType.
 */
public class UaProperty extends UaVariable {
	public UaProperty(NodeMap nodeMap, NodeId nodeId, QualifiedName browseName,
			LocalizedText displayName) {
		super(nodeMap, nodeId, browseName, displayName);
	}

	public void setValue(DataValue value) throws StatusException {
		setAttribute(Attributes.Value, value);
	}
}
