/* Stand-in for the stack's HistoryEventFieldList structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.Variant;

public class HistoryEventFieldList extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 920);

    protected Variant[] EventFields;

    public HistoryEventFieldList() {
    }

    public Variant[] getEventFields() {
        return EventFields;
    }
}
