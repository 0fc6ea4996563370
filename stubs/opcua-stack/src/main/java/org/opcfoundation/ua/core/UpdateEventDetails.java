/* Stand-in for the stack's UpdateEventDetails structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.NodeId;

/**
 * Unlike the stack's class, this stub has no getter or setter for EventData; it can be set only
 * through a constructor.
 */
public class UpdateEventDetails extends HistoryUpdateDetails {

    public static final NodeId ID = new NodeId(0, 683);

    protected PerformUpdateType PerformInsertReplace;
    protected EventFilter Filter;
    protected HistoryEventFieldList[] EventData;

    public UpdateEventDetails() {
    }

    public UpdateEventDetails(NodeId NodeId, PerformUpdateType PerformInsertReplace, EventFilter Filter, HistoryEventFieldList[] EventData) {
        super(NodeId);
        this.PerformInsertReplace = PerformInsertReplace;
        this.Filter = Filter;
        this.EventData = EventData;
    }

    /** Details of a single event's fields. */
    public UpdateEventDetails(NodeId NodeId, PerformUpdateType PerformInsertReplace, EventFilter Filter, HistoryEventFieldList EventData) {
        // Wraps the single field list in a one-element array and delegates to the array
        // constructor, so EventData always has length 1 here.
        this(NodeId, PerformInsertReplace, Filter, new HistoryEventFieldList[] { EventData });
    }

    public PerformUpdateType getPerformInsertReplace() {
        return PerformInsertReplace;
    }

    public void setPerformInsertReplace(PerformUpdateType PerformInsertReplace) {
        this.PerformInsertReplace = PerformInsertReplace;
    }

    public EventFilter getFilter() {
        return Filter;
    }

    public void setFilter(EventFilter Filter) {
        this.Filter = Filter;
    }
}
