/* Stand-in for the stack's ReadRawModifiedDetails structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

/**
 * Only the start and end times have accessors here; the stack's class has a getter and setter for
 * each field.
 */
public class ReadRawModifiedDetails extends HistoryReadDetails {

    public static final NodeId ID = new NodeId(0, 647);

    protected Boolean IsReadModified;
    protected DateTime StartTime;
    protected DateTime EndTime;
    protected UnsignedInteger NumValuesPerNode;
    protected Boolean ReturnBounds;

    public ReadRawModifiedDetails() {
    }

    public ReadRawModifiedDetails(Boolean IsReadModified, DateTime StartTime, DateTime EndTime, UnsignedInteger NumValuesPerNode, Boolean ReturnBounds) {
        this.IsReadModified = IsReadModified;
        this.StartTime = StartTime;
        this.EndTime = EndTime;
        this.NumValuesPerNode = NumValuesPerNode;
        this.ReturnBounds = ReturnBounds;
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
}
