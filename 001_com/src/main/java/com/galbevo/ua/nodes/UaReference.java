package com.galbevo.ua.nodes;

import com.galbevo.ua.NodeMap;

import org.opcfoundation.ua.builtintypes.NodeId;

/**
 * A reference from a node to another; the target node is looked up when it
 * is asked for.
 */
public class UaReference {
	private final NodeMap nodeMap;
	private final NodeId targetId;
	private final NodeId referenceTypeId;
	private final boolean inverse;

	UaReference(NodeMap nodeMap, NodeId targetId, NodeId referenceTypeId, boolean inverse) {
		this.nodeMap = nodeMap;
		this.targetId = targetId;
		this.referenceTypeId = referenceTypeId;
		this.inverse = inverse;
	}

	/** @return the target node, or null if it cannot be had */
	public UaNode getTargetNode() {
		return nodeMap.getNode(targetId);
	}

	boolean matches(NodeId targetId, NodeId referenceTypeId, boolean inverse) {
		return (this.inverse == inverse) && this.referenceTypeId.equals(referenceTypeId)
				&& ((targetId == null) || this.targetId.equals(targetId));
	}

	@Override
	public String toString() {
		return (inverse ? "<-" : "->") + referenceTypeId + " " + targetId;
	}
}
