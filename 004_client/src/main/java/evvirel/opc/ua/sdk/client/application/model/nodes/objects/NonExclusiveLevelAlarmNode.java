/*
 * Adds no members to NonExclusiveLimitAlarmNode; it only gives that behaviour its own Java type.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

public class NonExclusiveLevelAlarmNode extends NonExclusiveLimitAlarmNode {

    public NonExclusiveLevelAlarmNode(UaClient connection, NodeId id) {
        super(connection, id);
    }
}
