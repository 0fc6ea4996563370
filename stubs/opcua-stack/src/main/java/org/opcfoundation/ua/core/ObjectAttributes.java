/* Stand-in for the stack's ObjectAttributes structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedByte;

public class ObjectAttributes extends NodeAttributes {

    public static final NodeId ID = new NodeId(0, 352);

    protected UnsignedByte EventNotifier;

    public ObjectAttributes() {
    }

    public UnsignedByte getEventNotifier() {
        return EventNotifier;
    }

    public void setEventNotifier(UnsignedByte EventNotifier) {
        this.EventNotifier = EventNotifier;
    }
}
