/*
 * Gives a client view of a progress event with two properties, Context and Progress. Each is
 * described by a fixed descriptor field that is passed to the inherited getProperty or
 * setProperty.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedShort;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.Identifiers;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

public class ProgressEventNode extends BaseEventNode {

	public ProgressEventNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}

    /**
     * Context uses BaseDataType with Object.class, so a value of any type can come back and the
     * caller must cast it.
     */
    private final UaProperty<Object> context = new UaBasicProperty<Object>(
		    new QualifiedName(0, "Context"),
		    Identifiers.BaseDataType,
		    ValueRanks.Scalar,
		    Object.class);

    /**
     * Progress is a UInt16 held as UnsignedShort, because a Java short cannot hold its upper half;
     * valid values run from 0 to 65535.
     */
    private final UaProperty<UnsignedShort> progress = new UaBasicProperty<UnsignedShort>(
		    new QualifiedName(0, "Progress"),
		    Identifiers.UInt16,
		    ValueRanks.Scalar,
		    UnsignedShort.class);
	
	public Object getContext() throws ServiceFaultException, ServiceResultException {
		return getProperty(context);
	}
	
    /**
     * The parameter shadows the field, so this.context selects the descriptor; the write status is
     * returned to the caller, not checked here.
     */
    public StatusCode setContext(Object context) throws ServiceResultException {
    	return setProperty(this.context, context);
    }
	
	public UnsignedShort getProgress() throws ServiceFaultException, ServiceResultException {
		return getProperty(progress);
	}
	
    /**
     * Same shadowing pattern as setContext, with this.progress selecting the descriptor.
     */
    public StatusCode setProgress(UnsignedShort progress) throws ServiceResultException {
    	return setProperty(this.progress, progress);
    }
	
}
