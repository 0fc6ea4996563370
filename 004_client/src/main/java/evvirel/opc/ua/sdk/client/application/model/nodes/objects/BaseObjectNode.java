/*
 * Serves as the base of several node classes here, wrapping UaObjectNode with no added behaviour;
 * its constructor only forwards the client and loaded NodeId.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.nodes.UaObjectNode;

/**
 * BaseObjectNode
 */
@SuppressWarnings("all")
public class BaseObjectNode extends UaObjectNode {
    public BaseObjectNode(UaClient opcClient,final NodeId loadedNodeId){
		super(opcClient,loadedNodeId);
	}
}
