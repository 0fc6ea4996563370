/*
 * Builds ReadValueId requests by filling the inherited fields directly. IndexRange and
 * DataEncoding stay null unless the four-argument constructor supplies them, and without an
 * attribute argument the Value attribute is read.
 */
package evvirel.opc.ua.sdk.client.core;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.core.ReadValueId;

import evvirel.opc.ua.sdk.client.core.attributes.UaAttributes;

public class UaReadValueId extends ReadValueId {

	public UaReadValueId(NodeId nodeId) {
		this.NodeId = nodeId;
		this.AttributeId = UaAttributes.Value.getValue();
		this.IndexRange = null;
		this.DataEncoding = null;
	}

	public UaReadValueId(NodeId nodeId, UnsignedInteger attributeId) {
		this.NodeId = nodeId;
		this.AttributeId = attributeId;
		this.IndexRange = null;
		this.DataEncoding = null;
	}

	/**
	 * The UaAttributes constant is turned into its numeric attribute id through getValue, so this
	 * matches the UnsignedInteger constructor above.
	 */
	public UaReadValueId(NodeId nodeId, UaAttributes attributeId) {
		this.NodeId = nodeId;
		this.AttributeId = attributeId.getValue();
		this.IndexRange = null;
		this.DataEncoding = null;
	}

	public UaReadValueId(NodeId nodeId, UaAttributes attributeId, String indexRange, QualifiedName dataEncoding) {
		this.NodeId = nodeId;
		this.AttributeId = attributeId.getValue();
		this.IndexRange = indexRange;
		this.DataEncoding = dataEncoding;
	}

}
