/*
 * Exposes an audit event node's OldStateId and NewStateId properties on top of what
 * AuditUpdateMethodEventNode provides. Each property is described once by a UaProperty descriptor
 * that fixes its browse name in namespace 0, its data type, its value rank and its Java class.
 * Each getter or setter hands that descriptor to the inherited getProperty or setProperty, so no
 * value is held in this class.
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

/**
 * AuditUpdateStateEventType with the OldStateId and NewStateId properties
 */
@SuppressWarnings("all")
public class AuditUpdateStateEventNode extends AuditUpdateMethodEventNode {
    public AuditUpdateStateEventNode(UaClient opcClient,final NodeId loadedNodeId){
		super(opcClient,loadedNodeId);
	}
    
    /**
     * Typed as BaseDataType with Java class Object, so callers get an untyped value back and must
     * check and cast it themselves; newStateId below follows the same rule.
     */
    private UaProperty<Object> oldStateId = new UaBasicProperty<Object>(new QualifiedName(0,"OldStateId"),
    		Identifiers.BaseDataType,ValueRanks.Scalar,Object.class);
    
    private UaProperty<Object> newStateId = new UaBasicProperty<Object>(new QualifiedName(0,"NewStateId"),
    		Identifiers.BaseDataType,ValueRanks.Scalar,Object.class);

    public Object getOldStateId() throws ServiceFaultException, ServiceResultException{
    	return getProperty(oldStateId);
    }
    
    public StatusCode setOldStateId(Object value) throws ServiceResultException{
    	return setProperty(oldStateId,value);
    }
    
    public Object getNewStateId() throws ServiceFaultException, ServiceResultException{
    	return getProperty(newStateId);
    }
    
    public StatusCode setNewStateId(Object value) throws ServiceResultException{
    	return setProperty(newStateId,value);
    }
}
