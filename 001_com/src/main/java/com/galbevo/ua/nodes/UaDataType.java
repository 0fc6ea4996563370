/*
 * Keeps a DataType node together with the Java class of its values. The class is not known when
 * the node is built, so it must be attached afterwards through setJavaClass.
 */
package com.galbevo.ua.nodes;

import com.galbevo.ua.NodeMap;

import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.core.NodeClass;

/**
 * A DataType node, with the Java class of its values.
 */
public class UaDataType extends UaType {
	private Class<?> javaClass;

	public UaDataType(NodeMap nodeMap, NodeId nodeId, QualifiedName browseName,
			LocalizedText displayName) {
		super(nodeMap, NodeClass.DataType, nodeId, browseName, displayName);
	}

	/**
	 * The base class always answers null, and so does this one until setJavaClass has been called.
	 */
	@Override
	public Class<?> getJavaClass() {
		return javaClass;
	}

	public void setJavaClass(Class<?> javaClass) {
		this.javaClass = javaClass;
	}
}
