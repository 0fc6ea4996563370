package com.galbevo.ua;

import com.galbevo.ua.nodes.UaNode;

import org.opcfoundation.ua.builtintypes.NodeId;

/**
 * Gives the node of a NodeId, or null if it has none.
 */
public interface NodeMap {
	UaNode getNode(NodeId nodeId);
}
