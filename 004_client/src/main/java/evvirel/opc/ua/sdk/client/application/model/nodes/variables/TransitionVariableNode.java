package evvirel.opc.ua.sdk.client.application.model.nodes.variables;

import org.opcfoundation.ua.builtintypes.DateTime;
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
 * An abstraction to access a UA node of type TransitionVariable.
 */
public class TransitionVariableNode extends BaseDataVariableNode {

    /**
     * Field initializers below run only after super(client, id) returns, so these property
     * descriptors are still null while the superclass constructor executes.
     */
    public TransitionVariableNode(UaClient client, NodeId id) {
        super(client, id);
    }

    /**
     * All browse names here are looked up in namespace 0 and declared scalar. Id is typed
     * BaseDataType and mapped to Object, so the server may return any built-in type for it.
     */
    private UaProperty<Object> idProperty = new UaBasicProperty<>(
            new QualifiedName(0,"Id"), Identifiers.BaseDataType,
            ValueRanks.Scalar, Object.class);
    private UaProperty<QualifiedName> nameProperty = new UaBasicProperty<>
            (new QualifiedName(0,"Name"), Identifiers.QualifiedName,
                    ValueRanks.Scalar, QualifiedName.class);
    /**
     * Number is a UInt32 on the server; UnsignedInteger keeps values above Integer.MAX_VALUE, e.g.
     * 3000000000, which a Java int would turn negative.
     */
    private UaProperty<UnsignedInteger> numberProperty = new UaBasicProperty<>
            (new QualifiedName(0,"Number"), Identifiers.UInt32, ValueRanks.Scalar,
                    UnsignedInteger.class);
    /**
     * Both time properties are UtcTime on the server and map to the stack's DateTime type.
     */
    private UaProperty<DateTime> transitionTimeProperty = new UaBasicProperty<>
            (new QualifiedName(0,"TransitionTime"), Identifiers.UtcTime, ValueRanks.Scalar,
                    DateTime.class);
    private UaProperty<DateTime> effectiveTransitionTimeProperty = new UaBasicProperty<>
            (new QualifiedName(0,"EffectiveTransitionTime"), Identifiers.UtcTime, ValueRanks.Scalar,
                    DateTime.class);


    /**
     * An identifier for the transition.
     * 
     * @return  the Id
     * @throws ServiceFaultException            if it occured on service level
     * @throws ServiceResultException           if it occured on communication level
     */
    public Object getId() throws ServiceFaultException, ServiceResultException {
        // The result is untyped; callers must check its runtime class before casting.
        return getProperty(idProperty);
    }

    /**
     * See getId.
     * 
     * @param value identifier for the transition
     * @throws ServiceResultException           if it occured on communication level
     */
    public StatusCode setId(Object value) throws ServiceResultException {
        // Any Object is accepted because the declared data type is BaseDataType; the returned
        // StatusCode carries the outcome of the write and should be checked.
        return setProperty(idProperty, value);
    }

    /**
     * The name of the transition.
     * 
     * @return             the name of the transition
     * @throws ServiceFaultException            if it occured on service level
     * @throws ServiceResultException           if it occured on communication level
     */
    public QualifiedName getName() throws ServiceFaultException, ServiceResultException {
        return getProperty(nameProperty);
    }

    /**
     * See getName.
     * 
     * @param name the name of the transition
     * @throws ServiceResultException           if it occured on communication level
     */
    public StatusCode setName(QualifiedName name) throws ServiceResultException {
        return setProperty(nameProperty, name);
    }

    /**
     * The number of the transition.
     * 
     * @return  the number of the transition
     * @throws ServiceFaultException            if it occured on service level
     * @throws ServiceResultException           if it occured on communication level
     */
    public UnsignedInteger getNumber() throws ServiceFaultException, ServiceResultException {
        return getProperty(numberProperty);
    }

    /**
     * See getNumber.
     * 
     * @param value the number of the transition
     * @throws ServiceResultException           if it occured on communication level
     */
    public StatusCode setNumber(UnsignedInteger value) throws ServiceResultException {
        return setProperty(numberProperty, value);
    }

    /**
     * The time of the transition.
     * 
     * @return the transition time
     * @throws ServiceFaultException            if it occured on service level
     * @throws ServiceResultException           if it occured on communication level
     */
    public DateTime getTransitionTime() throws ServiceFaultException, ServiceResultException {
        return getProperty(transitionTimeProperty);
    }

    /**
     * See getTransitionTime.
     * 
     * @param value the transition time
     * @throws ServiceResultException           if it occured on communication level
     */
    public StatusCode setTransitionTime(DateTime value) throws ServiceResultException {
        return setProperty(transitionTimeProperty, value);
    }

    /**
     * The effective time of the transition.
     * 
     * @return the effective transition time
     * @throws ServiceFaultException            if it occured on service level
     * @throws ServiceResultException           if it occured on communication level
     */
    public DateTime getEffectiveTransitionTime() throws ServiceFaultException, ServiceResultException {
        return getProperty(effectiveTransitionTimeProperty);
    }

    /**
     * See getEffectiveTransitionTime.
     * 
     * @param value the effective transition time
     * @throws ServiceResultException           if it occured on communication level
     */
    public StatusCode setEffectiveTransitionTime(DateTime value) throws ServiceResultException {
        // EffectiveTransitionTime is a separate property from TransitionTime; writing one here
        // leaves the other untouched.
        return setProperty(effectiveTransitionTimeProperty, value);
    }

}
