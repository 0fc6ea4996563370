/*
 * Adds no members to BaseConditionClassNode; it only gives nodes of this kind their own Java type.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

public class ProcessConditionClassNode extends BaseConditionClassNode {

    public ProcessConditionClassNode(UaClient connection, NodeId id) {
        super(connection, id);
    }
}
