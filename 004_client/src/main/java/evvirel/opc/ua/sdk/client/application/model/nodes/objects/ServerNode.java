package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedByte;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.ServerStatusDataType;
import org.opcfoundation.ua.encoding.DecodingException;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.ServerStatusNode;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

/** 
 * <pre>
 * [Description]
 * Server Node Class
 * 서버 노드 클래스
 * 
 * <pre>
 */
public class ServerNode extends BaseObjectNode {

    /**
     * ServerNode creator
     * 서버 노드 생성자
     * 
     * @param client UaClient, OPC UA Client
     * @param nodeId NodeId, ServerNode NodeId
     */
    public ServerNode(UaClient client, NodeId nodeId) {
        // Property fields below are initialized only after this call returns.
        super(client, nodeId);
    }

    /**
     * ServerStatusNode Node 객체 반환!! <br>
     * @throws ServiceFaultException
     * @throws ServiceResultException
     * @return ServerStatusNode
     */
    private ServerStatusNode serverStatusNode() throws ServiceFaultException, ServiceResultException  {
        // ServerStatus is a variable, so it is reached with browseComponent. The other children
        // below are objects reached with browseObject.
        return ServerStatusNode.class
                .cast(browseComponent(new QualifiedName(0, "ServerStatus")));
    }

    /**
     * ServerCapabilities Node Object 반환!! <br>
     * @throws ServiceResultException
     * @return ServerCapabilitiesNode
     */
    // Server Capabilities 값 반환
     public ServerCapabilitiesNode serverCapabilities() throws ServiceResultException  {
        // A new browse is made on each call, so callers that use the node repeatedly should keep
        // the returned object.
        return ServerCapabilitiesNode.class
                .cast(browseObject(new QualifiedName(0, "ServerCapabilities")));
    }

    /**
     * ServerDiagnostics Node Object 반환!! <br>
     * @throws ServiceResultException
     * @return ServerDiagnosticsNode
     */
    // Server Diagnostic 값 반환
      public ServerDiagnosticsNode serverDiagnostics() throws ServiceResultException  {
        return ServerDiagnosticsNode.class
                .cast(browseObject(new QualifiedName(0, "ServerDiagnostics")));
    }

    /**  
     * VendorServerInfo Node Object 반환!! <br>
     * @throws ServiceResultException
     * @return VendorServerInfoNode
     */
       public VendorServerInfoNode vendorServerInfo() throws ServiceResultException  {
        return VendorServerInfoNode.class
                .cast(browseObject(new QualifiedName(0, "VendorServerInfo")));
    }

    /**
     * ServerRedundancy Node Object 반환!! <br>
     * @throws ServiceResultException
     * @return ServerRedundancyNode
     */
         public ServerRedundancyNode serverRedundancy() throws ServiceResultException  {
        return ServerRedundancyNode.class
                .cast(browseObject(new QualifiedName(0, "ServerRedundancy")));
    }

      /**
       *  Namespaces Node Object 반환!! <br>
       * @throws ServiceResultException
       * @return NamespacesNode
       */
          public NamespacesNode namespaces() throws ServiceResultException  {
        return NamespacesNode.class.cast(browseObject(new QualifiedName(0, "Namespaces")));
    }

    /**
    * <pre>
    * ServerNode properties
    */
    private UaProperty<String[]> serverArray = new UaBasicProperty<String[]>(new QualifiedName(0, "ServerArray"), Identifiers.String, ValueRanks.Scalar, String[].class);
    /**
     * The position of each URI in NamespaceArray is its namespace index. Index 0 is the OPC UA
     * namespace that every QualifiedName(0, ...) here refers to.
     */
    private UaProperty<String[]> namespaceArray = new UaBasicProperty<String[]>(new QualifiedName(0, "NamespaceArray"), Identifiers.String, ValueRanks.Scalar, String[].class);
    /**
     * Identifiers.Byte is the unsigned OPC UA Byte, so ServiceLevel ranges from 0 to 255, which is
     * why UnsignedByte is used rather than Java's signed byte.
     */
    private UaProperty<UnsignedByte> serviceLevel = new UaBasicProperty<UnsignedByte>(new QualifiedName(0, "ServiceLevel"), Identifiers.Byte, ValueRanks.Scalar, UnsignedByte.class);
    private UaProperty<Boolean> auditing = new UaBasicProperty<Boolean>(new QualifiedName(0, "Auditing"), Identifiers.Boolean, ValueRanks.Scalar, Boolean.class);
    /**
     * EstimatedReturnTime uses the OPC UA DateTime type rather than a Java date class.
     */
    private UaProperty<DateTime> estimatedReturnTime = new UaBasicProperty<DateTime>(new QualifiedName(0, "EstimatedReturnTime"), Identifiers.DateTime, ValueRanks.Scalar, DateTime.class);

    /**
     * ServerArray 값 반환!! <br>
     * 
     * @throws ServiceFaultException
     * @throws ServiceResultException
     * @return String[]
     */
     // 모든 값 리턴해줌
     public String[] getServerArray () throws ServiceFaultException, ServiceResultException {
        // The ServerArray is read whole as one String array through its descriptor.
        return getProperty(serverArray);
    }

    /** 
     * @param serverArray String[]
     * @return StatusCode
     * @throws ServiceResultException
     */
     // 서버어레이값 설정
    public StatusCode setServerArray(String[] serverArray) throws ServiceResultException {
        return setProperty(this.serverArray, serverArray);
    }

    /**
     * NamespaceArray Value 반환!! <br>
     * @throws ServiceFaultException
     * @throws ServiceResultException
     * @return String[]
     */
    // 모든 값 리턴해줌
     public String[] getNamespaceArray () throws ServiceFaultException, ServiceResultException {
        // The array's order matters because each element's index is a namespace index.
        return getProperty(namespaceArray);
    }

    /** 
     * @param namespaceArray String[]
     * @return StatusCode
     * @throws ServiceResultException
     */
     // namespaceArray 값 설정
    public StatusCode setNamespaceArray(String[] namespaceArray) throws ServiceResultException {
        return setProperty(this.namespaceArray, namespaceArray);
    }

    
    /**
     * Service Level Value 반환!!
     * @throws ServiceFaultException
     * @throws ServiceResultException
     * @return UnsignedByte
     */
    // serviceLevel 반환
    public UnsignedByte getServiceLevel() throws ServiceFaultException, ServiceResultException {
        // The value arrives as UnsignedByte and is not converted to a Java primitive.
        return getProperty(serviceLevel);
    }

    /**
     * Service Level Value 설정!!
     * @param serviceLevel UnsignedByte
     * @return StatusCode
     * @throws ServiceResultException
     */
     // serviceLevel 설정
     public StatusCode setServiceLevel(UnsignedByte serviceLevel) throws ServiceResultException {
        return setProperty(this.serviceLevel, serviceLevel);
    }

     /**
     * Boolean Value 반환!!
     * @throws ServiceFaultException
     * @throws ServiceResultException
     * @return Boolean
     */
    // Auditing Status Value 가져오기
    public Boolean getAuditing () throws ServiceFaultException, ServiceResultException  {
        // A Boolean wrapper is returned, as the property type declares.
        return getProperty(auditing);
    }

    /** 
     * @param auditing Boolean
     * @return StatusCode
     * @throws ServiceResultException
     */
    // Auditing 설정
    public StatusCode setAuditing(Boolean auditing) throws ServiceResultException  {
        return setProperty(this.auditing, auditing);
    }

    /**
     * DateTime Value 반환!!  <br>
     * @throws ServiceFaultException
     * @throws ServiceResultException
     * @return DateTime
     */
    // Estimated ReturnTime 가져오기
    public DateTime getEstimatedReturnTime () throws ServiceFaultException, ServiceResultException  {
        // The value is returned in the stack's DateTime form.
        return getProperty(estimatedReturnTime);
    }

    /** 
     * @param estimatedReturnTime DateTime
     * @return StatusCode
     * @throws ServiceResultException
     */
    // Estimated ReturnTime 설정
    public StatusCode setEstimatedReturnTime(DateTime estimatedReturnTime) throws ServiceResultException  {
        return setProperty(this.estimatedReturnTime, estimatedReturnTime);
    }

    /**
     * ServerStatusDataType Value 가져오기!! <br>
     * @throws DecodingException
     * @throws ServiceFaultException
     * @throws ServiceResultException
     * @return ServerStatusDataType
     */
    public ServerStatusDataType getServerStatus() throws DecodingException, ServiceFaultException, ServiceResultException  {
        // ServerStatus is read as one structure and converted with castType, instead of reading
        // its fields one by one.
        return this.castType(serverStatusNode().getValue(), ServerStatusDataType.class);
    }

    /**
     * Server Status Value 설정!!
     * 
     * @param serverStatus ServerStatusDataType
     * @return StatusCode
     * @throws ServiceFaultException
     * @throws ServiceResultException
     */
    public StatusCode setServerStatus(ServerStatusDataType serverStatus) throws ServiceFaultException, ServiceResultException  {
        // The whole ServerStatusDataType is passed in a single setValue call.
        return serverStatusNode().setValue(serverStatus);
    }

}
