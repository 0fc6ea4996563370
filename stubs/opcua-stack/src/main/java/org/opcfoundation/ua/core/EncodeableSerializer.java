/* Stand-in for the stack's EncodeableSerializer: encodes and decodes the structures of namespace 0 (on Milo's codecs). */
package org.opcfoundation.ua.core;

public class EncodeableSerializer {

    private static final EncodeableSerializer INSTANCE = new EncodeableSerializer();

    public static EncodeableSerializer getInstance() {
        return INSTANCE;
    }
}
