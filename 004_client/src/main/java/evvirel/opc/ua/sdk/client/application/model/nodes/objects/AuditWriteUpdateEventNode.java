/*
 * Adds four typed properties to those of AuditUpdateEventNode for a write-update audit event. Each
 * property is a descriptor field, and every getter and setter is a one-line pass of that
 * descriptor to the inherited getProperty or setProperty. Getters declare ServiceFaultException
 * and ServiceResultException, while setters declare only the latter and return the StatusCode that
 * setProperty yields.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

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
 * AuditWriteUpdateEventType
 */
@SuppressWarnings("all")
public class AuditWriteUpdateEventNode extends AuditUpdateEventNode {
    public AuditWriteUpdateEventNode(UaClient opcClient,final NodeId loadedNodeId){
		super(opcClient,loadedNodeId);
	}
    
    private UaProperty<UnsignedInteger> attributeId = new UaBasicProperty<UnsignedInteger>(new QualifiedName(0,"AttributeId"),
    		Identifiers.UInt32,ValueRanks.Scalar,UnsignedInteger.class);
    
    /**
     * Declared with the NumericRange data type but exposed with Java class String, so callers pass
     * and receive the range as a string rather than as a structured range object.
     */
    private UaProperty<String> indexRange = new UaBasicProperty<String>(new QualifiedName(0,"IndexRange"),
    		Identifiers.NumericRange,ValueRanks.Scalar,String.class);
    
    /**
     * OldValue and NewValue are both BaseDataType with Java class Object, so any value type can
     * come back and callers must check and cast it before use.
     */
    private UaProperty<Object> oldValue = new UaBasicProperty<Object>(new QualifiedName(0,"OldValue"),
    		Identifiers.BaseDataType,ValueRanks.Scalar,Object.class);
    
    private UaProperty<Object> newValue = new UaBasicProperty<Object>(new QualifiedName(0,"NewValue"),
    		Identifiers.BaseDataType,ValueRanks.Scalar,Object.class);
    
    
    public UnsignedInteger getAttributeId() throws ServiceFaultException, ServiceResultException{
    	return getProperty(attributeId);
    }
    
    /**
     * Takes the library's UnsignedInteger wrapper to match the UInt32 data type above, not a Java
     * int.
     */
    public StatusCode setAttributeId(UnsignedInteger value) throws ServiceResultException{
    	return setProperty(attributeId,value);
    }
    
    public String getIndexRange() throws ServiceFaultException, ServiceResultException{
    	return getProperty(indexRange);
    }
    
    public StatusCode setIndexRange(String value) throws ServiceResultException{
    	return setProperty(indexRange,value);
    }
    
    public Object getOldValue() throws ServiceFaultException, ServiceResultException{
    	return getProperty(oldValue);
    }
    
    public StatusCode setOldValue(Object value) throws ServiceResultException{
    	return setProperty(oldValue,value);
    }
    
    public Object getNewValue() throws ServiceFaultException, ServiceResultException{
    	return getProperty(newValue);
    }
    
    public StatusCode setNewValue(Object value) throws ServiceResultException{
    	return setProperty(newValue,value);
    }
}
