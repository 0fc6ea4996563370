/* Stand-in for the stack's XmlDecoder: decodes values from their OPC UA XML encoding, with Milo's XML decoder. */
package org.opcfoundation.ua.encoding.xml;

import java.io.StringReader;

import org.eclipse.milo.opcua.stack.core.serialization.OpcUaXmlStreamDecoder;
import org.opcfoundation.ua.builtintypes.Variant;
import org.opcfoundation.ua.builtintypes.XmlElement;
import org.opcfoundation.ua.encoding.DecodingException;
import org.opcfoundation.ua.encoding.EncoderContext;
import org.opcfoundation.ua.transport.MiloConverter;

public class XmlDecoder {

    private final XmlElement xml;
    private final EncoderContext context;

    public XmlDecoder(XmlElement xml, EncoderContext context) {
        this.xml = xml;
        this.context = context;
    }

    /** The variant in the XML, read as the field of that name; without a name the XML is the variant's Value element. */
    public Variant getVariant(String fieldName) throws DecodingException {
        boolean unnamed = fieldName == null || fieldName.isEmpty();
        try {
            OpcUaXmlStreamDecoder decoder = new OpcUaXmlStreamDecoder(MiloConverter.CONTEXT)
                    .setInput(new StringReader(unnamed ? "<Variant>" + xml.getValue() + "</Variant>" : xml.getValue()));
            return (Variant) MiloConverter.fromMilo(decoder.readVariant(unnamed ? null : fieldName));
        } catch (Exception e) {
            throw new DecodingException("Cannot decode " + xml + ": " + e);
        }
    }
}
