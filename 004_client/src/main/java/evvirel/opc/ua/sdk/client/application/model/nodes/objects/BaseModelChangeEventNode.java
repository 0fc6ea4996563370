/*
 * Names BaseModelChangeEventType nodes, inheriting every BaseEventNode property and accessor and
 * adding nothing beyond its constructor.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

/**
 * BaseModelChangeEventType
 */
@SuppressWarnings("all")
public class BaseModelChangeEventNode extends BaseEventNode {
	
    public BaseModelChangeEventNode(UaClient opcClient,final NodeId loadedNodeId){
		super(opcClient,loadedNodeId);
	}
}
