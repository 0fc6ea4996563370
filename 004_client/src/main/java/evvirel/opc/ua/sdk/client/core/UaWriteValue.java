/*
 * Builds WriteValue entries by setting the inherited fields directly. IndexRange is null in every
 * constructor, so each write targets the whole value instead of an array slice, and the Value
 * attribute is used whenever no attribute id is given.
 */
package evvirel.opc.ua.sdk.client.core;

import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.builtintypes.Variant;
import org.opcfoundation.ua.core.WriteValue;

import evvirel.opc.ua.sdk.client.core.attributes.UaAttributes;

public class UaWriteValue extends WriteValue {

	/**
	 * A bare Variant is wrapped in a new DataValue, while the DataValue constructors store the
	 * given object as it is.
	 */
	public UaWriteValue(NodeId nodeId, Variant value) {
		this.NodeId = nodeId;
		this.AttributeId = UaAttributes.Value.getValue();
		this.IndexRange = null;
		this.Value = new DataValue(value);
	}

	public UaWriteValue(NodeId nodeId, UnsignedInteger attributeId, Variant value) {
		this.NodeId = nodeId;
		this.AttributeId = attributeId;
		this.IndexRange = null;
		this.Value = new DataValue(value);
	}

	public UaWriteValue(NodeId nodeId, DataValue value) {
		this.NodeId = nodeId;
		this.AttributeId = UaAttributes.Value.getValue();
		this.IndexRange = null;
		this.Value = value;
	}

	public UaWriteValue(NodeId nodeId, UnsignedInteger attributeId, DataValue value) {
		this.NodeId = nodeId;
		this.AttributeId = attributeId;
		this.IndexRange = null;
		this.Value = value;
	}

}
