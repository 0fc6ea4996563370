package evvirel.opc.ua.sdk.client.utils;

import org.opcfoundation.ua.builtintypes.ExpandedNodeId;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.common.NamespaceTable;
import org.opcfoundation.ua.common.ServiceResultException;

/**
 * Provides utility functions for UANode Id transformations.
 *
 */
public class UaNodeIdUtils {
	/**
	 * Converts ExpandedNodeID to NodeID.
	 * 
	 * @param xNodeID ExpandedNodeID dataType object.
	 * @return Converted NodeID.
	 * @throws ServiceResultException
	 */
	public static NodeId toNodeId(ExpandedNodeId xNodeID) throws ServiceResultException {
		// Namespace URIs resolve against the process-wide default NamespaceTable, not a table tied
		// to any session.
		return NamespaceTable.getDefaultInstance().toNodeId(xNodeID);
	}

	/**
	 * Gets a converted NodeID from ExpandedNodeID if it's machine scope.
	 * 
	 * @param xNodeID ExpandedNodeID dataType object.
	 * @return Converted NodeID.
	 * @throws ServiceResultException
	 */
	public static NodeId tryGetLocalNodeId(ExpandedNodeId xNodeID) throws ServiceResultException {
		// Ids that isLocal rejects give null instead of an exception, so callers must check the
		// result.
		if (xNodeID.isLocal()) {
			return toNodeId(xNodeID);
		} else {
			return null;
		}
	}
}
