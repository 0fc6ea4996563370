/*
 * An ObjectType node that adds nothing to UaType except fixing the node class to ObjectType, so
 * callers pass no class of their own.
 */
package com.galbevo.ua.nodes;

import com.galbevo.ua.NodeMap;

import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.core.NodeClass;

/**
 * An ObjectType node.
 */
public class UaObjectType extends UaType {
	public UaObjectType(NodeMap nodeMap, NodeId nodeId, QualifiedName browseName,
			LocalizedText displayName) {
		super(nodeMap, NodeClass.ObjectType, nodeId, browseName, displayName);
	}
}
