/* Stand-in for the stack's MonitoredItemModifyRequest structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

public class MonitoredItemModifyRequest extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 755);

    protected UnsignedInteger MonitoredItemId;
    protected MonitoringParameters RequestedParameters;

    public MonitoredItemModifyRequest() {
    }

    public MonitoredItemModifyRequest(UnsignedInteger MonitoredItemId, MonitoringParameters RequestedParameters) {
        this.MonitoredItemId = MonitoredItemId;
        this.RequestedParameters = RequestedParameters;
    }

    public UnsignedInteger getMonitoredItemId() {
        return MonitoredItemId;
    }

    public void setMonitoredItemId(UnsignedInteger MonitoredItemId) {
        this.MonitoredItemId = MonitoredItemId;
    }

    public MonitoringParameters getRequestedParameters() {
        return RequestedParameters;
    }

    public void setRequestedParameters(MonitoringParameters RequestedParameters) {
        this.RequestedParameters = RequestedParameters;
    }
}
