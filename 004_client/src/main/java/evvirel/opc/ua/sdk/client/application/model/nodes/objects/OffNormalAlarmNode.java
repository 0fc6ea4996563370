/*
 * Alarm proxy that extends DiscreteAlarmNode with one property, NormalState. The property holds a
 * NodeId and is read and written through the inherited getProperty and setProperty helpers.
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

public class OffNormalAlarmNode extends DiscreteAlarmNode {

    public OffNormalAlarmNode(UaClient connection, NodeId id) {
        super(connection, id);
    }

    /**
     * The property stores a node id rather than a state value, so finding the value it names takes
     * a separate read of that node.
     */
    private UaProperty<NodeId> normalState = new UaBasicProperty<NodeId>(new QualifiedName(0, "NormalState"), Identifiers.NodeId, ValueRanks.Scalar, NodeId.class);

    public NodeId getNormalState() throws ServiceFaultException, ServiceResultException {
        return getProperty(normalState);
    }

    public StatusCode setNormalState(NodeId value) throws ServiceResultException {
        return setProperty(normalState, value);
    }
}
