package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.SessionDiagnosticsDataType;
import org.opcfoundation.ua.core.SessionSecurityDiagnosticsDataType;
import org.opcfoundation.ua.encoding.DecodingException;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.SessionDiagnosticsArrayNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.SessionSecurityDiagnosticsArrayNode;

/**
 * <pre>
 * [Description]
 * Sessions Diagnostics Summary Node Class
 * 세션 진단 요약 노드 클래스
 * 
 * <pre>
 */
 public class SessionsDiagnosticsSummaryNode extends BaseObjectNode {

    /**
     * SessionsDiagnosticsSummaryNode Creator
     * 세션 진단 요약 노드 생성자
     * 
     * @param  client UaClient
     * @param  nodeId NodeId
     */
    public SessionsDiagnosticsSummaryNode(UaClient client, NodeId nodeId) {
        // This class holds no properties. Both values come from variable children.
        super(client, nodeId);
    }

    /**
     * SessionDiagnosticsArrayNode Node 객체 반환!!
     * 
     * @throws ServiceFaultException
     * @throws ServiceResultException
     * @return SessionDiagnosticsArrayNode
     */
    private SessionDiagnosticsArrayNode sessionDiagnosticsArrayNode() throws ServiceFaultException, ServiceResultException {
        // The child is looked up by browse name in namespace 0 on every call.
        return SessionDiagnosticsArrayNode.class
                .cast(browseComponent(new QualifiedName(0, "SessionDiagnosticsArray")));
    }

    /**
     * SessionSecurityDiagnosticsArrayNode Node 객체 반환!!
     * @throws ServiceFaultException
     * @throws ServiceResultException
     * @return SessionSecurityDiagnosticsArrayNode
     */
     // SessionSecurityDiagnosticsArray 노드 반환
    private SessionSecurityDiagnosticsArrayNode sessionSecurityDiagnosticsArrayNode() throws ServiceFaultException, ServiceResultException {
        // Class.cast lets null through and throws ClassCastException for any other node class.
        return SessionSecurityDiagnosticsArrayNode.class
                .cast(browseComponent(new QualifiedName(0, "SessionSecurityDiagnosticsArray")));
    }

     /** 
     *  SessionDiagnosticsArray Node Value 반환!! <br>
     * @throws DecodingException
     * @throws ServiceFaultException
     * @throws ServiceResultException
     * @return SessionDiagnosticsDataType[]
     */
     // SessionDiagnosticsArray 값 가져오는 함수
    public SessionDiagnosticsDataType[] getSessionDiagnosticsArray () throws DecodingException, ServiceFaultException, ServiceResultException {
        // This is one read per call. A null browse result causes a NullPointerException at
        // getValue.
        return this.castType(sessionDiagnosticsArrayNode().getValue(), SessionDiagnosticsDataType[].class);
    }

    /**
     * SessionDiagnosticsArray Node Value 설정!!
     * 
     * @param  sessionDiagnosticsArray SessionDiagnosticsDataType[]
     * @throws ServiceFaultException
     * @throws ServiceResultException
     * @return StatusCode
     */
     // SessionDiagnosticsArray 값 세팅하는 함수
    public StatusCode setSessionDiagnosticsArray(SessionDiagnosticsDataType[] sessionDiagnosticsArray) throws ServiceFaultException, ServiceResultException {
        // The whole array goes to setValue at once.
        return sessionDiagnosticsArrayNode().setValue(sessionDiagnosticsArray);
    }

     /** 
     *  SessionSecurityDiagnosticsArray Node Value 반환!! <br>
     * @return SessionSecurityDiagnosticsDataType[]
     * @throws DecodingException
     * @throws ServiceFaultException
     * @throws ServiceResultException
     */
     // SessionSecurityDiagnosticsArray 값 가져오기
    public SessionSecurityDiagnosticsDataType[] getSessionSecurityDiagnosticsArray() throws DecodingException, ServiceFaultException, ServiceResultException {
        // The value is converted with castType to the array class of the security diagnostics
        // structure.
        return this.castType(sessionSecurityDiagnosticsArrayNode().getValue(), SessionSecurityDiagnosticsDataType[].class);
    }

    /**
     * SessionSecurityDiagnosticsArray Node Value 설정!!
     * 
     * @param sessionSecurityDiagnosticsArray SessionSecurityDiagnosticsDataType[]
     * @return StatusCode
     * @throws ServiceFaultException
     * @throws ServiceResultException
     */
    // SessionSecurityDiagnosticsArray 값 설정
    public StatusCode setSessionSecurityDiagnosticsArray(SessionSecurityDiagnosticsDataType[] sessionSecurityDiagnosticsArray) throws ServiceFaultException, ServiceResultException {
        // The StatusCode from setValue is returned unchanged.
        return sessionSecurityDiagnosticsArrayNode().setValue(sessionSecurityDiagnosticsArray);
    }

}
