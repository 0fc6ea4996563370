/* Stand-in for the stack's EncoderContext: what encoding and decoding need, here the namespace table. */
package org.opcfoundation.ua.encoding;

import org.opcfoundation.ua.common.NamespaceTable;

public class EncoderContext {

    private static final EncoderContext DEFAULT_INSTANCE = new EncoderContext(NamespaceTable.getDefaultInstance());

    private final NamespaceTable namespaceTable;

    public EncoderContext(NamespaceTable namespaceTable) {
        this.namespaceTable = namespaceTable;
    }

    public static EncoderContext getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public NamespaceTable getNamespaceTable() {
        return namespaceTable;
    }
}
