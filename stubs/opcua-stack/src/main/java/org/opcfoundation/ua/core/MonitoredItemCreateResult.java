/* Stand-in for the stack's MonitoredItemCreateResult structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.ExtensionObject;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

public class MonitoredItemCreateResult extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 746);

    protected StatusCode StatusCode;
    protected UnsignedInteger MonitoredItemId;
    protected Double RevisedSamplingInterval;
    protected UnsignedInteger RevisedQueueSize;
    protected ExtensionObject FilterResult;

    /**
     * Unlike the stack's class, this stub has only the no-argument constructor, so callers set the
     * fields one by one through the setters.
     */
    public MonitoredItemCreateResult() {
    }

    public StatusCode getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(StatusCode StatusCode) {
        this.StatusCode = StatusCode;
    }

    public UnsignedInteger getMonitoredItemId() {
        return MonitoredItemId;
    }

    public void setMonitoredItemId(UnsignedInteger MonitoredItemId) {
        this.MonitoredItemId = MonitoredItemId;
    }

    public Double getRevisedSamplingInterval() {
        return RevisedSamplingInterval;
    }

    public void setRevisedSamplingInterval(Double RevisedSamplingInterval) {
        this.RevisedSamplingInterval = RevisedSamplingInterval;
    }

    public UnsignedInteger getRevisedQueueSize() {
        return RevisedQueueSize;
    }

    public void setRevisedQueueSize(UnsignedInteger RevisedQueueSize) {
        this.RevisedQueueSize = RevisedQueueSize;
    }

    public ExtensionObject getFilterResult() {
        return FilterResult;
    }

    public void setFilterResult(ExtensionObject FilterResult) {
        this.FilterResult = FilterResult;
    }
}
