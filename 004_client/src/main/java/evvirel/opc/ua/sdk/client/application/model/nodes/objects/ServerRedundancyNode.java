package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.RedundancySupport;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

/**
 * <pre>
 * [Description]
 * Server Redundancy Node Class
 * 서버 레더던시 노드 클래스
 * </pre>
 */
public class ServerRedundancyNode extends BaseObjectNode {

    /**
     * Server Redundancy Node creator
     * 서버 레더던시 노드 생성자
     * 
     * @param  client UaClient
     * @param  nodeId NodeId
     */
    public ServerRedundancyNode(UaClient client, NodeId nodeId) {
        // The redundancySupport field is initialized only after this call returns.
        super(client, nodeId);
    }

    /**
     * Server Redundancy Node Properties
     * 서버 레더던시 노드 프로퍼티 설정
     */
    private UaProperty<RedundancySupport> redundancySupport = new UaBasicProperty<RedundancySupport>(new QualifiedName(0, "RedundancySupport"), Identifiers.RedundancySupport, ValueRanks.Scalar, RedundancySupport.class);

    /** 
     * Return RedundancySupport Object, RedundancySupport 오브젝트 반환!! <br>
     * @throws ServiceFaultException
     * @throws ServiceResultException
     * @return RedundancySupport
     */
    // redundancy 설정 Type 가져오기
    public RedundancySupport getRedundancySupport () throws ServiceFaultException, ServiceResultException  {
        // The value converts to the RedundancySupport enumeration, matching the data type id in
        // the descriptor.
        return getProperty(redundancySupport);
    }

    /** 
     * @param redundancySupport RedundancySupport
     * @return StatusCode
     * @throws ServiceResultException
     */
    // redundancy 설정
    public StatusCode setRedundancySupport(RedundancySupport redundancySupport) throws ServiceResultException  {
        // The StatusCode from the property write is returned to the caller without being checked
        // here.
        return setProperty(this.redundancySupport, redundancySupport);
    }

}
