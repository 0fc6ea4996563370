/* Stand-in for the stack's EncoderContext: the tables and limits that values are encoded and decoded with. */
package org.opcfoundation.ua.encoding;

import org.opcfoundation.ua.common.NamespaceTable;
import org.opcfoundation.ua.common.ServerTable;
import org.opcfoundation.ua.core.EncodeableSerializer;

public class EncoderContext {

    private static final EncoderContext DEFAULT_INSTANCE = new EncoderContext(NamespaceTable.getDefaultInstance(),
            new ServerTable(), EncodeableSerializer.getInstance(), 0);

    private final NamespaceTable namespaceTable;
    private final ServerTable serverTable;
    private final EncodeableSerializer serializer;
    private final int maxMessageSize;

    public EncoderContext(NamespaceTable namespaceTable, ServerTable serverTable, EncodeableSerializer serializer,
            int maxMessageSize) {
        this.namespaceTable = namespaceTable;
        this.serverTable = serverTable;
        this.serializer = serializer;
        this.maxMessageSize = maxMessageSize;
    }

    /** The context of the process-wide namespace table. */
    public static EncoderContext getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public NamespaceTable getNamespaceTable() {
        return namespaceTable;
    }
}
