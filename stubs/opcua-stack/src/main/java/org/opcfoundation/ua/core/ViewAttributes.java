/* Stand-in for the stack's ViewAttributes structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedByte;

public class ViewAttributes extends NodeAttributes {

    public static final NodeId ID = new NodeId(0, 373);

    protected Boolean ContainsNoLoops;
    protected UnsignedByte EventNotifier;

    public ViewAttributes() {
    }

    public Boolean getContainsNoLoops() {
        return ContainsNoLoops;
    }

    public void setContainsNoLoops(Boolean ContainsNoLoops) {
        this.ContainsNoLoops = ContainsNoLoops;
    }

    public UnsignedByte getEventNotifier() {
        return EventNotifier;
    }

    public void setEventNotifier(UnsignedByte EventNotifier) {
        this.EventNotifier = EventNotifier;
    }
}
