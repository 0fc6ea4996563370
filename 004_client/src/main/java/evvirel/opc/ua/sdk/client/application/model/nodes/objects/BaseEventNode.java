/*
 * Models a BaseEventType node through nine property descriptors, which subclasses such as
 * BaseModelChangeEventNode inherit along with their accessors. Every descriptor names its property
 * in namespace 0 and fixes its data type, a scalar value rank and a Java class. Each getter and
 * setter passes the matching descriptor to the inherited getProperty or setProperty, so no value
 * is cached here. Getters declare ServiceFaultException as well as ServiceResultException, while
 * setters declare only the latter and return a StatusCode.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.ByteString;
import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedShort;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.TimeZoneDataType;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

/**
 * BaseEventType
 */
@SuppressWarnings("all")
public class BaseEventNode extends BaseObjectNode {
    /**
     * Only forwards to BaseObjectNode. The descriptors below are field initializers, which Java
     * runs after this super call returns, so they are not yet assigned while any superclass
     * constructor executes.
     */
    public BaseEventNode(UaClient opcClient,final NodeId loadedNodeId){
		super(opcClient,loadedNodeId);
	}
    
    /**
     * EventId uses the library's ByteString wrapper as its Java class, unlike the raw byte[] used
     * for the ByteString-typed Certificate property in CertificateExpirationAlarmNode.
     */
    private UaProperty<ByteString> eventId = new UaBasicProperty<ByteString>(new QualifiedName(0,"EventId"),
    		Identifiers.ByteString,ValueRanks.Scalar,ByteString.class);
    
    private UaProperty<NodeId> eventType = new UaBasicProperty<NodeId>(new QualifiedName(0,"EventType"),
    		Identifiers.NodeId,ValueRanks.Scalar,NodeId.class);
    
    private UaProperty<NodeId> sourceNode = new UaBasicProperty<NodeId>(new QualifiedName(0,"SourceNode"),
    		Identifiers.NodeId,ValueRanks.Scalar,NodeId.class);
    
    private UaProperty<String> sourceName = new UaBasicProperty<String>(new QualifiedName(0,"SourceName"),
    		Identifiers.String,ValueRanks.Scalar,String.class);
    
    /**
     * Time and ReceiveTime are both declared with the UtcTime data type and map to the library's
     * DateTime class.
     */
    private UaProperty<DateTime> time = new UaBasicProperty<DateTime>(new QualifiedName(0,"Time"),
    		Identifiers.UtcTime,ValueRanks.Scalar,DateTime.class);
    
    private UaProperty<DateTime> receiveTime = new UaBasicProperty<DateTime>(new QualifiedName(0,"ReceiveTime"),
    		Identifiers.UtcTime,ValueRanks.Scalar,DateTime.class);
    
    /**
     * LocalTime is a structured TimeZoneDataType value rather than a timestamp, so it is read and
     * written as that whole structure.
     */
    private UaProperty<TimeZoneDataType> localTime = new UaBasicProperty<TimeZoneDataType>(new QualifiedName(0,"LocalTime"),
    		Identifiers.TimeZoneDataType,ValueRanks.Scalar,TimeZoneDataType.class);
    
    /**
     * Message is a LocalizedText, so the value carries a locale along with its text.
     */
    private UaProperty<LocalizedText> message = new UaBasicProperty<LocalizedText>(new QualifiedName(0,"Message"),
    		Identifiers.LocalizedText,ValueRanks.Scalar,LocalizedText.class);
    
    /**
     * Severity is a UInt16 exposed through the library's UnsignedShort wrapper rather than Java's
     * signed short.
     */
    private UaProperty<UnsignedShort> severity = new UaBasicProperty<UnsignedShort>(new QualifiedName(0,"Severity"),
    		Identifiers.UInt16,ValueRanks.Scalar,UnsignedShort.class);


    public ByteString getEventId() throws ServiceFaultException, ServiceResultException{
    	return getProperty(eventId);
    }
    
    /**
     * Returns the StatusCode produced by setProperty; none of the setters here inspect it, so
     * callers must check it themselves.
     */
    public StatusCode setEventId(ByteString value) throws ServiceResultException{
    	return setProperty(eventId,value);
    }
    
    public NodeId getEventType() throws ServiceFaultException, ServiceResultException{
    	return getProperty(eventType);
    }
    
    public StatusCode setEventType(NodeId value) throws ServiceResultException{
    	return setProperty(eventType,value);
    }
    
    public NodeId getSourceNode() throws ServiceFaultException, ServiceResultException{
    	return getProperty(sourceNode);
    }
    
    public StatusCode setSourceNode(NodeId value) throws ServiceResultException{
    	return setProperty(sourceNode,value);
    }
    
    public String getSourceName() throws ServiceFaultException, ServiceResultException{
    	return getProperty(sourceName);
    }
    
    public StatusCode setSourceName(String value) throws ServiceResultException{
    	return setProperty(sourceName,value);
    }
    
    public DateTime getTime() throws ServiceFaultException, ServiceResultException{
    	return getProperty(time);
    }
    
    public StatusCode setTime(DateTime value) throws ServiceResultException{
    	return setProperty(time,value);
    }
    
    public DateTime getReceiveTime() throws ServiceFaultException, ServiceResultException{
    	return getProperty(receiveTime);
    }
    
    public StatusCode setReceiveTime(DateTime value) throws ServiceResultException{
    	return setProperty(receiveTime,value);
    }
    
    public TimeZoneDataType getLocalTime() throws ServiceFaultException, ServiceResultException{
    	return getProperty(localTime);
    }
    
    public StatusCode setLocalTime(TimeZoneDataType value) throws ServiceResultException{
    	return setProperty(localTime,value);
    }
    
    public LocalizedText getMessage() throws ServiceFaultException, ServiceResultException{
    	return getProperty(message);
    }
    
    public StatusCode setMessage(LocalizedText value) throws ServiceResultException{
    	return setProperty(message,value);
    }
    
    public UnsignedShort getSeverity() throws ServiceFaultException, ServiceResultException{
    	return getProperty(severity);
    }
    
    public StatusCode setSeverity(UnsignedShort value) throws ServiceResultException{
    	return setProperty(severity,value);
    }
}
