package com.galbevo.ua.nodes;

import com.galbevo.ua.NodeMap;
import com.galbevo.ua.StatusException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.builtintypes.Variant;
import org.opcfoundation.ua.core.Attributes;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.NodeClass;
import org.opcfoundation.ua.core.StatusCodes;

/**
 * A node of the address space, with the attributes of its node class and its
 * references.
 */
public class UaNode {
	private static final UnsignedInteger[] COMMON = { Attributes.NodeId, Attributes.NodeClass,
			Attributes.BrowseName, Attributes.DisplayName, Attributes.Description,
			Attributes.WriteMask, Attributes.UserWriteMask };

	private final NodeMap nodeMap;
	private final NodeClass nodeClass;
	private final NodeId nodeId;
	private final Map<UnsignedInteger, DataValue> attributes = new ConcurrentHashMap<UnsignedInteger, DataValue>();
	private final List<UaReference> references = new CopyOnWriteArrayList<UaReference>();

	/**
	 * @param nodeMap
	 *            gives the targets of the references
	 */
	public UaNode(NodeMap nodeMap, NodeClass nodeClass, NodeId nodeId,
			QualifiedName browseName, LocalizedText displayName) {
		this.nodeMap = nodeMap;
		this.nodeClass = nodeClass;
		this.nodeId = nodeId;
		attributes.put(Attributes.BrowseName, new DataValue(new Variant(browseName)));
		attributes.put(Attributes.DisplayName, new DataValue(new Variant(displayName)));
	}

	/**
	 * Adds the reference, unless the node has it already.
	 */
	public void addReference(NodeId targetId, NodeId referenceTypeId, boolean inverse) {
		for (final UaReference r : references) {
			if (r.matches(targetId, referenceTypeId, inverse)) {
				return;
			}
		}
		references.add(new UaReference(nodeMap, targetId, referenceTypeId, inverse));
	}

	public QualifiedName getBrowseName() {
		return (QualifiedName) attributeValue(Attributes.BrowseName);
	}

	public LocalizedText getDescription() {
		return (LocalizedText) attributeValue(Attributes.Description);
	}

	public LocalizedText getDisplayName() {
		return (LocalizedText) attributeValue(Attributes.DisplayName);
	}

	public NodeId getNodeId() {
		return nodeId;
	}

	/**
	 * @return the targets of the HasProperty references
	 */
	public UaProperty[] getProperties() {
		final List<UaProperty> properties = new ArrayList<UaProperty>();
		for (final UaReference r : getReferences(Identifiers.HasProperty, false)) {
			final UaNode target = r.getTargetNode();
			if (target instanceof UaProperty) {
				properties.add((UaProperty) target);
			}
		}
		return properties.toArray(new UaProperty[0]);
	}

	/**
	 * @return the references of the given type (not of its subtypes) in the
	 *         given direction
	 */
	public UaReference[] getReferences(NodeId referenceTypeId, boolean inverse) {
		final List<UaReference> result = new ArrayList<UaReference>();
		for (final UaReference r : references) {
			if (r.matches(null, referenceTypeId, inverse)) {
				result.add(r);
			}
		}
		return result.toArray(new UaReference[0]);
	}

	/**
	 * @return the attributes of the node class, by the OPC UA specification
	 */
	public UnsignedInteger[] getSupportedAttributes() {
		final List<UnsignedInteger> ids = new ArrayList<UnsignedInteger>(List.of(COMMON));
		switch (nodeClass) {
		case Object:
			ids.add(Attributes.EventNotifier);
			break;
		case Variable:
			ids.addAll(List.of(Attributes.Value, Attributes.DataType, Attributes.ValueRank,
					Attributes.ArrayDimensions, Attributes.AccessLevel,
					Attributes.UserAccessLevel, Attributes.MinimumSamplingInterval,
					Attributes.Historizing));
			break;
		case Method:
			ids.addAll(List.of(Attributes.Executable, Attributes.UserExecutable));
			break;
		case ObjectType:
			ids.add(Attributes.IsAbstract);
			break;
		case VariableType:
			ids.addAll(List.of(Attributes.Value, Attributes.DataType, Attributes.ValueRank,
					Attributes.ArrayDimensions, Attributes.IsAbstract));
			break;
		case ReferenceType:
			ids.addAll(List.of(Attributes.IsAbstract, Attributes.Symmetric,
					Attributes.InverseName));
			break;
		case DataType:
			ids.add(Attributes.IsAbstract);
			break;
		case View:
			ids.addAll(List.of(Attributes.ContainsNoLoops, Attributes.EventNotifier));
			break;
		default:
			break;
		}
		return ids.toArray(new UnsignedInteger[0]);
	}

	/**
	 * Sets an attribute read from the server.
	 *
	 * @throws StatusException
	 *             with the status of the value, if it is bad, or with
	 *             Bad_AttributeIdInvalid, if the node class has no such
	 *             attribute
	 */
	public void setAttribute(UnsignedInteger attributeId, DataValue value)
			throws StatusException {
		if (!List.of(getSupportedAttributes()).contains(attributeId)) {
			throw new StatusException(StatusCodes.Bad_AttributeIdInvalid);
		}
		if ((value.getStatusCode() != null) && value.getStatusCode().isBad()) {
			throw new StatusException(value.getStatusCode());
		}
		attributes.put(attributeId, value);
	}

	@Override
	public String toString() {
		return nodeClass + " " + nodeId + " " + getBrowseName();
	}

	/** @return the value of the attribute, or null */
	protected Object attributeValue(UnsignedInteger attributeId) {
		final DataValue dv = attributes.get(attributeId);
		return (dv == null) || (dv.getValue() == null) ? null : dv.getValue().getValue();
	}

	/** @return the attribute as read, or null */
	protected DataValue getAttribute(UnsignedInteger attributeId) {
		return attributes.get(attributeId);
	}

	protected NodeMap getNodeMap() {
		return nodeMap;
	}
}
