/*
 * Extends AuditHistoryDeleteEventNode with two array properties, ReqTimes as DateTime[] and
 * OldValues as DataValue[]; each is read and written through the inherited getProperty and
 * setProperty helpers using its own per-instance descriptor. The two arrays are fetched by
 * separate calls, so nothing here keeps them in step between reads.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.DateTime;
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

public class AuditHistoryAtTimeDeleteEventNode extends AuditHistoryDeleteEventNode {

	public AuditHistoryAtTimeDeleteEventNode(UaClient client, NodeId nodeId)
	{
		super(client, nodeId);
	}
	
    /**
     * The element data type is Identifiers.UtcTime and the Java type is DateTime[].class, so
     * getReqTimes returns the timestamps as one DateTime array.
     */
    private UaProperty<DateTime[]> reqTimesProperty
    	= new UaBasicProperty<>(
    		new QualifiedName(0,"ReqTimes"),
    		Identifiers.UtcTime,
    		ValueRanks.Scalar,
    		DateTime[].class);
    
    /**
     * Identifiers.DataValue is paired with DataValue[].class; each element is a full DataValue, so
     * value, status and timestamps are carried together for every entry.
     */
    private UaProperty<DataValue[]> oldValuesProperty
    	= new UaBasicProperty<>(
    		new QualifiedName(0,"OldValues"),
    		Identifiers.DataValue, 
    		ValueRanks.Scalar,
    		DataValue[].class);

	/**
	 * 
	 * @return {@link #reqTimesProperty}.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
    public DateTime[] getReqTimes() throws ServiceFaultException, ServiceResultException
	{
		return getProperty(reqTimesProperty);
	}	
	
	/**
	 * Write {@link #reqTimesProperty}
	 * @param reqTimes
	 * @return statusCode from server.
	 * @throws ServiceResultException
	 */
	public StatusCode setReqTimes(DateTime[] reqTimes) throws ServiceResultException {
		return setProperty(reqTimesProperty, reqTimes);
	}
	
	/**
	 * 
	 * @return {@link #oldValuesProperty}.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
    public DataValue[] getOldValues() throws ServiceFaultException, ServiceResultException
	{
		return getProperty(oldValuesProperty);
	}	
	
	/**
	 * Write {@link #oldValuesProperty}
	 * @param oldValues
	 * @return statusCode from server.
	 * @throws ServiceResultException
	 */
	public StatusCode setOldValues(DataValue[] oldValues) throws ServiceResultException {
		// Writes the whole OldValues array in one setProperty call and returns the StatusCode it
		// gives.
		return setProperty(oldValuesProperty, oldValues);
	}

}
