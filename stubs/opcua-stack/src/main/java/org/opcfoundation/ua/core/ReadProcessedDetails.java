/* Stand-in for the stack's ReadProcessedDetails structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.NodeId;

/**
 * ProcessingInterval and AggregateType have no accessors here, and AggregateConfiguration has no
 * setter, unlike the stack's class.
 */
public class ReadProcessedDetails extends HistoryReadDetails {

    public static final NodeId ID = new NodeId(0, 650);

    protected DateTime StartTime;
    protected DateTime EndTime;
    protected Double ProcessingInterval;
    protected NodeId[] AggregateType;
    protected AggregateConfiguration AggregateConfiguration;

    public ReadProcessedDetails() {
    }

    public ReadProcessedDetails(DateTime StartTime, DateTime EndTime, Double ProcessingInterval, NodeId[] AggregateType, AggregateConfiguration AggregateConfiguration) {
        this.StartTime = StartTime;
        this.EndTime = EndTime;
        this.ProcessingInterval = ProcessingInterval;
        this.AggregateType = AggregateType;
        this.AggregateConfiguration = AggregateConfiguration;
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

    public AggregateConfiguration getAggregateConfiguration() {
        return AggregateConfiguration;
    }
}
