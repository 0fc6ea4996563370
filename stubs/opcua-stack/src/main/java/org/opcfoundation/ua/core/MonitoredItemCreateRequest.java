/* Stand-in for the stack's MonitoredItemCreateRequest structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;

public class MonitoredItemCreateRequest extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 743);

    protected ReadValueId ItemToMonitor;
    protected MonitoringMode MonitoringMode;
    protected MonitoringParameters RequestedParameters;

    public MonitoredItemCreateRequest() {
    }

    public MonitoredItemCreateRequest(ReadValueId ItemToMonitor, MonitoringMode MonitoringMode, MonitoringParameters RequestedParameters) {
        this.ItemToMonitor = ItemToMonitor;
        this.MonitoringMode = MonitoringMode;
        this.RequestedParameters = RequestedParameters;
    }

    /**
     * Unlike the stack's class, this stub has no setItemToMonitor, so only the three-argument
     * constructor sets this field.
     */
    public ReadValueId getItemToMonitor() {
        return ItemToMonitor;
    }

    public MonitoringMode getMonitoringMode() {
        return MonitoringMode;
    }

    public void setMonitoringMode(MonitoringMode MonitoringMode) {
        this.MonitoringMode = MonitoringMode;
    }

    public MonitoringParameters getRequestedParameters() {
        return RequestedParameters;
    }

    public void setRequestedParameters(MonitoringParameters RequestedParameters) {
        this.RequestedParameters = RequestedParameters;
    }
}
