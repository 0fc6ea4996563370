/*
 * Redundancy proxy that extends NonTransparentRedundancyNode with one property,
 * ServerNetworkGroups. It reads and writes that property as a NetworkGroupDataType array through
 * the inherited getProperty and setProperty helpers.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.NetworkGroupDataType;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

public class NonTransparentNetworkRedundancyNode extends NonTransparentRedundancyNode {

    public NonTransparentNetworkRedundancyNode(UaClient connection, NodeId id) {
        super(connection, id);
    }

    /**
     * The descriptor pairs the NetworkGroupDataType data type id with the array class
     * NetworkGroupDataType[], so the whole group list is read or written in one call rather than
     * element by element.
     */
    private UaProperty<NetworkGroupDataType[]> serverNetworkGroups = new UaBasicProperty<NetworkGroupDataType[]>(new QualifiedName(0, "ServerNetworkGroups"), Identifiers.NetworkGroupDataType, ValueRanks.Scalar, NetworkGroupDataType[].class);

    public NetworkGroupDataType[] getServerNetworkGroups() throws ServiceFaultException, ServiceResultException {
        return getProperty(serverNetworkGroups);
    }

    public StatusCode setServerNetworkGroups(NetworkGroupDataType[] value) throws ServiceResultException {
        return setProperty(serverNetworkGroups, value);
    }
}
