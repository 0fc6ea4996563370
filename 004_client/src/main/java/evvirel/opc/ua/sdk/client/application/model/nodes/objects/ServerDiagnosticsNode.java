package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.SamplingIntervalDiagnosticsDataType;
import org.opcfoundation.ua.core.ServerDiagnosticsSummaryDataType;
import org.opcfoundation.ua.core.SubscriptionDiagnosticsDataType;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.SamplingIntervalDiagnosticsArrayNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.ServerDiagnosticsSummaryNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.SubscriptionDiagnosticsArrayNode;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

/**
 * <pre>
 * [Description]
 * Server Diagnostics Node Class
 * 서버 진단 노드 클래스
 * 
 * <pre>
 */
public class ServerDiagnosticsNode extends BaseObjectNode {

 /**
     * ServerDiagnosticsNode Creator
     * severDiagnosticsNode 생성자
     * 
     * @param  client UaClient
     * @param  nodeId NodeId
     */
    public ServerDiagnosticsNode(UaClient client, NodeId nodeId) {
        // Property fields are set only after this constructor call returns.
        super(client, nodeId);
    }

    /**
    * Server Diagnostics Node properties
    * 서버 진단 노드 프로퍼티 정의
    */
    private UaProperty<Boolean> enabledFlag = new UaBasicProperty<Boolean>(new QualifiedName(0, "EnabledFlag"), Identifiers.Boolean, ValueRanks.Scalar, Boolean.class );

    /**
     * ServerDiagnosticsSummary Node Object Method           
     * ServerDiagnosticsSummary Node가 가진 Object를 Return하는 메소드
     * 
     * @throws ServiceFaultException
     * @throws ServiceResultException
     * @return ServerDiagnosticsSummaryNode
     */
    private ServerDiagnosticsSummaryNode serverDiagnosticsSummaryNode() throws ServiceFaultException, ServiceResultException {
        // ServerDiagnosticsSummary and the two arrays are variable children and are reached with
        // browseComponent, while object children use browseObject. QualifiedName matching is case
        // sensitive, so the name must match the server's browse name exactly.
        return ServerDiagnosticsSummaryNode.class.cast(browseComponent(new QualifiedName(0, "ServerDiagnosticsSummary")));
    }

    /**
     * SamplingIntervalDiagnosticsArray Node Object Method           
     * SamplingIntervalDiagnosticsArray Node가 가진 Object를 Return하는 메소드
     * 
     * @throws ServiceFaultException
     * @throws ServiceResultException
     * @return SamplingIntervalDiagnosticsArrayNode
     */
    private SamplingIntervalDiagnosticsArrayNode samplingIntervalDiagnosticsArrayNode() throws ServiceFaultException, ServiceResultException {
        // The node is browsed again on every call, and the result is not stored.
        return SamplingIntervalDiagnosticsArrayNode.class.cast(browseComponent(new QualifiedName(0, "SamplingIntervalDiagnosticsArray")));
    }

    /**
     * SubscriptionDiagnosticsArray Node Object Method           
     * SubscriptionDiagnosticsArray Node가 가진 Object를 Return하는 메소드
     * 
     * @throws ServiceFaultException
     * @throws ServiceResultException
     * @return SubscriptionDiagnosticsArrayNode
     */
    private SubscriptionDiagnosticsArrayNode subscriptionDiagnosticsArrayNode() throws ServiceFaultException, ServiceResultException {
        // This uses the same browse name as the session-level node class, but it is resolved under
        // this server diagnostics node.
        return SubscriptionDiagnosticsArrayNode.class.cast(browseComponent(new QualifiedName(0, "SubscriptionDiagnosticsArray")));
    }

    /** 
     * @throws ServiceFaultException
     * @throws ServiceResultException
     * @return Boolean
     */
     // EnabledFlag 값 가져오기
    public Boolean getEnabledFlag () throws ServiceFaultException, ServiceResultException  {
        // The flag is read through the property descriptor. It is not taken from any of the
        // browsed child nodes.
        return getProperty(this.enabledFlag);
    }

    /**
     * EnabledFlag Attribute Value Setter Method
     * EnabledFlag Attribute Value Setter Method, 이네이블된 플래그 값 정의하는 세터 메소드
     * 
     * @param enabledFlag Boolean
     * @throws ServiceResultException
     * @return StatusCode
     */
     // EnabledFlag 값 설정
    public StatusCode setEnabledFlag(Boolean enabledFlag) throws ServiceResultException  {
        // The result of the write is returned as a StatusCode rather than being checked here.
        return setProperty(this.enabledFlag, enabledFlag);
    }

    /** 
     * @throws ServiceFaultException
     * @throws ServiceResultException
     * @return ServerDiagnosticsSummaryDataType
     */
     // serverDiagnosticsSummaryNode Node에 설정된 값 가져오기
    public ServerDiagnosticsSummaryDataType getServerDiagnosticsSummary() throws ServiceFaultException, ServiceResultException {
        // There are three steps: browse the child, read its value, then castType converts it to
        // the structure type. If the browse yields null, Class.cast returns null and getValue
        // throws NullPointerException.
        return this.castType(serverDiagnosticsSummaryNode().getValue(), ServerDiagnosticsSummaryDataType.class);
    }

    /**
     * Server Diagnostics Summary Attribute Value Setter Method
     * Server Diagnostics Summary Attribute Value Setter Method, 서버 진단 요약 값을 정의하는 세터 메소드
     * 
     * @param serverDiagnosticsSummary ServerDiagnosticsSummaryDataType
     * @throws ServiceFaultException
     * @throws ServiceResultException
     * @return StatusCode
     */
     // serverDiagnosticsSummaryNode Node에 값 세팅
    public StatusCode setServerDiagnosticsSummary(ServerDiagnosticsSummaryDataType serverDiagnosticsSummary) throws ServiceFaultException, ServiceResultException {
        return serverDiagnosticsSummaryNode().setValue(serverDiagnosticsSummary);
    }

    /** 
     * @throws ServiceFaultException
     * @throws ServiceResultException
     * @return SamplingIntervalDiagnosticsDataType[]
     */
     // samplingIntervalDiagnosticsArrayNode 설정된 값 가져오기
    public SamplingIntervalDiagnosticsDataType[] getSamplingIntervalDiagnosticsArray () throws ServiceFaultException, ServiceResultException {
        // The whole array is read as one value, and its length is whatever the node holds.
        return this.castType(samplingIntervalDiagnosticsArrayNode().getValue(), SamplingIntervalDiagnosticsDataType[].class);
    }

    /**
     * SamplingIntervalDiagnosticsArray Attribute Value Setter Method
     * SamplingIntervalDiagnosticsArray Attribute Value Setter Method,  samplingIntervalDiagnostics 값 정의하는 세터 메소
     * 
     * @param samplingIntervalDiagnosticsArray SamplingIntervalDiagnosticsDataType[]
     * @throws ServiceFaultException
     * @throws ServiceResultException
     * @return StatusCode
     */
     // samplingIntervalDiagnosticsArrayNode Node에 값 세팅
     public StatusCode setSamplingIntervalDiagnosticsArray(SamplingIntervalDiagnosticsDataType[] samplingIntervalDiagnosticsArray) throws ServiceFaultException, ServiceResultException {
        // The array goes to setValue as a single value, not element by element.
        return samplingIntervalDiagnosticsArrayNode().setValue(samplingIntervalDiagnosticsArray);
    }

    /** 
     * @return SubscriptionDiagnosticsDataType[]
     * @throws ServiceFaultException
     * @throws ServiceResultException
     */
    // subscriptionDiagnosticsArrayNode 설정된 값 가져오기
    public SubscriptionDiagnosticsDataType[] getSubscriptionDiagnosticsArray () throws ServiceFaultException, ServiceResultException  {
        // This follows the same browse, read and convert order as the other diagnostics getters.
        return this.castType(subscriptionDiagnosticsArrayNode().getValue(), SubscriptionDiagnosticsDataType[].class);
    }
    /**
     * SubscriptionDiagnosticsArray Attribute Value Setter Method
     * SubscriptionDiagnosticsArray Attribute Value Setter Method,
     * 
     * @param subscriptionDiagnosticsArray SubscriptionDiagnosticsDataType[]
     * @return StatusCode
     * @throws ServiceFaultException
     * @throws ServiceResultException
     */
     // subscriptionDiagnosticsArrayNode Node에 값 세팅
    public StatusCode setSubscriptionDiagnosticsArray(SubscriptionDiagnosticsDataType[] subscriptionDiagnosticsArray) throws ServiceFaultException, ServiceResultException {
        // The StatusCode from setValue is passed back to the caller unchanged.
        return subscriptionDiagnosticsArrayNode().setValue(subscriptionDiagnosticsArray);
    }
    
}
