/* Stand-in for the stack's StackUtils: the stack's shared defaults. */
package org.opcfoundation.ua.utils;

import org.eclipse.milo.opcua.stack.core.serialization.SerializationContext;
import org.opcfoundation.ua.transport.MiloConverter;

public class StackUtils {

    /** The serializer the stand-in encodes with: Milo's, for the structures of namespace 0. */
    public static SerializationContext getDefaultSerializer() {
        return MiloConverter.CONTEXT;
    }
}
