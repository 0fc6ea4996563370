/*
 * Gives a client view of a program transition event, adding one IntermediateResult property to its
 * transition event parent; the value is read and written through the inherited getProperty and
 * setProperty.
 */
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

public class ProgramTransitionEventNode extends TransitionEventNode {
	
    public ProgramTransitionEventNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}

    /**
     * Declared with BaseDataType and Object.class, so the value comes back untyped and callers
     * must check its class and cast it themselves.
     */
    private final UaProperty<Object> intermediateResult = new UaBasicProperty<Object>(
		    new QualifiedName(0, "IntermediateResult"),
		    Identifiers.BaseDataType,
		    ValueRanks.Scalar,
		    Object.class);
	
	public Object getIntermediateResult() throws ServiceFaultException, ServiceResultException {
		return getProperty(intermediateResult);
	}
	
    /**
     * Returns the StatusCode from setProperty without checking it.
     */
    public StatusCode setIntermediateResult(Object result) throws ServiceResultException {
    	return setProperty(intermediateResult, result);
    }
	
}
