package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.SessionDiagnosticsDataType;
import org.opcfoundation.ua.core.SessionSecurityDiagnosticsDataType;
import org.opcfoundation.ua.core.SubscriptionDiagnosticsDataType;
import org.opcfoundation.ua.encoding.DecodingException;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.SessionDiagnosticsVariableNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.SessionSecurityDiagnosticsNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.SubscriptionDiagnosticsArrayNode;

/**
 * <pre>
 * [Description]
 * Session Diagnostics Object Node Class
 * 세션 진단 객체 노드 클래스 
 * 
 * <pre>
 */
public class SessionDiagnosticsObjectNode extends BaseObjectNode {
    
    /**
     * SessionDiagnosticsObjectNode Creator
     * 세션 진단 객체 노드 생성자
     *
     * @param  client UaClient
     * @param  nodeId NodeId
     */
    public SessionDiagnosticsObjectNode(UaClient client, NodeId nodeId) {
        // This class has no property fields. Every value comes from a variable child browsed on
        // demand.
        super(client, nodeId);
    }

    /**
     * SessionDiagnosticsVariableNode Node 객체 반환!!
     * 
     * @throws ServiceFaultException
     * @throws ServiceResultException
     * @return SessionDiagnosticsVariableNode
     */
    private SessionDiagnosticsVariableNode sessionDiagnosticsVariableNode() throws ServiceFaultException, ServiceResultException {
        // The browse name is SessionDiagnostics. The Java class carries the Variable suffix so it
        // can be told apart from this object node class.
        return SessionDiagnosticsVariableNode.class
                .cast(browseComponent(new QualifiedName(0, "SessionDiagnostics")));
    }

    /**
     * SessionSecurityDiagnosticsNode Node 객체 반환!!
     * @throws ServiceFaultException
     * @throws ServiceResultException
     * @return SessionSecurityDiagnosticsNode
     */
     // SessionSecurityDiagnostics 노드 반환
    private SessionSecurityDiagnosticsNode sessionSecurityDiagnosticsNode() throws ServiceFaultException, ServiceResultException {
        // Each call browses again. Class.cast throws ClassCastException if the child is a
        // different node class.
        return SessionSecurityDiagnosticsNode.class
                .cast(browseComponent(new QualifiedName(0, "SessionSecurityDiagnostics")));
    }

    /** 
     * SubscriptionDiagnosticsArrayNode Node 객체 반환!!
     * @throws ServiceFaultException
     * @throws ServiceResultException
     * @return SubscriptionDiagnosticsArrayNode
     */
     // SubscriptionDiagnosticsArray 노드 반환
    private SubscriptionDiagnosticsArrayNode subscriptionDiagnosticsArrayNode() throws ServiceFaultException, ServiceResultException {
        // This uses the same browse name as in ServerDiagnosticsNode, but it is resolved under
        // this session object.
        return SubscriptionDiagnosticsArrayNode.class
                .cast(browseComponent(new QualifiedName(0, "SubscriptionDiagnosticsArray")));
    }

    /** 
     * SessionDiagnostics Node Value 가져오기!!
     * 
     * @throws ServiceFaultException
     * @throws ServiceResultException
     * @return SessionDiagnosticsDataType
     */
     // sessiondiagnostics 값 반환
    public SessionDiagnosticsDataType getSessionDiagnostics() throws ServiceFaultException, ServiceResultException {
        // There are three steps: browse, read, then castType to the structure type. A null browse
        // result leads to a NullPointerException at getValue.
        return this.castType(sessionDiagnosticsVariableNode().getValue(), SessionDiagnosticsDataType.class);
    }

    /**
     * Setting Session Diagnostics Value 설정!!
     * 
     * @param sessionDiagnostics SessionDiagnosticsDataType
     * @throws ServiceFaultException
     * @throws ServiceResultException
     * @return StatusCode
     *
     */
     public StatusCode setSessionDiagnostics(SessionDiagnosticsDataType sessionDiagnostics) throws ServiceFaultException, ServiceResultException {
        // The whole structure is written with one setValue call.
        return sessionDiagnosticsVariableNode().setValue(sessionDiagnostics);
    }

    /** 
     * 
     * SessionSecurityDiagnostics Node Value 가져오기!!
     * 
     * @return SessionSecurityDiagnosticsDataType
     * @throws DecodingException
     * @throws ServiceFaultException
     * @throws ServiceResultException
     */
     // SessionSecurityDiagnostics 값 가져오기
    public SessionSecurityDiagnosticsDataType getSessionSecurityDiagnostics() throws DecodingException, ServiceFaultException, ServiceResultException {
        // This follows the same browse, read and convert order as getSessionDiagnostics.
        return this.castType(sessionSecurityDiagnosticsNode().getValue(), SessionSecurityDiagnosticsDataType.class);
    }

    /**
     * SessionSecurityDiagnostics Node Value 설정!!
     * 
     * @param sessionSecurityDiagnostics SessionSecurityDiagnosticsDataType
     * @return StatusCode
     * @throws ServiceFaultException
     * @throws ServiceResultException
     */
    public StatusCode setSessionSecurityDiagnostics(SessionSecurityDiagnosticsDataType sessionSecurityDiagnostics) throws ServiceFaultException, ServiceResultException {
        return sessionSecurityDiagnosticsNode().setValue(sessionSecurityDiagnostics);
    }

    /** 
     * SubscriptionDiagnosticsArray Node Value 가져오기!!
     * 
     * @return SubscriptionDiagnosticsDataType[]
     * @throws DecodingException
     * @throws ServiceFaultException
     * @throws ServiceResultException
     */
    // SubscriptionDiagnostics 값 가져오기
    public SubscriptionDiagnosticsDataType[] getSubscriptionDiagnosticsArray () throws DecodingException, ServiceFaultException, ServiceResultException  {
        // The array is read whole. Its length is whatever the node currently holds.
        return this.castType(subscriptionDiagnosticsArrayNode().getValue(), SubscriptionDiagnosticsDataType[].class);
    }

    /**
     * SubscriptionDiagnosticsArray Node Value 설정!!
     * 
     * @param subscriptionDiagnosticsArray SubscriptionDiagnosticsDataType[]
     * @return StatusCode
     * @throws ServiceFaultException
     * @throws ServiceResultException
     */
     // SubscriptionDiagnostics 값 설정
    public StatusCode setSubscriptionDiagnosticsArray(SubscriptionDiagnosticsDataType[] subscriptionDiagnosticsArray) throws ServiceFaultException, ServiceResultException {
        // The array is passed as a single value, not element by element.
        return subscriptionDiagnosticsArrayNode().setValue(subscriptionDiagnosticsArray);
    }

}
