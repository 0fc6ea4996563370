/* Stand-in for the stack's SamplingIntervalDiagnosticsDataType structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

/**
 * The three item counts have no accessors in this stub, unlike the stack's class.
 */
public class SamplingIntervalDiagnosticsDataType extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 856);

    protected Double SamplingInterval;
    protected UnsignedInteger MonitoredItemCount;
    protected UnsignedInteger MaxMonitoredItemCount;
    protected UnsignedInteger DisabledMonitoredItemCount;

    public SamplingIntervalDiagnosticsDataType() {
    }

    public Double getSamplingInterval() {
        return SamplingInterval;
    }

    public void setSamplingInterval(Double SamplingInterval) {
        this.SamplingInterval = SamplingInterval;
    }
}
