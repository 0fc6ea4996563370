/*
 * Reads a Method node's argument lists from its HasProperty targets, which getProperties resolves
 * through the node map. getArguments takes the first property with the wanted browse name and a
 * non-null value. It turns each array element into an Argument, decoding it first if it arrives as
 * an ExtensionObject. A method with no such property yields an empty array.
 */
package com.galbevo.ua.nodes;

import com.galbevo.ua.NodeMap;

import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.ExtensionObject;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.core.Argument;
import org.opcfoundation.ua.core.NodeClass;
import org.opcfoundation.ua.encoding.DecodingException;

/**
 * A Method node; its arguments are the values of its InputArguments and
 * OutputArguments properties.
 */
public class UaMethod extends UaInstance {
	public UaMethod(NodeMap nodeMap, NodeId nodeId, QualifiedName browseName,
			LocalizedText displayName) {
		super(nodeMap, NodeClass.Method, nodeId, browseName, displayName);
	}

	public Argument[] getInputArguments() throws MethodArgumentException {
		return getArguments("InputArguments");
	}

	public Argument[] getOutputArguments() throws MethodArgumentException {
		return getArguments("OutputArguments");
	}

	/** @return the arguments, none if the method has no such property */
	private Argument[] getArguments(String propertyName) throws MethodArgumentException {
		for (final UaProperty p : getProperties()) {
			final DataValue dv = p.getValue();
			// A null DataValue, Variant or content is skipped rather than failing, so a later
			// property of the same name can still supply the arguments.
			if (!propertyName.equals(p.getBrowseName().getName()) || (dv == null)
					|| (dv.getValue() == null) || (dv.getValue().getValue() == null)) {
				continue;
			}
			final Object value = dv.getValue().getValue();
			try {
				// A value that is not an Object array raises ClassCastException, and so does an
				// element that is not, or does not decode to, an Argument; either way it is
				// rethrown as MethodArgumentException.
				final Object[] values = (Object[]) value;
				final Argument[] arguments = new Argument[values.length];
				for (int i = 0; i < values.length; i++) {
					arguments[i] = values[i] instanceof ExtensionObject
							? (Argument) ((ExtensionObject) values[i]).decode()
							: (Argument) values[i];
				}
				return arguments;
			} catch (final DecodingException | ClassCastException e) {
				throw new MethodArgumentException("Cannot read " + propertyName + " of "
						+ getNodeId(), e);
			}
		}
		return new Argument[0];
	}
}
