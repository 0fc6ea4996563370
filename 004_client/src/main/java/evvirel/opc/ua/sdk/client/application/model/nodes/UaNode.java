package evvirel.opc.ua.sdk.client.application.model.nodes;

import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.ExtensionObject;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.Structure;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.builtintypes.Variant;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.BrowseDescription;
import org.opcfoundation.ua.core.BrowseDirection;
import org.opcfoundation.ua.core.BrowseResponse;
import org.opcfoundation.ua.core.BrowseResultMask;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.NodeClass;
import org.opcfoundation.ua.core.ReadResponse;
import org.opcfoundation.ua.core.ReadValueId;
import org.opcfoundation.ua.core.ReferenceDescription;
import org.opcfoundation.ua.core.StatusCodes;
import org.opcfoundation.ua.core.TimestampsToReturn;
import org.opcfoundation.ua.core.WriteResponse;
import org.opcfoundation.ua.encoding.DecodingException;
import org.opcfoundation.ua.encoding.EncoderContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.PropertyNode;
import evvirel.opc.ua.sdk.client.core.UaWriteValue;
import evvirel.opc.ua.sdk.client.core.attributes.UaAttributes;
import evvirel.opc.ua.sdk.client.utils.UaNodeIdUtils;

/**
 * Root class for ua Nodes.
 */
public class UaNode {
	
	/**
	 * The logger is named after the runtime subclass, so log lines show the concrete node type.
	 */
	private final Logger logger = LoggerFactory.getLogger(getClass());
	protected final UaClient client;
	/**
	 * This is the identity used for every request and cache key. setNodeId writes the server
	 * attribute but never changes this field.
	 */
	protected final NodeId nodeId;


	/**
	 * Initializes an instance of the class.
	 * 
	 * @param client represents connection to the OPC server
	 * @param nodeId nodeId of node.
	 * 
	 * @see evvirel.opc.ua.sdk.client.application.UaClient
	 */
	public UaNode(UaClient client, final NodeId nodeId) {
		this.client = client;
		this.nodeId = nodeId;
	}
	
	
	/**
     * Get the value of the NodeId Attribute.
     * 
     * @return Value of the NodeId Attribute.
     * @throws ServiceFaultException
     * @throws ServiceResultException Service call failed
     * @see org.opcfoundation.ua.common.ServiceFaultException
	 * @see org.opcfoundation.ua.common.ServiceResultException
	 * @see org.opcfoundation.ua.builtintypes.NodeId
     */
	public NodeId getNodeId() throws ServiceFaultException, ServiceResultException {
		// This reads the NodeId attribute through the server or cache. It does not return the
		// nodeId field.
		return (NodeId) readNodeId().getValue().getValue();
	}
	
	
	/**
     * Get the value of the <i>NodeClass</i> Attribute.
     * 
     * @return Value of the NodeClass Attribute.
     * @throws ServiceFaultException
     * @throws ServiceResultException Service call failed
	 * @see org.opcfoundation.ua.core.NodeClass
	 * @see org.opcfoundation.ua.builtintypes.NodeId
	 * @see org.opcfoundation.ua.common.ServiceFaultException
	 * @see org.opcfoundation.ua.common.ServiceResultException
     */
	public NodeClass getNodeClass() throws ServiceFaultException, ServiceResultException {
		// The cast to int unboxes an Integer. A value of another type throws ClassCastException,
		// and a null value throws NullPointerException.
		return NodeClass.valueOf((int) readNodeClass().getValue().getValue());
	}
	
	
	/**
     * Get the value of the <i>BrowseName</i> Attribute.
     * 
     * @return Value of the BrowseName Attribute.
     * @throws ServiceFaultException
     * @throws ServiceResultException Service call failed
     * 
	 * @see org.opcfoundation.ua.builtintypes.NodeId
	 * @see org.opcfoundation.ua.common.ServiceFaultException
	 * @see org.opcfoundation.ua.common.ServiceResultException
     */
	public QualifiedName getBrowseName() throws ServiceFaultException, ServiceResultException {
		return (QualifiedName) readBrowseName().getValue().getValue();
	}
	
	
	/**
     * Get the value of the <i>DisplayName</i> Attribute.
     * 
     * @return Value of the DisplayName Attribute.
     * @throws ServiceFaultException
     * @throws ServiceResultException Service call failed
     * 
	 * @see org.opcfoundation.ua.builtintypes.NodeId
	 * @see org.opcfoundation.ua.common.ServiceFaultException
	 * @see org.opcfoundation.ua.common.ServiceResultException
     */
	public LocalizedText getDisplayName() throws ServiceFaultException, ServiceResultException {
		return (LocalizedText) readDisplayName().getValue().getValue();
	}
	
	
	/**
     * Get the value of the <i>Description</i> Attribute.
     * 
     * @return Value of the Description Attribute.
     * @throws ServiceFaultException
     * @throws ServiceResultException Service call failed
     * 
	 * @see org.opcfoundation.ua.builtintypes.NodeId
	 * @see org.opcfoundation.ua.common.ServiceFaultException
	 * @see org.opcfoundation.ua.common.ServiceResultException
     */
	public LocalizedText getDescription() throws ServiceFaultException, ServiceResultException {
		return (LocalizedText) readDescription().getValue().getValue();
	}
	
	
	/**
     * Get the value of the <i>WriteMask</i> Attribute.
     * 
     * @return Value of the WriteMask Attribute.
     * @throws ServiceFaultException
     * @throws ServiceResultException Service call failed
     * 
	 * @see org.opcfoundation.ua.builtintypes.UnsignedInteger
	 * @see org.opcfoundation.ua.common.ServiceFaultException
	 * @see org.opcfoundation.ua.common.ServiceResultException
     */
	public UnsignedInteger getWriteMask() throws ServiceFaultException, ServiceResultException {
		return (UnsignedInteger) readWriteMask().getValue().getValue();
	}
	
	
	/**
     * Get the value of the <i>UserWriteMask</i> Attribute.
     * 
     * @return Value of the UserWriteMask Attribute.
     * @throws ServiceFaultException
     * @throws ServiceResultException Service call failed
     * 
	 * @see org.opcfoundation.ua.builtintypes.UnsignedInteger
	 * @see org.opcfoundation.ua.common.ServiceFaultException
	 * @see org.opcfoundation.ua.common.ServiceResultException
     */
	public UnsignedInteger getUserWriteMask() throws ServiceFaultException, ServiceResultException {
		return (UnsignedInteger) readUserWriteMask().getValue().getValue();
	}
	
	
	/**
     * Set the value of the <i>NodeId</i> Attribute.
     * 
     * @param nodeId New value for the NodeId Attribute.
     * @return Attribute write operation result status code.
	 * 
     * @throws ServiceResultException Service call failed
	 * @see org.opcfoundation.ua.builtintypes.StatusCode
	 * @see org.opcfoundation.ua.builtintypes.NodeId
	 * @see org.opcfoundation.ua.common.ServiceResultException
     */
	public StatusCode setNodeId(NodeId nodeId) throws ServiceResultException {
		return writeNodeId(new DataValue(new Variant(nodeId)));
	}
	
	
	/**
     * Set the value of the <i>NodeClass</i> Attribute.
     * 
     * @param nodeClass New value for the NodeClass Attribute.
     * @return Attribute write operation result status code.
     * @throws ServiceResultException Service call failed
     * 
	 * @see org.opcfoundation.ua.builtintypes.StatusCode
	 * @see org.opcfoundation.ua.core.NodeClass
	 * @see org.opcfoundation.ua.common.ServiceResultException
     */
	public StatusCode setNodeClass(NodeClass nodeClass) throws ServiceResultException {
		return writeNodeClass(new DataValue(new Variant(nodeClass)));
	}
	

	/**
     * Set the value of the <i>BrowseName</i> Attribute.
     * 
     * @param browseName New value for the BrowseName Attribute.
     * @return Attribute write operation result status code.
     * @throws ServiceResultException Service call failed
     * 
	 * @see org.opcfoundation.ua.builtintypes.StatusCode
	 * @see org.opcfoundation.ua.core.NodeClass
	 * @see org.opcfoundation.ua.builtintypes.QualifiedName
	 * @see org.opcfoundation.ua.common.ServiceResultException
     */
	public StatusCode setBrowseName(QualifiedName browseName) throws ServiceResultException {
		return writeBrowseName(new DataValue(new Variant(browseName)));
	}
	
	
	/**
     * Set the value of the <i>DisplayName</i> Attribute.
     * 
     * @param displayName New value for the DisplayName Attribute.
     * @return Attribute write operation result status code.
     * @throws ServiceResultException Service call failed
     * 
	 * @see org.opcfoundation.ua.builtintypes.StatusCode
	 * @see org.opcfoundation.ua.core.NodeClass
	 * @see org.opcfoundation.ua.builtintypes.LocalizedText
	 * @see org.opcfoundation.ua.common.ServiceResultException
     */
	public StatusCode setDisplayName(LocalizedText displayName) throws ServiceResultException {
		return writeDisplayName(new DataValue(new Variant(displayName)));
	}
	
	
	/**
     * Set the value of the <i>Description</i> Attribute.
     * 
     * @param description New value for the Description Attribute.
     * @return Attribute write operation result status code.
     * @throws ServiceResultException Service call failed
     * 
	 * @see org.opcfoundation.ua.builtintypes.StatusCode
	 * @see org.opcfoundation.ua.core.NodeClass
	 * @see org.opcfoundation.ua.builtintypes.LocalizedText
	 * @see org.opcfoundation.ua.common.ServiceResultException
     */
	public StatusCode setDescription(LocalizedText description) throws ServiceResultException {
		return writeDescription(new DataValue(new Variant(description)));
	}
	
	
	/**
     * Set the value of the <i>WriteMask</i> Attribute.
     * 
     * @param writeMask New value for the WriteMask Attribute.
     * @return Attribute write operation result status code.
     * @throws ServiceResultException Service call failed
     * 
	 * @see org.opcfoundation.ua.builtintypes.StatusCode
	 * @see org.opcfoundation.ua.core.NodeClass
	 * @see org.opcfoundation.ua.builtintypes.UnsignedInteger
	 * @see org.opcfoundation.ua.common.ServiceResultException
     */
	public StatusCode setWriteMask(UnsignedInteger writeMask) throws ServiceResultException {
		return writeWriteMask(new DataValue(new Variant(writeMask)));
	}
	
	
	/**
     * Set the value of the <i>UserWriteMask</i> Attribute.
     * 
     * @param userWriteMask New value for the UserWriteMask Attribute.
     * @return Attribute write operation result status code.
     * @throws ServiceResultException Service call failed
     * 
	 * @see org.opcfoundation.ua.builtintypes.StatusCode
	 * @see org.opcfoundation.ua.core.NodeClass
	 * @see org.opcfoundation.ua.builtintypes.UnsignedInteger
	 * @see org.opcfoundation.ua.common.ServiceResultException
     */
	public StatusCode setUserWriteMask(UnsignedInteger userWriteMask) throws ServiceResultException {
		return writeUserWriteMask(new DataValue(new Variant(userWriteMask)));
	}
	

	/**
	 * Reads NodeId Attribute.
	 * 
	 * @return NodeId Attribute data value.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException Service call failed
	 * 
	 * @see org.opcfoundation.ua.common.ServiceFaultException
	 * @see org.opcfoundation.ua.common.ServiceResultException
	 */
	public DataValue readNodeId() throws ServiceFaultException, ServiceResultException {
		return readAttribute(UaAttributes.NodeId);
	}
	
	
	/**
	 * Reads NodeClass Attribute.
	 * 
	 * @return NodeClass Attribute data value.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException Service call failed
	 * 
	 * @see org.opcfoundation.ua.common.ServiceFaultException
	 * @see org.opcfoundation.ua.common.ServiceResultException
	 */
	public DataValue readNodeClass() throws ServiceFaultException, ServiceResultException {
		return readAttribute(UaAttributes.NodeClass);
	}
	
	
	/**
	 * Reads BrowseName Attribute.
	 * 
	 * @return BrowseName Attribute data value.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException Service call failed
	 * 
	 * @see org.opcfoundation.ua.common.ServiceFaultException
	 * @see org.opcfoundation.ua.common.ServiceResultException
	 */
	public DataValue readBrowseName() throws ServiceFaultException, ServiceResultException {
		return readAttribute(UaAttributes.BrowseName);
	}
	
	
	/**
	 * Reads DisplayName Attribute.
	 * 
	 * @return DisplayName Attribute data value.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException Service call failed
	 * 
	 * @see org.opcfoundation.ua.common.ServiceFaultException
	 * @see org.opcfoundation.ua.common.ServiceResultException
	 */
	public DataValue readDisplayName() throws ServiceFaultException, ServiceResultException {
		return readAttribute(UaAttributes.DisplayName);
	}
	
	
	/**
	 * Reads Description Attribute.
	 * 
	 * @return Description Attribute data value.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException Service call failed
	 * 
	 * @see org.opcfoundation.ua.common.ServiceFaultException
	 * @see org.opcfoundation.ua.common.ServiceResultException
	 */
	public DataValue readDescription() throws ServiceFaultException, ServiceResultException {
		return readAttribute(UaAttributes.Description);
	}
	
	
	/**
	 * Reads WriteMask Attribute.
	 * 
	 * @return WriteMask Attribute data value.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException Service call failed
	 * 
	 * @see org.opcfoundation.ua.common.ServiceFaultException
	 * @see org.opcfoundation.ua.common.ServiceResultException
	 */
	public DataValue readWriteMask() throws ServiceFaultException, ServiceResultException {
		return readAttribute(UaAttributes.WriteMask);
	}
	
	
	/**
	 * Reads UserWriteMask Attribute.
	 * 
	 * @return UserWriteMask Attribute data value.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException Service call failed
	 * 
	 * @see org.opcfoundation.ua.common.ServiceFaultException
	 * @see org.opcfoundation.ua.common.ServiceResultException
	 */
	public DataValue readUserWriteMask() throws ServiceFaultException, ServiceResultException {
		return readAttribute(UaAttributes.UserWriteMask);
	}

	
	/**
	 * Writes NodeId Attribute.
	 * 
	 * @param  nodeId NodeId data value.
	 * @return NodeId Attribute write operation result status code.
	 * @throws ServiceResultException Service call failed
	 * 
	 * @see org.opcfoundation.ua.builtintypes.StatusCode
	 * @see org.opcfoundation.ua.builtintypes.DataValue
	 * @see org.opcfoundation.ua.common.ServiceResultException
	 */
	public StatusCode writeNodeId(DataValue nodeId) throws ServiceResultException {
		return writeAttribute(UaAttributes.NodeId, nodeId);
	}
	
	
	/**
	 * Writes NodeClass Attribute.
	 * 
	 * @param  nodeClass NodeClass data value.
	 * @return NodeClass Attribute write operation result status code.
	 * @throws ServiceResultException Service call failed
	 * 
	 * @see org.opcfoundation.ua.builtintypes.StatusCode
	 * @see org.opcfoundation.ua.builtintypes.DataValue
	 * @see org.opcfoundation.ua.common.ServiceResultException
	 */
	public StatusCode writeNodeClass(DataValue nodeClass) throws ServiceResultException {
		return writeAttribute(UaAttributes.NodeClass, nodeClass);
	}
	
	
	/**
	 * Writes BrowseName Attribute.
	 * 
	 * @param  browseName BrowseName data value.
	 * @return BrowseName Attribute write operation result status code.
	 * @throws ServiceResultException Service call failed
	 * 
	 * @see org.opcfoundation.ua.builtintypes.StatusCode
	 * @see org.opcfoundation.ua.builtintypes.DataValue
	 * @see org.opcfoundation.ua.common.ServiceResultException
	 */
	public StatusCode writeBrowseName(DataValue browseName) throws ServiceResultException {
		return writeAttribute(UaAttributes.BrowseName, browseName);
	}
	
	
	/**
	 * Writes DisplayName Attribute.
	 * 
	 * @param  displayName DisplayName data value.
	 * @return DisplayName Attribute write operation result status code.
	 * @throws ServiceResultException Service call failed
	 * 
	 * @see org.opcfoundation.ua.builtintypes.StatusCode
	 * @see org.opcfoundation.ua.builtintypes.DataValue
	 * @see org.opcfoundation.ua.common.ServiceResultException
	 */
	public StatusCode writeDisplayName(DataValue displayName) throws ServiceResultException {
		return writeAttribute(UaAttributes.DisplayName, displayName);
	}
	
	
	/**
	 * Writes Description Attribute.
	 * 
	 * @param  description Description data value.
	 * @return Description Attribute write operation result status code.
	 * @throws ServiceResultException Service call failed
	 * 
	 * @see org.opcfoundation.ua.builtintypes.StatusCode
	 * @see org.opcfoundation.ua.builtintypes.DataValue
	 * @see org.opcfoundation.ua.common.ServiceResultException
	 */
	public StatusCode writeDescription(DataValue description) throws ServiceResultException {
		return writeAttribute(UaAttributes.Description, description);
	}
	
	
	/**
	 * Writes WriteMask Attribute.
	 * 
	 * @param  writeMask WriteMask data value.
	 * @return WriteMask Attribute write operation result status code.
	 * @throws ServiceResultException Service call failed
	 * 
	 * @see org.opcfoundation.ua.builtintypes.StatusCode
	 * @see org.opcfoundation.ua.builtintypes.DataValue
	 * @see org.opcfoundation.ua.common.ServiceResultException
	 */
	public StatusCode writeWriteMask(DataValue writeMask) throws ServiceResultException {
		return writeAttribute(UaAttributes.WriteMask, writeMask);
	}
	
	
	/**
	 * Writes UserWriteMask Attribute.
	 * 
	 * @param  userWriteMask UserWriteMask data value.
	 * @return UserWriteMask Attribute write operation result status code.
	 * @throws ServiceResultException Service call failed
	 * 
	 * @see org.opcfoundation.ua.builtintypes.StatusCode
	 * @see org.opcfoundation.ua.builtintypes.DataValue
	 * @see org.opcfoundation.ua.common.ServiceResultException
	 */
	public StatusCode writeUserWriteMask(DataValue userWriteMask) throws ServiceResultException {
		return writeAttribute(UaAttributes.UserWriteMask, userWriteMask);
	}
	
		
	/**
	 * Reads the attribute value.
	 * 
	 * @param attribute The attribute identifier.
	 * @return Data value of the attribute.
	 * @throws ServiceResultException Service call failed due to a communication error, or the attribute is invalid (bad status code in the result).
	 * 
	 * @see evvirel.opc.ua.sdk.client.core.attributes.UaAttributes
	 * @see org.opcfoundation.ua.builtintypes.StatusCode
	 * @see org.opcfoundation.ua.builtintypes.DataValue
	 * @see org.opcfoundation.ua.common.ServiceResultException
	 */
	protected DataValue readAttribute(UaAttributes attribute) throws ServiceFaultException, ServiceResultException {
		
		// Reads go cache first, then one server read. Anything but the Value attribute is cached
		// after a good read.
		DataValue attributeValue;
		
		// check if attribute is already in cache
		if ((attributeValue = client.getNodeCache().getAttribute(nodeId, attribute)) != null) {
			return attributeValue;
		}
		
		// create request
		ReadValueId nodeToRead = new ReadValueId(nodeId, attribute.getValue(), null, QualifiedName.NULL);
		
		// read attribute
		ReadResponse response = client.read(0.0, TimestampsToReturn.Both, nodeToRead);
		
		// error handler
		if (response.getResults()[0].getStatusCode().isBad()) {
			// The exception is thrown and caught in place only so it can be logged. It is then
			// rethrown unchanged to the caller.
			try {
			throw new ServiceResultException(response.getResults()[0].getStatusCode());
			}
			catch(ServiceResultException e) {
				logger.error(
						new StringBuilder("readAttribute => error wile reading attribute {} {}")
						.append(attribute.toString())
						.toString()
						, e.getMessage()
						, e.getStackTrace());
				throw e;
			}
		}
		
		// Past this point the status is not Bad, so the DataValue is fit to return and cache.
		attributeValue = response.getResults()[0];
		
		// add attribute to cache
		if (attribute != UaAttributes.Value) {
			// Value is never cached, so every Value read reaches the server. All other attributes
			// stay cached until invalidated.
			client.getNodeCache().addAttribute(nodeId, attribute, attributeValue);
		}
		
		return attributeValue;
	}
	
	
	/**
	 * Writes the attribute value.
	 * 
	 * @param attribute The attribute identifier.
	 * @return Status code of the write attribute value operation.
	 * @throws ServiceResultException Service call failed due to a communication error (bad status code in the result).
	 * 
	 * @see evvirel.opc.ua.sdk.client.core.attributes.UaAttributes
	 * @see org.opcfoundation.ua.builtintypes.StatusCode
	 * @see org.opcfoundation.ua.builtintypes.DataValue
	 * @see org.opcfoundation.ua.common.ServiceResultException
	 */
	protected StatusCode writeAttribute(UaAttributes attribute, DataValue attributeValue) throws ServiceResultException {
		
		// create request
		UaWriteValue nodeToWrite = new UaWriteValue(nodeId, attribute.getValue(), attributeValue);
		
		// write attribute
		WriteResponse response = client.write(nodeToWrite);
		
		// A bad write status is logged but not thrown. Callers receive it as the return value.
		if (response.getResults()[0].isBad()) {
    		logger.error(
    				new StringBuilder("writeAttribute => error while writing attribute {} {}")
    				.append(attribute.toString())
    				.toString(), 
    				response.getResults()[0].toString());
		}
		
		// The entry is invalidated after every write, successful or not, so the next read always
		// goes to the server.
		client.getNodeCache().invalidate(nodeId, attribute);
		
		return response.getResults()[0];
	}
	
	
	/**
	 * Connects to a Property.
	 * Searches a property node and creates a PropertyNode.
	 * 
	 * @param browseName property BrowseName.
	 * @return PropertyNode with the given browseName.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException Service call failed
	 * 
	 * @see evvirel.opc.ua.sdk.client.application.model.nodes.variables.PropertyNode
	 * @see org.opcfoundation.ua.builtintypes.QualifiedName
	 * @see org.opcfoundation.ua.common.ServiceFaultException
	 * @see org.opcfoundation.ua.common.ServiceResultException
	 */
	protected PropertyNode getPropertyNode(QualifiedName browseName) throws ServiceFaultException, ServiceResultException {
		
		// create browse description
		UnsignedInteger nodeClassMask = new UnsignedInteger(NodeClass.Variable.getValue());
		// Only BrowseName is requested because that is all the match below compares. The target
		// NodeId is part of each reference regardless of the mask.
		UnsignedInteger resultMask = new UnsignedInteger(BrowseResultMask.BrowseName.getValue());
		
		// Forward HasProperty references only, without subtypes, and only to Variable nodes.
		BrowseDescription nodeToBrowse = new BrowseDescription(nodeId, BrowseDirection.Forward, Identifiers.HasProperty, false, nodeClassMask, resultMask);
		
		// browse target node
		BrowseResponse response = client.browse(nodeToBrowse);
		
		// a bad browse result carries no references
		if (response.getResults()[0].getStatusCode().isBad()) {
			throw new ServiceResultException(response.getResults()[0].getStatusCode());
		}
		
		// get references
		ReferenceDescription[] referenceDescriptions = response.getResults()[0].getReferences();
		
		// get property node with the given browse name
		for (ReferenceDescription reference : referenceDescriptions) {
			// BrowseName equality covers both namespace index and name. The first matching
			// reference wins.
			if (reference.getBrowseName().equals(browseName)) {
				// The reference holds an ExpandedNodeId, which is converted to a NodeId before the
				// PropertyNode is built.
				return new PropertyNode(client, UaNodeIdUtils.tryGetLocalNodeId(reference.getNodeId()));
			}
		}
		
		// no corresponding property was found
		throw new ServiceResultException(StatusCodes.Bad_NotFound);
	}
	
	
	/*
	 * Properties wrappers
	 */
	/**
	 * This method provide access to UaProperty value. T must be the Java representation of the property type.
	 * @param <T> Java representation of corresponding property type.
	 * @param prop UaProperty representation of corresponding property.
	 * @return Property value.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException Service call failed
	 * 
	 * @see evvirel.opc.ua.sdk.client.application.model.UaProperty
	 */
	protected <T> T getProperty(UaProperty<T> prop) throws ServiceFaultException, ServiceResultException {
		// Every call browses for the property again and then reads it; the lookup itself is not
		// cached. A value whose type differs from typeof() throws ClassCastException, while null
		// passes through.
		return prop.typeof().cast(getPropertyNode(prop.getBrowseName()).readValue().getValue().getValue());
	}
	
	
	/**
	 * Returns the whole DataValue, keeping status and timestamps, instead of the cast value.
	 * Throws Bad_NotFound if no property has this BrowseName.
	 */
	protected DataValue readProperty(UaProperty<?> prop) throws ServiceFaultException, ServiceResultException {
		return getPropertyNode(prop.getBrowseName()).readValue();
	}
	
	
	/**
	 * Browses for the property before writing. Throws Bad_NotFound if it is missing, and otherwise
	 * returns the write status.
	 */
	protected <T> StatusCode setProperty(UaProperty<T> prop, T value) throws ServiceResultException {
		return getPropertyNode(prop.getBrowseName()).setValue(value);
	}
	
	
	/**
	 * Same lookup as setProperty, but the caller supplies the complete DataValue.
	 */
	protected StatusCode writeProperty(UaProperty<?> prop, DataValue value) throws ServiceResultException {
		return getPropertyNode(prop.getBrowseName()).writeValue(value);
	}
	
	
	/**
	 * Decodes only when the target is a Structure type and the value is an ExtensionObject. Every
	 * other combination is a plain cast.
	 */
	protected static <T> T castType(Object value, Class<T> clazz) throws DecodingException {
		// trying to decode extension object
		if (Structure.class.isAssignableFrom(clazz) && value instanceof ExtensionObject) {
			// Decoding uses the default encoder context. A DecodingException from decode
			// propagates to the caller.
			return (T)clazz.cast(((ExtensionObject)value).decode(EncoderContext.getDefaultInstance()));
		}
		// standard cast
		else {
			// Class.cast passes null through and throws ClassCastException on a type mismatch.
			return clazz.cast(value);
		}
		
	}
}
