package evvirel.opc.ua.sdk.client.application.model.nodes;

import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedByte;
import org.opcfoundation.ua.builtintypes.Variant;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.core.attributes.UaAttributes;

/**
 * This class represents a UaView node, specific to the Unified Architecture SDK. A UaView node is defined as a subtype of UaNode. It thus inherits all attributes of a UaNode and may use
 * the methods of the UaNode class to access all the attributes of a UaViewNode.
 *
 * The class provides convenience methods to access the value of some specific attributes of the node.
 */
public class UaViewNode extends UaNode {

    /**
     * Constructor of a UaViewNode node
     *
     * @param uaClient
     *        the client class used to access the node
     * @param nodeId
     *        identifies the UaViewNode node to be constructed
     */
    public UaViewNode( UaClient uaClient, NodeId nodeId ) {
        // This class holds no attribute state. Each getter reads again through the inherited
        // readAttribute.
        super( uaClient, nodeId );
    }

    /**
     * Returns the containsNoLoops Attribute of this Node
     * 
     * @return the containsNoLoops attribute
     * 
     * @throws ServiceFaultException
     *         if the server fault the service request
     * @throws ServiceResultException
     *         if the service call fails
     */
    public Boolean getContainsNoLoops()
            throws ServiceFaultException, ServiceResultException {
        // Only the value is unwrapped, and the read status is not checked. A value that is not a
        // Boolean throws ClassCastException.
        return (Boolean) (readContainsNoLoops().getValue().getValue());
    }

    /**
     * Returns the EventNotifier Attribute of this Node
     * 
     * @return the EventNotifier attribute
     * 
     * @throws ServiceFaultException
     *         if the server fault the service request
     * @throws ServiceResultException
     *         if the service call fails
     */
    public UnsignedByte getEventNotifier()
            throws ServiceFaultException, ServiceResultException {
        // EventNotifier is a bit mask: bit 0 is SubscribeToEvents, bit 2 is HistoryRead, and bit 3
        // is HistoryWrite. For example, 5 means that events can be subscribed and history can be
        // read.
        return (UnsignedByte) (readEventNotifier().getValue().getValue());
    }

    /**
     * Writes the containsNoLoops Attribute value of this Node
     * 
     * @param containsNoLoops the new value for the containsNoLoops attribute
     * 
     * @return the {@link StatusCode} of the write call, {@link StatusCodes#Good} indicates success
     * 
     * @throws ServiceResultException
     *         if the service call fails
     */
    public StatusCode setContainsNoLoops( boolean containsNoLoops )
            throws ServiceResultException {
        // The boolean is boxed, so the Variant carries a Boolean, matching getContainsNoLoops. The
        // returned StatusCode must be checked by the caller.
        return writeContainsNoLoops(new DataValue(new Variant(containsNoLoops)));
    }

    /**
     * Writes the EventNotifier Attribute value of this Node
     * 
     * @param eventNotifier the new value for the EventNotifier attribute
     * 
     * @return the {@link StatusCode} of the write call, {@link StatusCodes#Good} indicates success
     * 
     * @throws ServiceResultException
     *         if the service call fails
     */
    public StatusCode setEventNotifier( UnsignedByte eventNotifier )
            throws ServiceResultException {
        // The UnsignedByte keeps the Byte type of the attribute. Combine the bits before writing,
        // because this call replaces the whole mask.
        return writeEventNotifier(new DataValue(new Variant(eventNotifier)));
    }

    /**
     * Convenience function to read the containsNoLoops Attribute of this Node
     * 
     * @return the {@link DataValue} of the containsNoLoops attribute
     * 
     * @throws ServiceFaultException
     *         if the server fault the service request
     * @throws ServiceResultException
     *         if the service call fails
     */
    public DataValue readContainsNoLoops()
            throws ServiceFaultException, ServiceResultException {
        // The full DataValue is returned, including the status code, which getContainsNoLoops
        // discards.
        return readAttribute(UaAttributes.ContainsNoLoops);
    }

    /**
     * Convenience function to read the EventNotifier Attribute of this Node
     * 
     * @return the {@link DataValue} of the EventNotifier attribute
     * 
     * @throws ServiceFaultException
     *         if the server fault the service request
     * @throws ServiceResultException
     *         if the service call fails
     */
    public DataValue readEventNotifier()
            throws ServiceFaultException, ServiceResultException {
        return readAttribute(UaAttributes.EventNotifier);
    }

    /**
     * Convenience function to write the containsNoLoops Attribute of this Node
     * 
     * @param containsNoLoops the new {@link DataValue} to be written to the containsNoLoops attribute
     * 
     * @return the {@link StatusCode} of the write call, {@link StatusCodes#Good} indicates success
     * 
     * @throws ServiceResultException
     *         if the service call fails
     */
    public StatusCode writeContainsNoLoops( DataValue containsNoLoops )
            throws ServiceResultException {
        // This takes a ready DataValue, so callers can set more than the value. setContainsNoLoops
        // wraps only the value.
        return writeAttribute(UaAttributes.ContainsNoLoops, containsNoLoops);
    }

    /**
     * Convenience function to write the EventNotifier Attribute of this Node
     * 
     * @param eventNotifier the new {@link DataValue} to be written to the EventNotifier attribute
     * 
     * @return the {@link StatusCode} of the write call, {@link StatusCodes#Good} indicates success
     * 
     * @throws ServiceResultException
     *         if the service call fails
     */
    public StatusCode writeEventNotifier( DataValue eventNotifier )
            throws ServiceResultException {
        return writeAttribute(UaAttributes.EventNotifier, eventNotifier);
    }

}
