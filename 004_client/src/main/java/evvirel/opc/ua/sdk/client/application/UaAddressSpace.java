/*
 * Turns a NodeId into a typed node wrapper bound to the client. createUaNode reads the node's
 * NodeClass attribute with one Read call, stores that value in the client's node cache, and builds
 * the matching wrapper subclass. getUaNodeInstance builds on it: for variables and objects it
 * browses the type definition and returns whatever client.getUaNode yields for the node and type
 * ids, falling back to the plain wrapper on null. The typed getters check the resulting class,
 * while the create methods build wrappers without any server call.
 */
package evvirel.opc.ua.sdk.client.application;

import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.NodeClass;
import org.opcfoundation.ua.core.ReadValueId;
import org.opcfoundation.ua.core.StatusCodes;
import org.opcfoundation.ua.core.TimestampsToReturn;

import evvirel.opc.ua.sdk.client.application.model.nodes.UaDataTypeNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.UaMethodNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.UaNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.UaObjectNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.UaObjectTypeNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.UaReferenceTypeNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.UaVariableNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.UaVariableTypeNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.UaViewNode;
import evvirel.opc.ua.sdk.client.core.attributes.UaAttributes;

public class UaAddressSpace {

	/**
	 * The client handed to every wrapper built here and used for the NodeClass read.
	 */
	private final UaClient client;

	public UaAddressSpace(UaClient client) {
		this.client = client;
	}

	// Helper methods for nodeclass Instances
	public UaNode getUaNodeInstance(NodeId nodeId) throws ServiceFaultException, ServiceResultException {

		// get base node first
		UaNode node = createUaNode(nodeId);

		// analyse node instance for variable and object
		// try to substitute the node by using the typeDefinition
		if (node instanceof UaVariableNode) {
			UaVariableNode variableNode = (UaVariableNode) node;
			// Browsing the variable type costs an extra server round trip; a null lookup result
			// keeps the plain UaVariableNode from createUaNode.
			UaNode cachedNode = client.getUaNode(nodeId, variableNode.browseVariableType().getNodeId());
			if (cachedNode != null)
				return cachedNode;
		} else if (node instanceof UaObjectNode) {
			UaObjectNode objectNode = (UaObjectNode) node;
			// Same substitution for objects, keyed by the browsed object type id.
			UaNode cachedNode = client.getUaNode(nodeId, objectNode.browseObjectType().getNodeId());
			if (cachedNode != null)
				return cachedNode;
		}
		return node;
	}

	public UaObjectNode getUaObjectNode(NodeId nodeId) throws ServiceResultException {
		UaNode node = getUaNodeInstance(nodeId);
		// isAssignableFrom also accepts subclasses, so any node extending UaObjectNode passes.
		if (UaObjectNode.class.isAssignableFrom(node.getClass()))
			return UaObjectNode.class.cast(node);

		// Reached when the node at nodeId has another class, for example a Method node.
		throw new ServiceResultException(StatusCodes.Bad_InvalidArgument,
				String.format("cannot cast %s into a ObjectNode instance", node.getClass().toString()));
	}

	public UaVariableNode getUaVariableNode(NodeId nodeId) throws ServiceResultException {
		UaNode node = getUaNodeInstance(nodeId);
		if (UaVariableNode.class.isAssignableFrom(node.getClass()))
			return UaVariableNode.class.cast(node);

		throw new ServiceResultException(StatusCodes.Bad_InvalidArgument,
				String.format("cannot cast %s into a VariableNode instance", node.getClass().toString()));
	}

	// Helper methods for unknown nodeclass instances. real node instance must be initialized from service
	public UaDataTypeNode createDataTypeNode(NodeId nodeId) {
		// These factories never contact the server, so nothing checks that the node exists or
		// really has this class.
		return new UaDataTypeNode(client, nodeId);
	}

	public UaMethodNode createMethodNode(NodeId nodeId) {
		return new UaMethodNode(client, nodeId);
	}

	public UaObjectNode createObjectNode(NodeId nodeId) {
		return new UaObjectNode(client, nodeId);
	}

	public UaObjectTypeNode createObjectTypeNode(NodeId nodeId) {
		return new UaObjectTypeNode(client, nodeId);
	}

	public UaReferenceTypeNode createReferenceTypeNode(NodeId nodeId) {
		return new UaReferenceTypeNode(client, nodeId);
	}

	public UaVariableNode createVariableNode(NodeId nodeId) {
		return new UaVariableNode(client, nodeId);
	}

	public UaVariableTypeNode createVariableTypeNode(NodeId nodeId) {
		return new UaVariableTypeNode(client, nodeId);
	}

	public UaViewNode createViewNode(NodeId nodeId) {
		return new UaViewNode(client, nodeId);
	}

	// init node instance
	public UaNode createUaNode(NodeId nodeId) throws ServiceResultException {
		// Requests only the NodeClass attribute, with no index range and the null data encoding.
		ReadValueId valueId = new ReadValueId(nodeId, UaAttributes.NodeClass.getValue(), null, QualifiedName.NULL);
		// A max age of 0 asks for a fresh value; with one ReadValueId the first result is the only
		// one.
		DataValue value = client.read(0d, TimestampsToReturn.Neither, valueId).getResults()[0];

		// check for nodeclass
		NodeClass cls;
		// The order of these checks matters: the Integer cast runs only after both null checks. An
		// integer that valueOf does not map to a NodeClass also throws, carrying the read's status
		// code.
		if (value.getValue() == null || value.getValue().getValue() == null
				|| (cls = NodeClass.valueOf(((Integer) value.getValue().getValue()).intValue())) == null)
			throw new ServiceResultException(value.getStatusCode(), "cannot initiate NodeClass with reading informations");
		// The value is cached before any wrapper is built, even when no case below matches.
		client.getNodeCache().addAttribute(nodeId, UaAttributes.NodeClass, value);

		switch (cls) {
		case Object:
			return new UaObjectNode(client, nodeId);
		case Variable:
			return new UaVariableNode(client, nodeId);
		case Method:
			return new UaMethodNode(client, nodeId);
		case ObjectType:
			return new UaObjectTypeNode(client, nodeId);
		case VariableType:
			return new UaVariableTypeNode(client, nodeId);
		case ReferenceType:
			return new UaReferenceTypeNode(client, nodeId);
		case DataType:
			return new UaDataTypeNode(client, nodeId);
		case View:
			return new UaViewNode(client, nodeId);
		// Any class without a case here falls through to the exception below.
		default:
			break;
		}
		throw new ServiceResultException(StatusCodes.Bad_InvalidArgument,
				String.format("cannot cast %s into a VariableNode instance", cls.toString()));
	}
}
