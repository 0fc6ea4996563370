/* Stand-in for the stack's HistoryEvent structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;

public class HistoryEvent extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 659);

    protected HistoryEventFieldList[] Events;

    public HistoryEvent() {
    }

    public HistoryEventFieldList[] getEvents() {
        return Events;
    }
}
