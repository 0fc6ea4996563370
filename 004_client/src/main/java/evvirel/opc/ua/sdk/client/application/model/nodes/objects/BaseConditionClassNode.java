/*
 * Names BaseConditionClassType objects; it adds nothing to BaseObjectNode and only forwards its
 * constructor arguments.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

/**
 * BaseConditionClassType
 */
@SuppressWarnings("all")
public class BaseConditionClassNode extends BaseObjectNode {
    public BaseConditionClassNode(UaClient opcClient,final NodeId loadedNodeId){
		super(opcClient,loadedNodeId);
	}
}
