package evvirel.opc.ua.sdk.client.application.model.nodes;

import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.Variant;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.core.attributes.UaAttributes;

/**
 * This class represents a UaReferenceType node, specific to the Unified Architecture SDK. A UaReferenceType node is defined as a subtype of UaNode. It thus inherits all attributes of a UaNode and may use
 * the methods of the UaNode class to access all the attributes of a UaReferenceTypeNode.
 *
 * The class provides convenience methods to access the value of some specific attributes of the node.
 */
public class UaReferenceTypeNode extends UaNode {

    /**
     * Constructor of a UaReferenceTypeNode node
     *
     * @param uaClient
     *        the client class used to access the node
     * @param nodeId
     *        identifies the UaReferenceType node to be constructed
     */
    public UaReferenceTypeNode( UaClient uaClient, NodeId nodeId ) {
        // This class holds no attribute state of its own. Each getter below calls the inherited
        // readAttribute again, and nothing is cached here.
        super( uaClient, nodeId );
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
        // Only the value is unwrapped. The status code of the read is not inspected in this
        // method. A value of any type other than Boolean makes the cast throw ClassCastException.
        return (Boolean) (readIsAbstract().getValue().getValue());
    }

    /**
     * Returns the Symmetric Attribute of this Node
     * 
     * @return the Symmetric attribute
     * 
     * @throws ServiceFaultException
     *         if the server fault the service request
     * @throws ServiceResultException
     *         if the service call fails
     */
    public Boolean getSymmetric()
            throws ServiceFaultException, ServiceResultException {
        // This works like getIsAbstract: there is no status check, and a value that is not a
        // Boolean fails the cast.
        return (Boolean) (readSymmetric().getValue().getValue());
    }

    /**
     * Returns the InverseName Attribute of this Node
     * 
     * @return the InverseName attribute
     * 
     * @throws ServiceFaultException
     *         if the server fault the service request
     * @throws ServiceResultException
     *         if the service call fails
     */
    public LocalizedText getInverseName()
            throws ServiceFaultException, ServiceResultException {
        // The value is cast to LocalizedText. If the server reports the attribute in another type,
        // this throws ClassCastException.
        return (LocalizedText) (readInverseName().getValue().getValue());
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
    public StatusCode setIsAbstract(boolean isAbstract )
            throws ServiceResultException {
        // The primitive is boxed, so the Variant carries a Boolean, which is the type
        // getIsAbstract casts back to. The StatusCode is passed through unchecked, and this method
        // does not turn a bad status into an exception.
        return writeIsAbstract(new DataValue(new Variant(isAbstract)));
    }

    /**
     * Writes the Symmetric Attribute value of this Node
     * 
     * @param symmetric the new value for the Symmetric attribute
     * 
     * @return the {@link StatusCode} of the write call, {@link StatusCodes#Good} indicates success
     * 
     * @throws ServiceResultException
     *         if the service call fails
     */
    public StatusCode setSymmetric( boolean symmetric )
            throws ServiceResultException {
        // The Variant carries a Boolean, matching the cast in getSymmetric. The caller must check
        // the returned StatusCode.
        return writeSymmetric(new DataValue(new Variant(symmetric)));
    }

    /**
     * Writes the InverseName Attribute value of this Node
     * 
     * @param inverseName the new value for the InverseName attribute
     * 
     * @return the {@link StatusCode} of the write call, {@link StatusCodes#Good} indicates success
     * 
     * @throws ServiceResultException
     *         if the service call fails
     */
    public StatusCode setInverseName( LocalizedText inverseName )
            throws ServiceResultException {
        // Locale and text are written together as one LocalizedText value.
        return writeInverseName(new DataValue(new Variant(inverseName)));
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
        // The full DataValue is returned, so it also holds the status code and timestamps. Use
        // this instead of getIsAbstract when the outcome of the read matters.
        return readAttribute(UaAttributes.IsAbstract);
    }

    /**
     * Convenience function to read the Symmetric Attribute of this Node
     * 
     * @return the {@link DataValue} of the Symmetric attribute
     * 
     * @throws ServiceFaultException
     *         if the server fault the service request
     * @throws ServiceResultException
     *         if the service call fails
     */
    public DataValue readSymmetric()
            throws ServiceFaultException, ServiceResultException {
        return readAttribute(UaAttributes.Symmetric);
    }

    /**
     * Convenience function to read the InverseName Attribute of this Node
     * 
     * @return the {@link DataValue} of the InverseName attribute
     * 
     * @throws ServiceFaultException
     *         if the server fault the service request
     * @throws ServiceResultException
     *         if the service call fails
     */
    public DataValue readInverseName()
            throws ServiceFaultException, ServiceResultException {
        return readAttribute(UaAttributes.InverseName);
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
        // This takes a prepared DataValue, so callers can set fields beyond the value.
        // setIsAbstract builds one that holds only the value.
        return writeAttribute(UaAttributes.IsAbstract, isAbstract);
    }

    /**
     * Convenience function to write the Symmetric Attribute of this Node
     * 
     * @param symmetric the new {@link DataValue} to be written to the Symmetric attribute
     * 
     * @return the {@link StatusCode} of the write call, {@link StatusCodes#Good} indicates success
     * 
     * @throws ServiceResultException
     *         if the service call fails
     */
    public StatusCode writeSymmetric( DataValue symmetric )
            throws ServiceResultException {
        return writeAttribute(UaAttributes.Symmetric, symmetric);
    }

    /**
     * Convenience function to write the InverseName Attribute of this Node
     * 
     * @param inverseName the new {@link DataValue} to be written to the InverseName attribute
     * 
     * @return the {@link StatusCode} of the write call, {@link StatusCodes#Good} indicates success
     * 
     * @throws ServiceResultException
     *         if the service call fails
     */
    public StatusCode writeInverseName( DataValue inverseName )
            throws ServiceResultException {
        return writeAttribute(UaAttributes.InverseName, inverseName);
    }

}
