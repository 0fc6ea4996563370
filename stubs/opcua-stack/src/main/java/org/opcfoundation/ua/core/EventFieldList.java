/* Stand-in for the stack's EventFieldList structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.builtintypes.Variant;

public class EventFieldList extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 917);

    protected UnsignedInteger ClientHandle;
    protected Variant[] EventFields;

    public EventFieldList() {
    }

    public UnsignedInteger getClientHandle() {
        return ClientHandle;
    }

    public void setClientHandle(UnsignedInteger ClientHandle) {
        this.ClientHandle = ClientHandle;
    }

    public Variant[] getEventFields() {
        return EventFields;
    }
}
