/* Stand-in for the stack's ExtensionObject: a structure, either decoded or as its encoding id and binary body. */
package org.opcfoundation.ua.builtintypes;

import org.eclipse.milo.opcua.stack.core.serialization.SerializationContext;
import org.opcfoundation.ua.encoding.DecodingException;
import org.opcfoundation.ua.encoding.EncoderContext;

public class ExtensionObject {

    private final ExpandedNodeId typeId;
    private final Object object;

    public ExtensionObject(Structure structure) {
        this.typeId = structure.getTypeId();
        this.object = structure;
    }

    /** A structure that the stand-in does not know: its encoding id and encoded body. */
    public ExtensionObject(ExpandedNodeId typeId, byte[] encoded) {
        this.typeId = typeId;
        this.object = encoded;
    }

    public ExpandedNodeId getTypeId() {
        return typeId;
    }

    /** The decoded structure, or the encoded bytes of one the stand-in does not know. */
    public Object getObject() {
        return object;
    }

    /** The extension object of a structure; the stand-in encodes it when it is sent. */
    public static ExtensionObject binaryEncode(Structure structure, EncoderContext ctx) {
        return new ExtensionObject(structure);
    }

    public Object decode(EncoderContext ctx) throws DecodingException {
        return decode(null, ctx, null);
    }

    /** The structure, of the class given unless that is null; the body of a structure the stand-in does not know fails. */
    public Object decode(SerializationContext serializer, EncoderContext ctx, Class<?> type) throws DecodingException {
        if (!(object instanceof Structure))
            throw new DecodingException("No structure known for encoding " + typeId);
        if (type != null && !type.isInstance(object))
            throw new DecodingException(object.getClass().getSimpleName() + " is not a " + type.getSimpleName());
        return object;
    }

    public String toString() {
        return object instanceof Structure ? object.toString() : "ExtensionObject(" + typeId + ")";
    }
}
