package evvirel.opc.ua.sdk.client.application.model;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;

import evvirel.opc.ua.sdk.client.core.ValueRanks;

/**
 * Describes OPC UA Property with BrowseName, DataType, ValueRank and Java representation. 
 * @param <T> Java representation of corresponding data property type
 */
public interface UaProperty<T> {
	/**
	 * Returns BrowseName.
	 * @return Property browse name. {@link QualifiedName}
	 */
	public QualifiedName getBrowseName();
	
	
	/**
	 * Returns DataType.
	 * @return NodeId of a DataType node.
	 */
	public NodeId getDataType();
	
	/**
	 * Returns ValueRank.
	 * @return ValueRank as int. Values can be taken from {@link evvirel.opc.ua.sdk.client.core.ValueRanks}.
	 * @see evvirel.opc.ua.sdk.client.core.ValueRanks
	 */
	public Integer getValueRank();
	
	/**
	 * Returns ValueRank.
	 * @return ValueRank as ValueRanks.
	 * @see evvirel.opc.ua.sdk.client.core.ValueRanks
	 */
	public ValueRanks getValueRanks();
	
	/**
	 * Data type class.
	 * @return Property Java representation.
	 */
	public Class<T> typeof();
	
}
