/* Stand-in for the stack's AttributesUtil: the names of the attribute ids. */
package org.opcfoundation.ua.utils;

import java.lang.reflect.Field;

import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.core.Attributes;

public class AttributesUtil {

    /** The attribute's name, or its id where it has none. */
    public static String toString(UnsignedInteger attributeId) {
        for (Field f : Attributes.class.getFields())
            try {
                if (f.get(null).equals(attributeId))
                    return f.getName();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        return String.valueOf(attributeId);
    }
}
