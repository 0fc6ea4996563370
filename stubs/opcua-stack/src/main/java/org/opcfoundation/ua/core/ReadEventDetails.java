/* Stand-in for the stack's ReadEventDetails structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

/**
 * NumValuesPerNode has no getter or setter in this stub, unlike the stack's class, which has both.
 */
public class ReadEventDetails extends HistoryReadDetails {

    public static final NodeId ID = new NodeId(0, 644);

    protected UnsignedInteger NumValuesPerNode;
    protected DateTime StartTime;
    protected DateTime EndTime;
    protected EventFilter Filter;

    public ReadEventDetails() {
    }

    public ReadEventDetails(UnsignedInteger NumValuesPerNode, DateTime StartTime, DateTime EndTime, EventFilter Filter) {
        this.NumValuesPerNode = NumValuesPerNode;
        this.StartTime = StartTime;
        this.EndTime = EndTime;
        this.Filter = Filter;
    }

    public DateTime getStartTime() {
        return StartTime;
    }

    public void setStartTime(DateTime StartTime) {
        this.StartTime = StartTime;
    }

    public DateTime getEndTime() {
        return EndTime;
    }

    public void setEndTime(DateTime EndTime) {
        this.EndTime = EndTime;
    }

    public EventFilter getFilter() {
        return Filter;
    }

    public void setFilter(EventFilter Filter) {
        this.Filter = Filter;
    }
}
