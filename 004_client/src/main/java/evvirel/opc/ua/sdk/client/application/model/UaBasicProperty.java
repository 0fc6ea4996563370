/*
 * Immutable holder of a property's browse name, DataType NodeId, numeric value rank and Java
 * class; UaNode.getProperty finds the property node by the browse name and casts its value with
 * the class.
 */
package evvirel.opc.ua.sdk.client.application.model;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;

import evvirel.opc.ua.sdk.client.core.ValueRanks;

/**
 * The simplest UaProperty implementation.
 * @param <T> Java representation of the property type.
 */
public class UaBasicProperty<T> implements UaProperty<T> {
	
	private final QualifiedName browseName;
	private final NodeId dataType;
	/**
	 * Only the raw rank number is kept; the ValueRanks form is derived from it on each request.
	 */
	private final Integer valueRank;
	private final Class<T> type;
	
	public UaBasicProperty(final QualifiedName browseName, final NodeId dataType, final ValueRanks valueRank, final Class<T> type) {
		// A null ValueRanks argument throws NullPointerException here, before any field is set.
		this(browseName, dataType, valueRank.getValue(), type);
		
	}
	
	public UaBasicProperty(final QualifiedName browseName, final NodeId dataType, final Integer valueRank, final Class<T> type){
		this.browseName = browseName;
		this.dataType = dataType;
		this.valueRank = valueRank;
		this.type = type;
	}
	
	@Override
	public QualifiedName getBrowseName(){
		return this.browseName;
	}
	
	@Override
	public NodeId getDataType(){
		return this.dataType;
	}
	
	@Override
	public Integer getValueRank(){
		return this.valueRank;
	}
	
	@Override
	public Class<T> typeof(){
		return this.type;
	}
	
	@Override
	public ValueRanks getValueRanks() {
		// Converted through ValueRanks.fromValue on every call rather than stored.
		return ValueRanks.fromValue(this.valueRank);
	}
}
