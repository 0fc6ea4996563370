/*
 * Reaches a certificate group folder's three default groups by browsing child objects by browse
 * name in namespace 0 and casting each result to CertificateGroupNode.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.common.ServiceResultException;

import evvirel.opc.ua.sdk.client.application.UaClient;

/**
 * CertificateGroupFolderType
 */
@SuppressWarnings("all")
public class CertificateGroupFolderNode extends FolderNode {
    public CertificateGroupFolderNode(UaClient opcClient,final NodeId loadedNodeId){
		super(opcClient,loadedNodeId);
	}
    
    public CertificateGroupNode getDefaultApplicationGroup() throws ServiceResultException{
		// Class.cast passes a null browse result through as null and throws ClassCastException if
		// the browsed object is of another node class; the two getters below behave the same way.
		return CertificateGroupNode.class.cast(browseObject(new QualifiedName(0,"DefaultApplicationGroup")));
	}
    
    public CertificateGroupNode getDefaultHttpsGroup() throws ServiceResultException{
		return CertificateGroupNode.class.cast(browseObject(new QualifiedName(0,"DefaultHttpsGroup")));
	}
    
    public CertificateGroupNode getDefaultUserTokenGroup() throws ServiceResultException{
		return CertificateGroupNode.class.cast(browseObject(new QualifiedName(0,"DefaultUserTokenGroup")));
	}
}
