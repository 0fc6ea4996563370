/*
 * Adds two NodeId properties, CertificateGroup and CertificateType, to AuditUpdateMethodEventNode
 * for a certificate-update audit event. Each getter and setter passes its descriptor to the
 * inherited getProperty or setProperty. Getters may throw ServiceFaultException or
 * ServiceResultException; setters declare only the latter and return the StatusCode from
 * setProperty.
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
 * CertificateUpdatedAuditEvent
 */
@SuppressWarnings("all")
public class CertificateUpdatedAuditEventNode extends AuditUpdateMethodEventNode {
    public CertificateUpdatedAuditEventNode(UaClient opcClient,final NodeId loadedNodeId){
		super(opcClient,loadedNodeId);
	}
    
    /**
     * Both descriptors are scalar NodeId properties in namespace 0, so the getters return node
     * identifiers, not the group or type nodes themselves.
     */
    private UaProperty<NodeId> certificateGroup = new UaBasicProperty<NodeId>(new QualifiedName(0,"CertificateGroup"),
    		Identifiers.NodeId,ValueRanks.Scalar,NodeId.class);
    
    private UaProperty<NodeId> certificateType = new UaBasicProperty<NodeId>(new QualifiedName(0,"CertificateType"),
    		Identifiers.NodeId,ValueRanks.Scalar,NodeId.class);
    
    public NodeId getCertificateGroup() throws ServiceFaultException, ServiceResultException{
    	return getProperty(certificateGroup);
    }
    
    public StatusCode setCertificateGroup(NodeId value) throws ServiceResultException{
    	return setProperty(certificateGroup,value);
    }
    
    public NodeId getCertificateType() throws ServiceFaultException, ServiceResultException{
    	return getProperty(certificateType);
    }
    
    public StatusCode setCertificateType(NodeId value) throws ServiceResultException{
    	return setProperty(certificateType,value);
    }
}
