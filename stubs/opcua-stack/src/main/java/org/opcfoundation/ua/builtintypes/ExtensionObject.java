/* Stand-in for the stack's ExtensionObject: a structure, either decoded or as its encoding id and binary body. */
package org.opcfoundation.ua.builtintypes;

import org.opcfoundation.ua.core.EncodeableSerializer;
import org.opcfoundation.ua.encoding.DecodingException;
import org.opcfoundation.ua.encoding.EncoderContext;
import org.opcfoundation.ua.encoding.EncodingException;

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

    public String toString() {
        return object instanceof Structure ? object.toString() : "ExtensionObject(" + typeId + ")";
    }

    /** The structure, encoded (the stand-in keeps it as it is). */
    public static ExtensionObject binaryEncode(Structure structure) throws EncodingException {
        return new ExtensionObject(structure);
    }

    /** The structure, decoded; one the stand-in does not know cannot be. */
    public Structure decode() throws DecodingException {
        if (!(object instanceof Structure))
            throw new DecodingException("Unknown structure " + typeId);
        return (Structure) object;
    }

    public static ExtensionObject binaryEncode(Structure structure, EncoderContext ctx) throws EncodingException {
        return binaryEncode(structure);
    }

    public Structure decode(EncoderContext ctx) throws DecodingException {
        return decode();
    }

    /** The structure, decoded; of the class given, unless that is null. */
    public Structure decode(EncodeableSerializer serializer, EncoderContext ctx, Class<?> type) throws DecodingException {
        Structure s = decode();
        if (type != null && !type.isInstance(s))
            throw new DecodingException(s.getClass().getSimpleName() + " is not a " + type.getSimpleName());
        return s;
    }
}
