package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.Identifiers;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

/**
 * <pre>
 * [Description]
 * ServerConfiguration Node Class
 * 서버컨피규레이션 노드 클래스
 * 
 * <pre>
 */
public class ServerConfigurationNode extends BaseObjectNode {

    /**
     * ServerConfigurationNode Creator
     * 서버컨피규레이션 노드 생성자 설정
     *
     * @param  client  UaClient
     * @param  nodeId  NodeId
     */
    public ServerConfigurationNode(UaClient client, NodeId nodeId) {
        // Field initializers below run only after this super call returns, so the property fields
        // are still null while the BaseObjectNode constructor is running.
        super(client, nodeId);
    }

    /**
     * ServerConfigurationNode properties
     * 서버 컨피규레이션 노드 프로퍼티 설정
     */
    private UaProperty<String[]> serverCapabilities = new UaBasicProperty<String[]>(new QualifiedName(0, "ServerCapabilities"), Identifiers.String, ValueRanks.Scalar, String[].class);
    private UaProperty<String[]> supportedPrivateKeyFormats = new UaBasicProperty<String[]>(new QualifiedName(0, "SupportedPrivateKeyFormats"), Identifiers.String, ValueRanks.Scalar, String[].class);
    private UaProperty<UnsignedInteger> maxTrustListSize = new UaBasicProperty<UnsignedInteger>(new QualifiedName(0, "MaxTrustListSize"), Identifiers.String, ValueRanks.Scalar, UnsignedInteger.class);
    private UaProperty<Boolean> multicastDnsEnabled = new UaBasicProperty<Boolean>(new QualifiedName(0, "MulticastDnsEnabled"), Identifiers.Boolean, ValueRanks.Scalar, Boolean.class);

    /**
     * Observe node, Browse Node
     * Certificate Group Folder Node를 반환하는 메소드
     * 
     * @throws ServiceResultException
     * @return CertificateGroupFolderNode
     */
    public CertificateGroupFolderNode getCertificateGroups() throws ServiceResultException {
        // The child is looked up by browse name on every call and nothing is cached here.
        // Class.cast lets a null result through and throws ClassCastException if the browsed node
        // is another class.
        return CertificateGroupFolderNode.class
                .cast(browseObject(new QualifiedName(0, "CertificateGroups")));
    }

    /** 
     * @throws ServiceFaultException
     * @throws ServiceResultException
     * @return String[]
     */
    // ServerCapabilities 값 가져오기
    public String[] getServerCapabilities () throws ServiceFaultException, ServiceResultException {
        // Each getter reads the property through its descriptor on every call; no value is kept in
        // this object.
        return getProperty(serverCapabilities);
    }

    /**
     * ServerCapabilities Attribute Value Setter Method
     * ServerCapabilities Attribute Value Setter Method,서버 케퍼빌리티 세터 메소
     * 
     * @param serverCapabilities String[]
     * @throws ServiceResultException
     * @return StatusCode
     */
     // ServerCapabilities 값 설정
    public StatusCode setServerCapabilities(String[] serverCapabilities) throws ServiceResultException {
        // this. selects the descriptor field over the parameter of the same name. The outcome of
        // the write comes back as the StatusCode and is not checked here.
        return setProperty(this.serverCapabilities, serverCapabilities);
    }

    /** 
     * @throws ServiceFaultException
     * @throws ServiceResultException
     * @return String[]
     */
    // SupportedPrivateKeyFormats 가져오는 메소드 
    public String[] getSupportedPrivateKeyFormats () throws ServiceFaultException, ServiceResultException {
        return getProperty(supportedPrivateKeyFormats);
    }

    /**
     * SupportedPrivateKeyFormats Attribute Value Setter Method
     * SupportedPrivateKeyFormats Attribute Value Setter Method, 서버PrivateKeyFormats 세터 설정
     * 
     * @param supportedPrivateKeyFormats String[]
     * @throws ServiceResultException
     * @return StatusCode
     */
    // SupportedPrivateKeyFormats 설정
    public StatusCode setSupportedPrivateKeyFormats(String[] supportedPrivateKeyFormats) throws ServiceResultException  {
        return setProperty(this.supportedPrivateKeyFormats, supportedPrivateKeyFormats);
    }

    /** 
     * @throws ServiceFaultException
     * @throws ServiceResultException
     * @return UnsignedInteger
     */
    // MaxTrustListSize 가져오는 메소드 
    public UnsignedInteger getMaxTrustListSize () throws ServiceFaultException, ServiceResultException  {
        // UnsignedInteger covers 0 to 4294967295, more than a Java int can hold, so the value is
        // not narrowed to int here.
        return getProperty(maxTrustListSize);
    }

    /**
     * MaxTrustListSize Attribute Value Setter Method
     * MaxTrustListSize Attribute Value Setter Method,서버 최대신뢰 리스트사이즈 정의 세터 메소
     *
     * @param maxTrustListSize   UnsignedInteger
     * @throws ServiceResultException
     * @return StatusCode
     */
     // MaxTrustListSize 설정
    public StatusCode setMaxTrustListSize(UnsignedInteger maxTrustListSize) throws ServiceResultException  {
        // The argument goes through the same descriptor that the getter reads, so both use one
        // browse name and type.
        return setProperty(this.maxTrustListSize, maxTrustListSize);
    }

    /** 
     * @throws ServiceFaultException
     * @throws ServiceResultException
     * @return Boolean
     */
    // MulticastDnsEnabled 가져오는 메소드 
    public Boolean getMulticastDnsEnabled () throws ServiceFaultException, ServiceResultException  {
        return getProperty(multicastDnsEnabled);
    }

    /**
     * MulticastDnsEnabled Attribute Value Setter Method
     * MulticastDnsEnabled Attribute Value Setter Method,멀티캐스트디에너사 enabled 정의 세터 메소
     *
     * @param multicastDnsEnabled Boolean
     * @return StatusCode
     * @throws ServiceResultException
     */
    // MulticastDnsEnabled 설
    public StatusCode setMulticastDnsEnabled(Boolean multicastDnsEnabled) throws ServiceResultException  {
        return setProperty(this.multicastDnsEnabled, multicastDnsEnabled);
    }
    
}
