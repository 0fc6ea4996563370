/*
 * Gives Object, Variable and Method nodes a slot for their type definition. The slot starts null
 * and is filled only through setTypeDefinition, never from the node's own references.
 */
package com.galbevo.ua.nodes;

import com.galbevo.ua.NodeMap;

import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.core.NodeClass;

/**
 * An instance node: an Object, Variable or Method, with its type definition.
 */
public class UaInstance extends UaNode {
	private UaType typeDefinition;

	public UaInstance(NodeMap nodeMap, NodeClass nodeClass, NodeId nodeId,
			QualifiedName browseName, LocalizedText displayName) {
		super(nodeMap, nodeClass, nodeId, browseName, displayName);
	}

	/**
	 * Null until some caller has set it.
	 */
	public UaType getTypeDefinition() {
		return typeDefinition;
	}

	public void setTypeDefinition(UaType typeDefinition) {
		this.typeDefinition = typeDefinition;
	}
}
