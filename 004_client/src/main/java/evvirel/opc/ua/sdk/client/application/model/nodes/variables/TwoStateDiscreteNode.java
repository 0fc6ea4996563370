/*
 * Gives typed client-side access to the TrueState and FalseState labels of a TwoStateDiscrete
 * node. Each getter and setter passes one of two property descriptors to the inherited getProperty
 * or setProperty, which work with the client and node id given to the constructor.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.variables;

import org.opcfoundation.ua.builtintypes.LocalizedText;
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
 * An abstraction to access a UA node of type TwoStateDiscrete.
 */
public class TwoStateDiscreteNode extends DiscreteItemNode {

    public TwoStateDiscreteNode(UaClient client, NodeId id) {
        super(client, id);
    }

    /**
     * Descriptor for the TrueState child: browse name in namespace 0, scalar LocalizedText.
     */
    private UaProperty<LocalizedText> trueStateProperty =
            new UaBasicProperty<>(new QualifiedName(0,"TrueState"), Identifiers.LocalizedText,
                    ValueRanks.Scalar, LocalizedText.class);
    /**
     * Same shape as trueStateProperty but for FalseState; mixing up the two descriptors would swap
     * the labels.
     */
    private UaProperty<LocalizedText> falseStateProperty =
            new UaBasicProperty<>(new QualifiedName(0,"FalseState"), Identifiers.LocalizedText,
                    ValueRanks.Scalar, LocalizedText.class);

    public LocalizedText getFalseState() throws ServiceFaultException, ServiceResultException {
        return getProperty(falseStateProperty);
    }
    /**
     * The write outcome comes back as a StatusCode for the caller to check.
     */
    public StatusCode setFalseState(LocalizedText falseState) throws ServiceResultException {
        return setProperty(falseStateProperty, falseState);
    }
    /**
     * Reads the label shown when the value is true.
     */
    public LocalizedText getTrueState() throws ServiceFaultException, ServiceResultException {
        return getProperty(trueStateProperty);
    }
    public StatusCode setTrueState(LocalizedText trueState) throws ServiceResultException {
        return setProperty(trueStateProperty, trueState);
    }

}
