/* Stand-in for the stack's DeleteRawModifiedDetails structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.NodeId;

public class DeleteRawModifiedDetails extends HistoryUpdateDetails {

    public static final NodeId ID = new NodeId(0, 686);

    protected Boolean IsDeleteModified;
    protected DateTime StartTime;
    protected DateTime EndTime;

    public DeleteRawModifiedDetails() {
    }

    public DeleteRawModifiedDetails(NodeId NodeId, Boolean IsDeleteModified, DateTime StartTime, DateTime EndTime) {
        super(NodeId);
        this.IsDeleteModified = IsDeleteModified;
        this.StartTime = StartTime;
        this.EndTime = EndTime;
    }

    public Boolean getIsDeleteModified() {
        return IsDeleteModified;
    }

    public void setIsDeleteModified(Boolean IsDeleteModified) {
        this.IsDeleteModified = IsDeleteModified;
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
