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
 * Provide MethodNode.
 * 
 * @see UaNode
 */
public class UaMethodNode extends UaNode{
	
		/**
		 * UaMethod node constructor.
		 * @param client UaClient instance {@link UaClient}
		 * @param nodeId NodeId of corresponding method.
		 */
		public UaMethodNode(UaClient client, NodeId nodeId) {
				// Attribute access goes through UaNode, so Executable and UserExecutable are
				// cached per node and per attribute.
				super(client, nodeId);
		}
		
		/**
	     * Gets the value of the <i>Executable</i> Attribute.
	     * @return Value of the Executable Attribute.
	     * @throws ServiceFaultException
	     * @throws ServiceResultException Service call failed
		 * 
		 * @see org.opcfoundation.ua.common.ServiceFaultException
		 * @see org.opcfoundation.ua.common.ServiceResultException
	     */
		public Boolean getExecutable() throws ServiceFaultException, ServiceResultException {
			// The cast expects a Boolean in the variant. Any other value type throws
			// ClassCastException.
			return (Boolean) readExecutable().getValue().getValue();
		}
		
		
		/**
	     * Gets the value of the <i>UserExecutable</i> Attribute.
	     * @return Value of the UserExecutable Attribute.
	     * @throws ServiceFaultException
	     * @throws ServiceResultException Service call failed
		 * 
		 * @see org.opcfoundation.ua.common.ServiceFaultException
		 * @see org.opcfoundation.ua.common.ServiceResultException
	     */
		public Boolean getUserExecutable() throws ServiceFaultException, ServiceResultException {
			// UserExecutable is read as its own attribute and cached separately, so it can differ
			// from Executable.
			return (Boolean) readUserExecutable().getValue().getValue();
		}

		
		/**
	     * Sets the value of the <i>Executable</i> Attribute.
	     * @param executable New Value of the Executable Attribute.
	     * @return Attribute write operation status code (i.e. Good).
	     * @throws ServiceResultException Service call failed
		 * 
		 * @see org.opcfoundation.ua.builtintypes.StatusCode
		 * @see org.opcfoundation.ua.common.ServiceResultException
	     */
		public StatusCode setExecutable(boolean executable) throws ServiceResultException {
			// The primitive is boxed, so the Variant always carries a Boolean.
			return writeExecutable(new DataValue(new Variant(executable)));
		}
		
		
		/**
	     * Sets the value of the <i>UserExecutable</i> Attribute.
	     * @param userExecutable New Value of the UserExecutable Attribute.
	     * @return Attribute write operation status code (i.e. Good).
	     * @throws ServiceResultException Service call failed
		 * 
		 * @see org.opcfoundation.ua.builtintypes.StatusCode
		 * @see org.opcfoundation.ua.common.ServiceResultException
	     */
		public StatusCode setUserExecutable(boolean userExecutable) throws ServiceResultException {
			// The primitive is boxed, so the Variant always carries a Boolean.
			return writeUserExecutable(new DataValue(new Variant(userExecutable)));
		}
		
		/**
		 * Reads the Executable Attribute.
		 * @return Executable Attribute data value.
		 * @throws ServiceFaultException
		 * @throws ServiceResultException Service call failed
		 * 
		 * @see org.opcfoundation.ua.builtintypes.DataValue
		 * @see org.opcfoundation.ua.common.ServiceFaultException
		 * @see org.opcfoundation.ua.common.ServiceResultException
		 */
		public DataValue readExecutable() throws ServiceFaultException, ServiceResultException {
			// Served from the cache after the first successful read until a write to Executable
			// invalidates it.
			return readAttribute(UaAttributes.Executable);
		}
		
		
		/**
		 * Reads the UserExecutable Attribute.
		 * @return UserExecutable Attribute data value.
		 * @throws ServiceFaultException
		 * @throws ServiceResultException Service call failed
		 * 
		 * @see org.opcfoundation.ua.builtintypes.DataValue
		 * @see org.opcfoundation.ua.common.ServiceFaultException
		 * @see org.opcfoundation.ua.common.ServiceResultException
		 */
		public DataValue readUserExecutable() throws ServiceFaultException, ServiceResultException {
			// Served from the cache after the first successful read until a write to
			// UserExecutable invalidates it.
			return readAttribute(UaAttributes.UserExecutable);
		}
		
		
		/**
		 * Writes Executable Attribute.
		 * @param  executable Executable data value.
		 * @return Attribute write operation status code (i.e. Good).
		 * @throws ServiceResultException Service call failed
		 * 
		 * @see org.opcfoundation.ua.builtintypes.StatusCode
		 * @see org.opcfoundation.ua.builtintypes.DataValue
		 * @see org.opcfoundation.ua.common.ServiceResultException
		 */
		public StatusCode writeExecutable(DataValue executable) throws ServiceResultException {
			// A rejected write is only logged by writeAttribute. The bad status comes back here
			// for the caller to check.
			return writeAttribute(UaAttributes.Executable, executable);
		}
		
		
		/**
		 * Writes UserExecutable Attribute.
		 * @param userExecutable UserExecutable data value.
		 * @return Attribute write operation status code (i.e. Good).
		 * @throws ServiceResultException Service call failed
		 * 
		 * @see org.opcfoundation.ua.builtintypes.StatusCode
		 * @see org.opcfoundation.ua.builtintypes.DataValue
		 * @see org.opcfoundation.ua.common.ServiceResultException
		 */
		public StatusCode writeUserExecutable(DataValue userExecutable) throws ServiceResultException {
			// A rejected write is only logged by writeAttribute. The bad status comes back here
			// for the caller to check.
			return writeAttribute(UaAttributes.UserExecutable, userExecutable);
		}
}
