/*
 * Adds a single String property, EndpointUrl, to the create-session audit event view it extends,
 * reading and writing it by passing its descriptor to the inherited getProperty and setProperty.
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

/**
 * AuditUrlMismatchEventType with the EndpointUrl property
 */
@SuppressWarnings("all")
public class AuditUrlMismatchEventNode extends AuditCreateSessionEventNode {
    public AuditUrlMismatchEventNode(UaClient opcClient,final NodeId loadedNodeId){
		super(opcClient,loadedNodeId);
	}
    
    /**
     * The Java class given here must match the String type of getEndpointUrl and setEndpointUrl,
     * since both pass this descriptor straight through.
     */
    private UaProperty<String> endpointUrl = new UaBasicProperty<String>(new QualifiedName(0,"EndpointUrl"),
    		Identifiers.String,ValueRanks.Scalar,String.class);

    public String getEndpointUrl() throws ServiceFaultException, ServiceResultException{
    	return getProperty(endpointUrl);
    }
    
    public StatusCode setEndpointUrl(String value) throws ServiceResultException{
    	return setProperty(endpointUrl, value);
    }
}
