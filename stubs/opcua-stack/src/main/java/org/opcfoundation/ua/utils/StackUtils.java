/* Stand-in for the stack's StackUtils: the stack's shared defaults. */
package org.opcfoundation.ua.utils;

import org.opcfoundation.ua.core.EncodeableSerializer;

public class StackUtils {

    /** The serializer of the structures of namespace 0. */
    public static EncodeableSerializer getDefaultSerializer() {
        return EncodeableSerializer.getInstance();
    }
}
