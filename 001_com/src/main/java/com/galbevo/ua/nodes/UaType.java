package com.galbevo.ua.nodes;

import com.galbevo.ua.NodeMap;

import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.NodeClass;

/**
 * A type node: an ObjectType, VariableType, ReferenceType or DataType.
 */
public class UaType extends UaNode {
	public UaType(NodeMap nodeMap, NodeClass nodeClass, NodeId nodeId,
			QualifiedName browseName, LocalizedText displayName) {
		super(nodeMap, nodeClass, nodeId, browseName, displayName);
	}

	/** @return the Java class of the values of the type, or null */
	public Class<?> getJavaClass() {
		return null;
	}

	/** @return the source of the inverse HasSubtype reference, or null */
	public UaType getSuperType() {
		for (final UaReference r : getReferences(Identifiers.HasSubtype, true)) {
			final UaNode target = r.getTargetNode();
			if (target instanceof UaType) {
				return (UaType) target;
			}
		}
		return null;
	}
}
