package evvirel.opc.ua.sdk.client.application.model.nodes;

import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.builtintypes.Variant;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.core.attributes.UaAttributes;

/**
 * This class represents a UaVariableType node, specific to the Unified Architecture SDK. A UaVariableType node is defined as a subtype of UaNode. It thus inherits all attributes of a UaNode and may use
 * the methods of the UaNode class to access all the attributes of a UaVariableTypeNode.
 *
 * The class provides convenience methods to access the value of some specific attributes of the node.
 */
public class UaVariableTypeNode extends UaNode {

    /**
     * Constructor of a UaVariableTypeNode node
     *
     * @param uaClient
     *        the client class used to access the node
     * @param nodeId
     *        identifies the UaVariableType node to be constructed
     */
    public UaVariableTypeNode( UaClient uaClient, NodeId nodeId ) {
        // This class holds no attribute state. Each getter reads again through the inherited
        // readAttribute.
        super( uaClient, nodeId );
    }

    /**
     * Returns the Value Attribute of this Node
     * 
     * @return the Value attribute
     * 
     * @throws ServiceFaultException
     *         if the server fault the service request
     * @throws ServiceResultException
     *         if the service call fails
     */
    public Object getValue()
            throws ServiceFaultException, ServiceResultException {
        // The value is left uncast, because its Java type follows the node's DataType. An
        // array-valued type yields a Java array rather than a single object.
        return (readValue().getValue().getValue());
    }

    /**
     * Returns the DataType Attribute of this Node
     * 
     * @return the DataType attribute
     * 
     * @throws ServiceFaultException
     *         if the server fault the service request
     * @throws ServiceResultException
     *         if the service call fails
     */
    public NodeId getDataType()
            throws ServiceFaultException, ServiceResultException {
        // The value is cast to NodeId. A value of another type throws ClassCastException.
        return (NodeId) (readDataType().getValue().getValue());
    }

    /**
     * Returns the ValueRank Attribute of this Node
     * 
     * @return the ValueRank attribute
     * 
     * @throws ServiceFaultException
     *         if the server fault the service request
     * @throws ServiceResultException
     *         if the service call fails
     */
    public Integer getValueRank()
            throws ServiceFaultException, ServiceResultException {
        // ValueRank is an Int32 in OPC UA, which the stack carries as Integer. The rules are: -1
        // for a scalar, 0 for one or more dimensions, n > 0 for exactly n dimensions, -2 for any,
        // and -3 for a scalar or one dimension.
        return (Integer) (readValueRank().getValue().getValue());
    }

    /**
     * Returns the ArrayDimensions Attribute of this Node
     * 
     * @return the ArrayDimensions attribute
     * 
     * @throws ServiceFaultException
     *         if the server fault the service request
     * @throws ServiceResultException
     *         if the service call fails
     */
    public UnsignedInteger[] getArrayDimensions()
            throws ServiceFaultException, ServiceResultException {
        // There is one UInt32 entry per dimension, and 0 means that length is not fixed. For
        // example, ValueRank 2 with {3, 4} describes a 3 by 4 array.
        return (UnsignedInteger[]) (readArrayDimensions().getValue().getValue());
    }

    /**
     * Returns the IsAbstract Attribute of this Node
     * 
     * @return the IsAbstract attribute
     * 
     * @throws ServiceFaultException
     *         if the server fault the service request
     * @throws ServiceResultException
     *         if the service call fails
     */
    public Boolean getIsAbstract()
            throws ServiceFaultException, ServiceResultException {
        // The status of the read is not checked here. A value that is not a Boolean fails the
        // cast.
        return (Boolean) (readIsAbstract().getValue().getValue());
    }

    /**
     * Writes the Value Attribute value of this Node
     * 
     * @param value the new value for the Value attribute
     * 
     * @return the {@link StatusCode} of the write call, {@link StatusCodes#Good} indicates success
     * 
     * @throws ServiceResultException
     *         if the service call fails
     */
    public StatusCode setValue( Object value )
            throws ServiceResultException {
        // The Variant's OPC UA type follows the runtime Java class of value. For example, an
        // Integer is written as Int32, so the class must match the node's DataType or the server
        // may reject the write. The StatusCode is returned unchecked.
        return writeValue(new DataValue(new Variant(value)));
    }

    /**
     * Writes the DataType Attribute value of this Node
     * 
     * @param dataType the new value for the DataType attribute
     * 
     * @return the {@link StatusCode} of the write call, {@link StatusCodes#Good} indicates success
     * 
     * @throws ServiceResultException
     *         if the service call fails
     */
    public StatusCode setDataType( NodeId dataType )
            throws ServiceResultException {
        // The value is sent as a NodeId, the same type getDataType casts to.
        return writeDataType(new DataValue(new Variant(dataType)));
    }

    /**
     * Writes the ValueRank Attribute value of this Node
     * 
     * @param valueRank the new value for the ValueRank attribute
     * 
     * @return the {@link StatusCode} of the write call, {@link StatusCodes#Good} indicates success
     * 
     * @throws ServiceResultException
     *         if the service call fails
     */
    public StatusCode setValueRank( int valueRank )
            throws ServiceResultException {
        // The int is boxed as Integer, so the server receives an Int32, which is the type of the
        // ValueRank attribute. A value should follow the rank rules described at getValueRank.
        return writeValueRank(new DataValue(new Variant(valueRank)));
    }

    /**
     * Writes the ArrayDimensions Attribute value of this Node
     * 
     * @param arrayDimensions the new value for the ArrayDimensions attribute
     * 
     * @return the {@link StatusCode} of the write call, {@link StatusCodes#Good} indicates success
     * 
     * @throws ServiceResultException
     *         if the service call fails
     */
    public StatusCode setArrayDimensions( UnsignedInteger[] arrayDimensions )
            throws ServiceResultException {
        // The number of entries should equal the ValueRank when that rank is positive. For
        // example, rank 2 needs two entries.
        return writeArrayDimensions(new DataValue(new Variant(arrayDimensions)));
    }

    /**
     * Writes the IsAbstract Attribute value of this Node
     * 
     * @param isAbstract the new value for the IsAbstract attribute
     * 
     * @return the {@link StatusCode} of the write call, {@link StatusCodes#Good} indicates success
     * 
     * @throws ServiceResultException
     *         if the service call fails
     */
    public StatusCode setIsAbstract( boolean isAbstract )
            throws ServiceResultException {
        // The boolean is boxed to Boolean, matching the cast in getIsAbstract.
        return writeIsAbstract(new DataValue(new Variant(isAbstract)));
    }

    /**
     * Convenience function to read the Value Attribute of this Node
     * 
     * @return the {@link DataValue} of the Value attribute
     * 
     * @throws ServiceFaultException
     *         if the server fault the service request
     * @throws ServiceResultException
     *         if the service call fails
     */
    public DataValue readValue()
            throws ServiceFaultException, ServiceResultException {
        // The full DataValue is returned, with status code and timestamps. Use this when
        // getValue's bare value is not enough to tell a failed read apart.
        return readAttribute(UaAttributes.Value);
    }

    /**
     * Convenience function to read the DataType Attribute of this Node
     * 
     * @return the {@link DataValue} of the DataType attribute
     * 
     * @throws ServiceFaultException
     *         if the server fault the service request
     * @throws ServiceResultException
     *         if the service call fails
     */
    public DataValue readDataType()
            throws ServiceFaultException, ServiceResultException {
        return readAttribute(UaAttributes.DataType);
    }

    /**
     * Convenience function to read the ValueRank Attribute of this Node
     * 
     * @return the {@link DataValue} of the ValueRank attribute
     * 
     * @throws ServiceFaultException
     *         if the server fault the service request
     * @throws ServiceResultException
     *         if the service call fails
     */
    public DataValue readValueRank()
            throws ServiceFaultException, ServiceResultException {
        return readAttribute(UaAttributes.ValueRank);
    }

    /**
     * Convenience function to read the ArrayDimensions Attribute of this Node
     * 
     * @return the {@link DataValue} of the ArrayDimensions attribute
     * 
     * @throws ServiceFaultException
     *         if the server fault the service request
     * @throws ServiceResultException
     *         if the service call fails
     */
    public DataValue readArrayDimensions()
            throws ServiceFaultException, ServiceResultException {
        return readAttribute(UaAttributes.ArrayDimensions);
    }

    /**
     * Convenience function to read the IsAbstract Attribute of this Node
     * 
     * @return the {@link DataValue} of the IsAbstract attribute
     * 
     * @throws ServiceFaultException
     *         if the server fault the service request
     * @throws ServiceResultException
     *         if the service call fails
     */
    public DataValue readIsAbstract()
            throws ServiceFaultException, ServiceResultException {
        return readAttribute(UaAttributes.IsAbstract);
    }

    /**
     * Convenience function to write the Value Attribute of this Node
     * 
     * @param value the new {@link DataValue} to be written to the Value attribute
     * 
     * @return the {@link StatusCode} of the write call, {@link StatusCodes#Good} indicates success
     * 
     * @throws ServiceResultException
     *         if the service call fails
     */
    public StatusCode writeValue( DataValue value )
            throws ServiceResultException {
        // This takes a ready DataValue, so callers can supply more than the value itself. setValue
        // wraps only the value.
        return writeAttribute(UaAttributes.Value, value);
    }

    /**
     * Convenience function to write the DataType Attribute of this Node
     * 
     * @param dataType the new {@link DataValue} to be written to the DataType attribute
     * 
     * @return the {@link StatusCode} of the write call, {@link StatusCodes#Good} indicates success
     * 
     * @throws ServiceResultException
     *         if the service call fails
     */
    public StatusCode writeDataType( DataValue dataType )
            throws ServiceResultException {
        return writeAttribute(UaAttributes.DataType, dataType);
    }

    /**
     * Convenience function to write the ValueRank Attribute of this Node
     * 
     * @param valueRank the new {@link DataValue} to be written to the ValueRank attribute
     * 
     * @return the {@link StatusCode} of the write call, {@link StatusCodes#Good} indicates success
     * 
     * @throws ServiceResultException
     *         if the service call fails
     */
    public StatusCode writeValueRank( DataValue valueRank )
            throws ServiceResultException {
        return writeAttribute(UaAttributes.ValueRank, valueRank);
    }

    /**
     * Convenience function to write the ArrayDimensions Attribute of this Node
     * 
     * @param arrayDimensions the new {@link DataValue} to be written to the ArrayDimensions attribute
     * 
     * @return the {@link StatusCode} of the write call, {@link StatusCodes#Good} indicates success
     * 
     * @throws ServiceResultException
     *         if the service call fails
     */
    public StatusCode writeArrayDimensions( DataValue arrayDimensions )
            throws ServiceResultException {
        return writeAttribute(UaAttributes.ArrayDimensions, arrayDimensions);
    }

    /**
     * Convenience function to write the IsAbstract Attribute of this Node
     * 
     * @param isAbstract the new {@link DataValue} to be written to the IsAbstract attribute
     * 
     * @return the {@link StatusCode} of the write call, {@link StatusCodes#Good} indicates success
     * 
     * @throws ServiceResultException
     *         if the service call fails
     */
    public StatusCode writeIsAbstract( DataValue isAbstract )
            throws ServiceResultException {
        return writeAttribute(UaAttributes.IsAbstract, isAbstract);
    }

}
