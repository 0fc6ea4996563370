package evvirel.opc.ua.sdk.client.application.model.nodes;

import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedByte;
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
import org.opcfoundation.ua.core.ReferenceDescription;
import org.opcfoundation.ua.core.StatusCodes;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.core.attributes.UaAttributes;
import evvirel.opc.ua.sdk.client.utils.UaNodeIdUtils;

/**
 * Provide OPC UA ObjectNode. Have different services for component connecting. 
 * 
 * @see UaNode
 */
public class UaObjectNode extends UaNode{
	
		/**
		 * UaObjectNode constructor.
		 * @param client UaClient instance {@link UaClient}
		 * @param nodeId NodeId of corresponding Object.
		 */
		public UaObjectNode(UaClient client, NodeId nodeId) {
				// EventNotifier access goes through UaNode, so it is cached per node like the
				// other non-Value attributes.
				super(client, nodeId);
		}
		
		
		/**
	     * Gets the value of the <i>EventNotifier</i> Attribute.
	     * @return Value of the EventNotifier Attribute.
	     * @throws ServiceFaultException
	     * @throws ServiceResultException Service call failed
		 * 
		 * @see org.opcfoundation.ua.builtintypes.UnsignedByte
		 * @see org.opcfoundation.ua.common.ServiceFaultException
		 * @see org.opcfoundation.ua.common.ServiceResultException
	     */
		public UnsignedByte getEventNotifier() throws ServiceFaultException, ServiceResultException {
			// The cast expects an UnsignedByte in the variant. Any other type throws
			// ClassCastException.
			return (UnsignedByte) readEventNotifier().getValue().getValue();
		}
		
		
		/**
	     * Sets the value of the <i>EventNotifier</i> Attribute.
	     * @param eventNotifier New Value of the EventNotifier Attribute.
	     * @return Attribute write operation status code (i.e. Good).
	     * @throws ServiceResultException Service call failed
	     * 
		 * @see org.opcfoundation.ua.builtintypes.StatusCode
		 * @see org.opcfoundation.ua.builtintypes.UnsignedByte
		 * @see org.opcfoundation.ua.common.ServiceResultException
	     */
		public StatusCode setEventNotifier(UnsignedByte eventNotifier) throws ServiceResultException {
			// The Variant carries the UnsignedByte as given, so the written type matches what
			// getEventNotifier casts to.
			return writeEventNotifier(new DataValue(new Variant(eventNotifier)));
		}
		
		
		/**
		 * Read the value of the <i>EventNotifier</i> Attribute.
		 * @return EventNotifier Attribute data value.
		 * @throws ServiceFaultException
		 * @throws ServiceResultException Service call failed
		 * 
		 * @see org.opcfoundation.ua.builtintypes.DataValue
		 * @see org.opcfoundation.ua.common.ServiceFaultException
		 * @see org.opcfoundation.ua.common.ServiceResultException
		 */
		public DataValue readEventNotifier() throws ServiceFaultException, ServiceResultException {
			// Served from the cache after the first successful read until a write to EventNotifier
			// invalidates it.
			return readAttribute(UaAttributes.EventNotifier);
		}
		
		
		/**
		 * Writes EventNotifier Attribute.
		 * @param  eventNotifier EventNotifier data value.
		 * @return Attribute write operation status code (i.e. Good).
		 * @throws ServiceResultException Service call failed
		 * 
		 * @see org.opcfoundation.ua.builtintypes.StatusCode
		 * @see org.opcfoundation.ua.builtintypes.DataValue
		 * @see org.opcfoundation.ua.common.ServiceResultException
		 */
		public StatusCode writeEventNotifier(DataValue eventNotifier) throws ServiceResultException {
			// A bad status is logged by writeAttribute and returned here, not thrown.
			return writeAttribute(UaAttributes.EventNotifier, eventNotifier);
		}
		
		
		/**
		 * Finds the component variable node with the given browse name and returns it.
		 * @param browseName represents the name of the UaVariable.
		 * @return UaVariableNode component variable.
		 * @throws ServiceResultException Service call failed
		 * @throws ServiceFaultException
		 * 
		 * @see org.opcfoundation.ua.builtintypes.QualifiedName
		 * @see evvirel.opc.ua.sdk.client.application.model.nodes.UaVariableNode
		 * @see org.opcfoundation.ua.common.ServiceResultException
		 * @see org.opcfoundation.ua.common.ServiceFaultException
		 */
		public UaVariableNode browseVariable(QualifiedName browseName) throws ServiceFaultException, ServiceResultException {
			// create browse description
			UnsignedInteger nodeClassMask = new UnsignedInteger(NodeClass.Variable.getValue());
			// All result fields are requested, although only BrowseName and the target NodeId are
			// used below.
			UnsignedInteger resultMask = new UnsignedInteger(BrowseResultMask.All.getValue());
			
			// Follows forward HasComponent references only, without subtypes. A variable linked by
			// HasProperty is not found here.
			BrowseDescription nodeToBrowse = new BrowseDescription(this.nodeId, BrowseDirection.Forward, Identifiers.HasComponent, false, nodeClassMask, resultMask);
			
			// browse target node
			BrowseResponse response = client.browse(nodeToBrowse);
			
			// a bad browse result carries no references
			if (response.getResults()[0].getStatusCode().isBad()) {
				throw new ServiceResultException(response.getResults()[0].getStatusCode());
			}
			
			// get references
			ReferenceDescription[] referenceDescriptions = response.getResults()[0].getReferences();
			
			// trying to get variable with the given browse name
			for (ReferenceDescription reference : referenceDescriptions) {
				// BrowseName must match in both namespace index and name.
				if (reference.getBrowseName().equals(browseName)) {
					// A null from the address space moves the search on to the next reference, so
					// a later reference with the same name can still match.
					UaVariableNode returnedVariableNode = client.getUaAddressSpace().getUaVariableNode(UaNodeIdUtils.tryGetLocalNodeId(reference.getNodeId()));
					// return if variable exists
					if (returnedVariableNode != null) {
						return returnedVariableNode;
					}
				}
			}
			
			// no corresponding variable was found
			throw new ServiceResultException(StatusCodes.Bad_NotFound);
		}


		/**
		 * Same search as browseVariable but restricted to the Object node class, resolved through
		 * the address space as UaObjectNode.
		 */
		protected UaObjectNode browseObject(QualifiedName browseName) throws ServiceResultException {
			// create browse description
			UnsignedInteger nodeClassMask = new UnsignedInteger(NodeClass.Object.getValue());
			UnsignedInteger resultMask = new UnsignedInteger(BrowseResultMask.All.getValue());
			
			BrowseDescription nodeToBrowse = new BrowseDescription(this.nodeId, BrowseDirection.Forward, Identifiers.HasComponent, false, nodeClassMask, resultMask);
			
			// browse target node
			BrowseResponse response = client.browse(nodeToBrowse);
			
			// a bad browse result carries no references
			if (response.getResults()[0].getStatusCode().isBad()) {
				throw new ServiceResultException(response.getResults()[0].getStatusCode());
			}
			
			// get references
			ReferenceDescription[] referenceDescriptions = response.getResults()[0].getReferences();
			
			// trying to get object with the given browse name
			for (ReferenceDescription reference : referenceDescriptions) {
				if (reference.getBrowseName().equals(browseName)) {
					// A null from the address space skips to the next reference instead of failing
					// at once.
					UaObjectNode returnedObjectNode = client.getUaAddressSpace().getUaObjectNode(UaNodeIdUtils.tryGetLocalNodeId(reference.getNodeId()));
					// return if object exists
					if (returnedObjectNode != null) {
						return returnedObjectNode;
					}
				}
			}
			
			// no corresponding object was found
			throw new ServiceResultException(StatusCodes.Bad_NotFound);
		}



		/**
		 * Finds the component variable node with the given browse name and returns it.
		 * @param browseName represents the name of the UaVariable.
		 * @return UaVariableNode component variable.
		 * @throws ServiceResultException Service call failed
		 * @throws ServiceFaultException
		 * 
		 * @see org.opcfoundation.ua.builtintypes.QualifiedName
		 * @see evvirel.opc.ua.sdk.client.application.model.nodes.UaVariableNode
		 * @see org.opcfoundation.ua.common.ServiceResultException
		 * @see org.opcfoundation.ua.common.ServiceFaultException
		 */
		protected UaVariableNode browseComponent(QualifiedName browseName) throws ServiceFaultException, ServiceResultException {
			// create browse description
			UnsignedInteger nodeClassMask = new UnsignedInteger(NodeClass.Variable.getValue());
			// Same filter as browseVariable: forward HasComponent references to Variable nodes,
			// with all result fields requested.
			UnsignedInteger resultMask = new UnsignedInteger(BrowseResultMask.All.getValue());
			
			BrowseDescription nodeToBrowse = new BrowseDescription(this.nodeId, BrowseDirection.Forward, Identifiers.HasComponent, false, nodeClassMask, resultMask);
			
			// browse target node
			BrowseResponse response = client.browse(nodeToBrowse);
			
			// a bad browse result carries no references
			if (response.getResults()[0].getStatusCode().isBad()) {
				throw new ServiceResultException(response.getResults()[0].getStatusCode());
			}
			
			// get references
			ReferenceDescription[] referenceDescriptions = response.getResults()[0].getReferences();
			
			// trying to get variable with the given browse name
			for (ReferenceDescription reference : referenceDescriptions) {
				if (reference.getBrowseName().equals(browseName)) {
					// A null from the address space moves on to the next same-named reference.
					UaVariableNode returnedVariableNode = client.getUaAddressSpace().getUaVariableNode(UaNodeIdUtils.tryGetLocalNodeId(reference.getNodeId()));
					// return if variable exists
					if (returnedVariableNode != null) {
						return returnedVariableNode;
					}
				}
			}
			
			// no corresponding variable was found
			throw new ServiceResultException(StatusCodes.Bad_NotFound);
		}

		/**
		 * Follows forward HasTypeDefinition references to ObjectType nodes, without subtypes.
		 */
		public UaObjectTypeNode browseObjectType() throws ServiceFaultException, ServiceResultException {
			// create browse description
			UnsignedInteger nodeClassMask = new UnsignedInteger(NodeClass.ObjectType.getValue());
			UnsignedInteger resultMask = new UnsignedInteger(BrowseResultMask.All.getValue());
			
			BrowseDescription nodeToBrowse = new BrowseDescription(this.nodeId, BrowseDirection.Forward, Identifiers.HasTypeDefinition, false, nodeClassMask, resultMask);
			
			// browse target node
			BrowseResponse response = client.browse(nodeToBrowse);
			
			// a bad browse result carries no references
			if (response.getResults()[0].getStatusCode().isBad()) {
				throw new ServiceResultException(response.getResults()[0].getStatusCode());
			}
			
			// get references
			ReferenceDescription[] referenceDescriptions = response.getResults()[0].getReferences();
			
			// return if a reference exists
			if (referenceDescriptions.length > 0) {
				// Only the first reference is used; any further type definitions are ignored.
				ReferenceDescription reference = referenceDescriptions[0];
				// The returned node is a fresh instance built from the same converted NodeId.
				UaObjectTypeNode returnedObjectTypeNode = new UaObjectTypeNode(client, UaNodeIdUtils.tryGetLocalNodeId(reference.getNodeId()));
				// Registers the type with the address space as well. The result of this call is
				// not used.
				client.getUaAddressSpace().createObjectTypeNode(UaNodeIdUtils.tryGetLocalNodeId(reference.getNodeId()));
				
				return returnedObjectTypeNode;
			}
			
			// no corresponding type was found
			throw new ServiceResultException(StatusCodes.Bad_NotFound);
		}
}
