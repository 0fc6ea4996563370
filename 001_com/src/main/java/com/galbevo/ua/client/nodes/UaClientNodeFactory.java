package com.galbevo.ua.client.nodes;

import com.galbevo.ua.NodeMap;
import com.galbevo.ua.client.AddressSpace;
import com.galbevo.ua.nodes.UaDataType;
import com.galbevo.ua.nodes.UaInstance;
import com.galbevo.ua.nodes.UaMethod;
import com.galbevo.ua.nodes.UaNode;
import com.galbevo.ua.nodes.UaNodeFactoryException;
import com.galbevo.ua.nodes.UaObjectType;
import com.galbevo.ua.nodes.UaProperty;
import com.galbevo.ua.nodes.UaType;
import com.galbevo.ua.nodes.UaVariable;

import org.apache.log4j.Logger;
import org.opcfoundation.ua.builtintypes.ExpandedNodeId;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.NodeClass;

/**
 * Creates the nodes of an address space by their node class, and gives the
 * targets of their references from the address space.
 */
public class UaClientNodeFactory implements NodeMap {
	private static final ExpandedNodeId PROPERTY_TYPE = new ExpandedNodeId(Identifiers.PropertyType);
	private static Logger logger = Logger.getLogger(UaClientNodeFactory.class);

	private final AddressSpace addressSpace;

	public UaClientNodeFactory(AddressSpace addressSpace) {
		this.addressSpace = addressSpace;
	}

	/**
	 * Creates a node of the class that fits its node class; a Variable of
	 * PropertyType becomes a UaProperty.
	 */
	public UaNode createNode(NodeClass nodeClass, NodeId nodeId, QualifiedName browseName,
			LocalizedText displayName, ExpandedNodeId typeDefinitionId)
			throws UaNodeFactoryException {
		switch (nodeClass) {
		case Object:
			return new UaInstance(this, nodeClass, nodeId, browseName, displayName);
		case Variable:
			return PROPERTY_TYPE.equals(typeDefinitionId)
					? new UaProperty(this, nodeId, browseName, displayName)
					: new UaVariable(this, nodeId, browseName, displayName);
		case Method:
			return new UaMethod(this, nodeId, browseName, displayName);
		case ObjectType:
			return new UaObjectType(this, nodeId, browseName, displayName);
		case DataType:
			return new UaDataType(this, nodeId, browseName, displayName);
		case VariableType:
		case ReferenceType:
			return new UaType(this, nodeClass, nodeId, browseName, displayName);
		case View:
			return new UaNode(this, nodeClass, nodeId, browseName, displayName);
		default:
			throw new UaNodeFactoryException("Unknown node class " + nodeClass + " of " + nodeId);
		}
	}

	/**
	 * @return the node from the address space, or null if it cannot be read
	 */
	@Override
	public UaNode getNode(NodeId nodeId) {
		try {
			return addressSpace.getNode(nodeId);
		} catch (final Exception e) {
			logger.debug("Cannot get node " + nodeId, e);
			return null;
		}
	}
}
