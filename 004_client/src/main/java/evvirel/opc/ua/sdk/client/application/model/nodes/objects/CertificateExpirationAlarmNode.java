/*
 * Extends SystemOffNormalAlarmNode with three properties for a certificate expiration alarm: a
 * date, a certificate type NodeId and the certificate bytes. Each accessor passes its property
 * descriptor to the inherited getProperty or setProperty, so this class keeps no values of its
 * own.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.DateTime;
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
 * CertificateExpirationAlarm
 */
@SuppressWarnings("all")
public class CertificateExpirationAlarmNode extends SystemOffNormalAlarmNode {
    public CertificateExpirationAlarmNode(UaClient opcClient,final NodeId loadedNodeId){
		super(opcClient,loadedNodeId);
	}
    
    /**
     * ExpirationDate is declared with the DateTime data type, whereas BaseEventNode declares its
     * timestamps as UtcTime; both map to the library's DateTime class.
     */
    private UaProperty<DateTime> expirationDate = new UaBasicProperty<DateTime>(new QualifiedName(0,"ExpirationDate"),
    		Identifiers.DateTime,ValueRanks.Scalar,DateTime.class);
    
    private UaProperty<NodeId> certificateType = new UaBasicProperty<NodeId>(new QualifiedName(0,"CertificateType"),
    		Identifiers.NodeId,ValueRanks.Scalar,NodeId.class);
    
    /**
     * The certificate is declared as a ByteString but mapped to a raw byte[], so getCertificate
     * hands back a plain array rather than a ByteString wrapper.
     */
    private UaProperty<byte[]> certificate = new UaBasicProperty<byte[]>(new QualifiedName(0,"Certificate"),
    		Identifiers.ByteString,ValueRanks.Scalar,byte[].class);

    public DateTime getExpirationDate() throws ServiceFaultException, ServiceResultException{
    	return getProperty(expirationDate);
    }
    
    public StatusCode setExpirationDate(DateTime value) throws ServiceResultException{
    	return setProperty(expirationDate,value);
    }
    
    public NodeId getCertificateType() throws ServiceFaultException, ServiceResultException{
    	return getProperty(certificateType);
    }
    
    public StatusCode setCertificateType(NodeId value) throws ServiceResultException{
    	return setProperty(certificateType,value);
    }
    
    public byte[] getCertificate() throws ServiceFaultException, ServiceResultException{
    	return getProperty(certificate);
    }
    
    /**
     * Takes the raw certificate bytes; nothing here checks their content before setProperty.
     */
    public StatusCode setCertificate(byte[] value) throws ServiceResultException{
    	return setProperty(certificate,value);
    }
}
