/*
 * Alarm proxy that reads and writes five state components, active plus high-high, high, low and
 * low-low, each held in a TwoStateVariableNode child. A private helper per component browses for
 * the child by name in namespace 0 on every call and casts it. The public getter then converts the
 * child's value to LocalizedText with castType, and the setter passes the new text to the child's
 * setValue and returns its StatusCode. Nothing is cached between calls.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.TwoStateVariableNode;

public class NonExclusiveLimitAlarmNode extends LimitAlarmNode {

    public NonExclusiveLimitAlarmNode(UaClient connection, NodeId id) {
        super(connection, id);
    }

    /**
     * Each helper browses again on every call, so a get followed by a set costs two lookups;
     * Class.cast throws ClassCastException if the child found is not a TwoStateVariableNode.
     */
    private TwoStateVariableNode activeStateNode() throws ServiceFaultException, ServiceResultException {
        return TwoStateVariableNode.class.cast(browseComponent(new QualifiedName(0, "ActiveState")));
    }

    private TwoStateVariableNode highHighStateNode() throws ServiceFaultException, ServiceResultException {
        return TwoStateVariableNode.class.cast(browseComponent(new QualifiedName(0, "HighHighState")));
    }

    private TwoStateVariableNode highStateNode() throws ServiceFaultException, ServiceResultException {
        return TwoStateVariableNode.class.cast(browseComponent(new QualifiedName(0, "HighState")));
    }

    private TwoStateVariableNode lowStateNode() throws ServiceFaultException, ServiceResultException {
        return TwoStateVariableNode.class.cast(browseComponent(new QualifiedName(0, "LowState")));
    }

    private TwoStateVariableNode lowLowStateNode() throws ServiceFaultException, ServiceResultException {
        return TwoStateVariableNode.class.cast(browseComponent(new QualifiedName(0, "LowLowState")));
    }

    /**
     * Overrides the inherited accessor so the active state comes from the ActiveState child's
     * value, converted to LocalizedText with castType, as the four limit-state getters below also
     * do.
     */
    @Override
    public LocalizedText getActiveState() throws ServiceFaultException, ServiceResultException {
        return castType(activeStateNode().getValue(), LocalizedText.class);
    }

    /**
     * Writes through the child node rather than a property descriptor; the StatusCode returned is
     * the child's own setValue result.
     */
    @Override
    public StatusCode setActiveState(LocalizedText value) throws ServiceFaultException, ServiceResultException {
        return activeStateNode().setValue(value);
    }

    /**
     * The four limit-state pairs follow the active-state pattern, so a new state component needs
     * only a helper with its browse name and one get/set pair.
     */
    public LocalizedText getHighHighState() throws ServiceFaultException, ServiceResultException {
        return castType(highHighStateNode().getValue(), LocalizedText.class);
    }

    public StatusCode setHighHighState(LocalizedText value) throws ServiceFaultException, ServiceResultException {
        return highHighStateNode().setValue(value);
    }

    public LocalizedText getHighState() throws ServiceFaultException, ServiceResultException {
        return castType(highStateNode().getValue(), LocalizedText.class);
    }

    public StatusCode setHighState(LocalizedText value) throws ServiceFaultException, ServiceResultException {
        return highStateNode().setValue(value);
    }

    public LocalizedText getLowState() throws ServiceFaultException, ServiceResultException {
        return castType(lowStateNode().getValue(), LocalizedText.class);
    }

    public StatusCode setLowState(LocalizedText value) throws ServiceFaultException, ServiceResultException {
        return lowStateNode().setValue(value);
    }

    public LocalizedText getLowLowState() throws ServiceFaultException, ServiceResultException {
        return castType(lowLowStateNode().getValue(), LocalizedText.class);
    }

    public StatusCode setLowLowState(LocalizedText value) throws ServiceFaultException, ServiceResultException {
        return lowLowStateNode().setValue(value);
    }
}
