/* Stand-in for the stack's DeleteEventDetails structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.ByteString;
import org.opcfoundation.ua.builtintypes.NodeId;

public class DeleteEventDetails extends HistoryUpdateDetails {

    public static final NodeId ID = new NodeId(0, 692);

    protected ByteString[] EventIds;

    public DeleteEventDetails() {
    }

    public DeleteEventDetails(NodeId NodeId, ByteString[] EventIds) {
        super(NodeId);
        this.EventIds = EventIds;
    }

    public ByteString[] getEventIds() {
        return EventIds;
    }

    public void setEventIds(ByteString[] EventIds) {
        this.EventIds = EventIds;
    }
}
