package evvirel.opc.ua.sdk.client.application.model.nodes;

import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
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
 * Provide OPC UA VariableNode: access to the Value attribute, the variable's type and its
 * component variables.
 * 
 * @see UaNode
 */
public class UaVariableNode extends UaNode {

	/**
	 * UaVariableNode constructor.
	 * @param client UaClient instance {@link UaClient}
	 * @param nodeId NodeId of corresponding Variable.
	 */
	public UaVariableNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}

	/**
	 * Returns the value of the Value Attribute, uncast; its Java type follows the node's DataType.
	 */
	public Object getValue() throws ServiceFaultException, ServiceResultException {
		return readValue().getValue().getValue();
	}

	/**
	 * Writes the Value Attribute; the written OPC UA type follows the Java class of value.
	 */
	public StatusCode setValue(Object value) throws ServiceResultException {
		return writeValue(new DataValue(new Variant(value)));
	}

	/**
	 * Reads the Value Attribute with status and timestamps. Value is never cached.
	 */
	public DataValue readValue() throws ServiceFaultException, ServiceResultException {
		return readAttribute(UaAttributes.Value);
	}

	/**
	 * Writes the Value Attribute from a ready DataValue.
	 */
	public StatusCode writeValue(DataValue value) throws ServiceResultException {
		return writeAttribute(UaAttributes.Value, value);
	}

	/**
	 * Follows the forward HasTypeDefinition reference to the VariableType node, without subtypes.
	 */
	public UaVariableTypeNode browseVariableType() throws ServiceFaultException, ServiceResultException {
		UnsignedInteger nodeClassMask = new UnsignedInteger(NodeClass.VariableType.getValue());
		UnsignedInteger resultMask = new UnsignedInteger(BrowseResultMask.All.getValue());
		BrowseDescription nodeToBrowse = new BrowseDescription(this.nodeId, BrowseDirection.Forward, Identifiers.HasTypeDefinition, false, nodeClassMask, resultMask);
		BrowseResponse response = client.browse(nodeToBrowse);
		// a bad browse result carries no references
		if (response.getResults()[0].getStatusCode().isBad()) throw new ServiceResultException(response.getResults()[0].getStatusCode());
		ReferenceDescription[] referenceDescriptions = response.getResults()[0].getReferences();
		if (referenceDescriptions.length > 0) {
			return new UaVariableTypeNode(client, UaNodeIdUtils.tryGetLocalNodeId(referenceDescriptions[0].getNodeId()));
		}
		// no corresponding type was found
		throw new ServiceResultException(StatusCodes.Bad_NotFound);
	}

	/**
	 * Finds the component variable (forward HasComponent) with the given browse name, as the typed
	 * node the address space gives for it. Returns null when there is none.
	 */
	protected UaVariableNode getVariableComponent(QualifiedName browseName) throws ServiceFaultException, ServiceResultException {
		UnsignedInteger nodeClassMask = new UnsignedInteger(NodeClass.Variable.getValue());
		UnsignedInteger resultMask = new UnsignedInteger(BrowseResultMask.All.getValue());
		BrowseDescription nodeToBrowse = new BrowseDescription(this.nodeId, BrowseDirection.Forward, Identifiers.HasComponent, false, nodeClassMask, resultMask);
		BrowseResponse response = client.browse(nodeToBrowse);
		// a bad browse result carries no references
		if (response.getResults()[0].getStatusCode().isBad()) throw new ServiceResultException(response.getResults()[0].getStatusCode());
		for (ReferenceDescription reference : response.getResults()[0].getReferences()) {
			if (reference.getBrowseName().equals(browseName)) {
				UaVariableNode returnedVariableNode = client.getUaAddressSpace().getUaVariableNode(UaNodeIdUtils.tryGetLocalNodeId(reference.getNodeId()));
				if (returnedVariableNode != null) {
					return returnedVariableNode;
				}
			}
		}
		return null;
	}
}
