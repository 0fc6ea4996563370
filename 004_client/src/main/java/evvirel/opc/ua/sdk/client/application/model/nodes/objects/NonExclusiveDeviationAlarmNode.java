/*
 * Alarm proxy that adds one property, SetpointNode, on top of the state accessors inherited from
 * NonExclusiveLimitAlarmNode. The property holds a NodeId, a reference to another node, and is
 * read and written through the inherited getProperty and setProperty.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.Identifiers;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

public class NonExclusiveDeviationAlarmNode extends NonExclusiveLimitAlarmNode {

    public NonExclusiveDeviationAlarmNode(UaClient connection, NodeId id) {
        super(connection, id);
    }

    /**
     * The value is a NodeId, so reading it yields only an identifier; a caller that wants the
     * referenced node's value must read that node separately.
     */
    private UaProperty<NodeId> setpointNode = new UaBasicProperty<NodeId>(new QualifiedName(0, "SetpointNode"), Identifiers.NodeId, ValueRanks.Scalar, NodeId.class);

    public NodeId getSetpointNode() throws ServiceFaultException, ServiceResultException {
        return getProperty(setpointNode);
    }

    public StatusCode setSetpointNode(NodeId value) throws ServiceResultException {
        return setProperty(setpointNode, value);
    }
}
