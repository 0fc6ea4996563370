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
 * <pre>
 * [Description]
 * Shelved State Machine Node Class
 * 쉘브드 스테이트 머신 노드 클래스
 * 
 * <pre>
 */
public class ShelvedStateMachineNode extends FiniteStateMachineNode  {

     /**
     * ShelvedStateMachineNode Creator
     * 쉘브드 스테이트 머신 노드 생성자
     * 
     * @param  client UaClient
     * @param  nodeId NodeId
     */
    public ShelvedStateMachineNode(UaClient client, NodeId nodeId) {
        // State machine behaviour comes from FiniteStateMachineNode. The unshelveTime field is set
        // only after this call returns.
        super(client, nodeId);
    }
     /**
     * ShelvedStateMachineNode properties
     * 쉘브드 스테이트 머신 노드 프로퍼티 정의
     */
    private UaProperty<Double> unshelveTime = new UaBasicProperty<Double>(new QualifiedName(0, "UnshelveTime"), Identifiers.Duration, ValueRanks.Scalar, Double.class);

    /**
     * UnshelveTime Value 반환!! <br>
     * @throws ServiceFaultException
     * @throws ServiceResultException
     * @return Double
     */
     // unshelveTime 설정 값         
     public Double getUnshelveTime () throws ServiceFaultException, ServiceResultException  {
        // Duration is a Double in milliseconds. For example, 60000.0 means one minute and 1500.0
        // means 1.5 seconds.
        return getProperty(unshelveTime);
    }
    /**
    * Unshelve Time Value 설정!!
    * 
    * @param unshelveTime Double
    * @throws ServiceResultException
    * @return StatusCode
    */
    public StatusCode getSetUnshelveTime(Double unshelveTime) throws ServiceResultException  {
        // The value is written through the same descriptor the getter reads. The StatusCode is
        // returned without being checked.
        return setProperty(this.unshelveTime, unshelveTime);
    }

    /**
     * Node Object Unshelved 반환!! <br>
     * @throws ServiceResultException
     * @return StateNode
     */
         public StateNode getUnshelved() throws ServiceResultException  {
        // The three states are Unshelved, TimedShelved and OneShotShelved. Each is browsed as an
        // object on every call.
        return StateNode.class.cast(browseObject(new QualifiedName(0, "Unshelved")));
    }

    /** 
     * Node Object TimedShelved 반환!! <br>
     * @throws ServiceResultException
     * @return StateNode
     */
         public StateNode getTimedShelved() throws ServiceResultException  {
        // Class.cast throws ClassCastException if the browsed child is not a StateNode.
        return StateNode.class.cast(browseObject(new QualifiedName(0, "TimedShelved")));
    }

    /**
    * Node Object OneShotShelved 반환!!
     * @throws ServiceResultException
     * @return StateNode
     */
         public StateNode getOneShotShelved() throws ServiceResultException  {
        // This is the third of the three states.
        return StateNode.class.cast(browseObject(new QualifiedName(0, "OneShotShelved")));
    }

    /**
     * Node Object UnshelvedToTimedShelved 반환!! <br>
     * @throws ServiceResultException
     * @return TransitionNode
     */
         public TransitionNode getUnshelvedToTimedShelved() throws ServiceResultException  {
        // There are six transitions in all, one from each of the three states to each of the other
        // two (3 × 2 = 6). Each is browsed by name on every call.
        return TransitionNode.class.cast(browseObject(new QualifiedName(0, "UnshelvedToTimedShelved")));
    }

    /**
     * Node Object UnshelvedToOneShotShelved 반환!!
     *
     * @throws ServiceResultException
     * @return TransitionNode
     */
         public TransitionNode getUnshelvedToOneShotShelved() throws ServiceResultException  {
        // This transition starts from the same state as UnshelvedToTimedShelved.
        return TransitionNode.class.cast(browseObject(new QualifiedName(0, "UnshelvedToOneShotShelved")));
    }

    /** 
     * Node Object TimedShelvedToUnshelved 반환!!
     * @throws ServiceResultException
     * @return TransitionNode
     */
         public TransitionNode getTimedShelvedToUnshelved() throws ServiceResultException  {
        // This transition ends in the Unshelved state.
        return TransitionNode.class.cast(browseObject(new QualifiedName(0, "TimedShelvedToUnshelved")));
    }

    /**
     * Node Object TimedShelvedToOneShotShelved 반환!! <br>
     * @throws ServiceResultException
     * @return TransitionNode
     */
         public TransitionNode getTimedShelvedToOneShotShelved() throws ServiceResultException  {
        // This transition moves between the two shelved states.
        return TransitionNode.class.cast(browseObject(new QualifiedName(0, "TimedShelvedToOneShotShelved")));
    }

    /**
     * Node Object OneShotShelvedToUnshelved 반환!!
     * @throws ServiceResultException
     * @return TransitionNode
     */
         public TransitionNode getOneShotShelvedToUnshelved() throws ServiceResultException  {
        // This transition returns to the Unshelved state.
        return TransitionNode.class.cast(browseObject(new QualifiedName(0, "OneShotShelvedToUnshelved")));
    }

    /**
     * Node Object  OneShotShelvedToTimedShelved 반환!!
     * @throws ServiceResultException
     * @return TransitionNode
     */
         public TransitionNode getOneShotShelvedToTimedShelved() throws ServiceResultException  {
        // This is the reverse of TimedShelvedToOneShotShelved.
        return TransitionNode.class.cast(browseObject(new QualifiedName(0, "OneShotShelvedToTimedShelved")));
    }

}
