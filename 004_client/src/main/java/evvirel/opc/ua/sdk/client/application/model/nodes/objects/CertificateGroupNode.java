/*
 * Gives a CertificateGroupType object access to its TrustList child by browsing, and exposes
 * CertificateTypes as a NodeId array property through the inherited getProperty and setProperty.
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
 * CertificateGroupType
 */
@SuppressWarnings("all")
public class CertificateGroupNode extends BaseObjectNode {
    public CertificateGroupNode(UaClient opcClient,final NodeId loadedNodeId){
		super(opcClient,loadedNodeId);
	}
    
    public TrustListNode trustList() throws ServiceFaultException, ServiceResultException{
		// TrustList is found with browseVariable rather than browseObject, and the result is cast
		// to TrustListNode, so a child of another class raises ClassCastException.
		return TrustListNode.class.cast(browseVariable(new QualifiedName(0,"TrustList")));
	}
    
    /**
     * The OneDimension value rank with Java class NodeId[] makes this an array property, unlike
     * the scalar properties of the other nodes here.
     */
    private UaProperty<NodeId[]> certificateTypes = new UaBasicProperty<NodeId[]>(new QualifiedName(0,"CertificateTypes"),
    		Identifiers.NodeId,ValueRanks.OneDimension,NodeId[].class);

    public NodeId[] getCertificateTypes() throws ServiceFaultException, ServiceResultException{
    	return getProperty(certificateTypes);
    }
    
    public StatusCode setCertificateTypes(NodeId[] value) throws ServiceResultException{
    	return setProperty(certificateTypes,value);
    }
}
