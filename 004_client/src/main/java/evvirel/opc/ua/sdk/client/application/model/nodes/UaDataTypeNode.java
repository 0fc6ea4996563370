package evvirel.opc.ua.sdk.client.application.model.nodes;

import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.Variant;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.core.attributes.UaAttributes;

/**
 * Provide DataType node.
 * 
 * @see UaNode
 */
public class UaDataTypeNode extends UaNode{
	
		/**
		 * UaDataTypeNode constructor.
		 * @param client UaClient instance {@link UaClient}
		 * @param nodeId NodeId of corresponding DataType.
		 */
		public UaDataTypeNode(UaClient client, NodeId nodeId) {
				// All IsAbstract reads and writes go through UaNode, so they share its per-node
				// attribute cache.
				super(client, nodeId);
		}
		
		
		
		/**
	     * Gets the value of the <i>IsAbstract</i> Attribute.
	     * @return Value of the IsAbstract Attribute.
	     * @throws ServiceFaultException
	     * @throws ServiceResultException Service call failed
		 * 
		 * @see org.opcfoundation.ua.common.ServiceFaultException
		 * @see org.opcfoundation.ua.common.ServiceResultException
	     */
		public Boolean getIsAbstract() throws ServiceFaultException, ServiceResultException {
			// The cast expects the server to return a Boolean in the variant. A value of any other
			// type throws ClassCastException.
			return (Boolean) readIsAbstract().getValue().getValue();
		}
		
		
		/**
	     * Sets the value of the <i>IsAbstract</i> Attribute.
	     * @param isAbstract New Value of the IsAbstract Attribute.
	     * @return Attribute write operation status code (i.e. Good).
	     * @throws ServiceResultException Service call failed
		 * 
		 * @see org.opcfoundation.ua.builtintypes.StatusCode
		 * @see org.opcfoundation.ua.common.ServiceResultException
	     */
		public StatusCode setIsAbstract(boolean isAbstract) throws ServiceResultException {
			// The primitive is boxed into a Variant, so the written value always has Boolean type.
			return writeIsAbstract(new DataValue(new Variant(isAbstract)));
		}

		
		/**
		 * Reads the IsAbstract Attribute.
		 * @return IsAbstract Attribute data value.
		 * @throws ServiceFaultException
		 * @throws ServiceResultException Service call failed
		 * 
		 * @see org.opcfoundation.ua.builtintypes.DataValue
		 * @see org.opcfoundation.ua.common.ServiceFaultException
		 * @see org.opcfoundation.ua.common.ServiceResultException
		 */
		public DataValue readIsAbstract() throws ServiceFaultException, ServiceResultException {
			// After the first successful read this is answered from the node cache until a write
			// to IsAbstract invalidates it.
			return readAttribute(UaAttributes.IsAbstract);
		}
		
		
		/**
		 * Writes IsAbstract Attribute.
		 * @param  isAbstract IsAbstract data value.
		 * @return Attribute write operation status code (i.e. Good).
		 * @throws ServiceResultException Service call failed
		 * 
		 * @see org.opcfoundation.ua.builtintypes.StatusCode
		 * @see org.opcfoundation.ua.builtintypes.DataValue
		 * @see org.opcfoundation.ua.common.ServiceResultException
		 */
		public StatusCode writeIsAbstract(DataValue isAbstract) throws ServiceResultException {
			// A bad status from the server is returned, not thrown, so callers must check the
			// result themselves.
			return writeAttribute(UaAttributes.IsAbstract, isAbstract);
		}
}
