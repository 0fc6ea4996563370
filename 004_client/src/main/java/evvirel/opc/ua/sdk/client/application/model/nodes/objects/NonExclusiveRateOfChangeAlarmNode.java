/*
 * Adds no members to NonExclusiveLimitAlarmNode; only its Java type tells it apart from the other
 * subclasses.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

public class NonExclusiveRateOfChangeAlarmNode extends NonExclusiveLimitAlarmNode {

    public NonExclusiveRateOfChangeAlarmNode(UaClient connection, NodeId id) {
        super(connection, id);
    }
}
