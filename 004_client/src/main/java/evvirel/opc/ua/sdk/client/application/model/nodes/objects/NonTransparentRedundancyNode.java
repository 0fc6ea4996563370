/*
 * Redundancy proxy that extends ServerRedundancyNode with one String[] property, ServerUriArray,
 * read and written through the inherited getProperty and setProperty helpers.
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

public class NonTransparentRedundancyNode extends ServerRedundancyNode {

    public NonTransparentRedundancyNode(UaClient connection, NodeId id) {
        super(connection, id);
    }

    /**
     * Declared with the String data type id but the String[] Java class, so each get returns the
     * full array of URIs and each set sends a complete array.
     */
    private UaProperty<String[]> serverUriArray = new UaBasicProperty<String[]>(new QualifiedName(0, "ServerUriArray"), Identifiers.String, ValueRanks.Scalar, String[].class);

    public String[] getServerUriArray() throws ServiceFaultException, ServiceResultException {
        return getProperty(serverUriArray);
    }

    public StatusCode setServerUriArray(String[] value) throws ServiceResultException {
        return setProperty(serverUriArray, value);
    }
}
