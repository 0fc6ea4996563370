/* Stand-in for the stack's MonitoringParameters structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.ExtensionObject;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

public class MonitoringParameters extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 740);

    protected UnsignedInteger ClientHandle;
    protected Double SamplingInterval;
    protected ExtensionObject Filter;
    protected UnsignedInteger QueueSize;
    protected Boolean DiscardOldest;

    public MonitoringParameters() {
    }

    public MonitoringParameters(UnsignedInteger ClientHandle, Double SamplingInterval, ExtensionObject Filter, UnsignedInteger QueueSize, Boolean DiscardOldest) {
        this.ClientHandle = ClientHandle;
        this.SamplingInterval = SamplingInterval;
        this.Filter = Filter;
        this.QueueSize = QueueSize;
        this.DiscardOldest = DiscardOldest;
    }

    public UnsignedInteger getClientHandle() {
        return ClientHandle;
    }

    public void setClientHandle(UnsignedInteger ClientHandle) {
        this.ClientHandle = ClientHandle;
    }

    public Double getSamplingInterval() {
        return SamplingInterval;
    }

    public void setSamplingInterval(Double SamplingInterval) {
        this.SamplingInterval = SamplingInterval;
    }

    public ExtensionObject getFilter() {
        return Filter;
    }

    public void setFilter(ExtensionObject Filter) {
        this.Filter = Filter;
    }

    public UnsignedInteger getQueueSize() {
        return QueueSize;
    }

    public void setQueueSize(UnsignedInteger QueueSize) {
        this.QueueSize = QueueSize;
    }

    public Boolean getDiscardOldest() {
        return DiscardOldest;
    }

    public void setDiscardOldest(Boolean DiscardOldest) {
        this.DiscardOldest = DiscardOldest;
    }

    public MonitoringParameters clone() {
        return (MonitoringParameters) super.clone();
    }
}
