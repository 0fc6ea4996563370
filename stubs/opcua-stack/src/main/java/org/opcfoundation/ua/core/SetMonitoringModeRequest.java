/* Stand-in for the stack's SetMonitoringModeRequest structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceRequest;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

/**
 * Unlike the stack's generated class, this stub has no getter or setter for MonitoredItemIds. The
 * ids can only be supplied through the four-argument constructor.
 */
public class SetMonitoringModeRequest extends AbstractStructure implements ServiceRequest {

    public static final NodeId ID = new NodeId(0, 767);

    protected RequestHeader RequestHeader;
    protected UnsignedInteger SubscriptionId;
    protected MonitoringMode MonitoringMode;
    protected UnsignedInteger[] MonitoredItemIds;

    public SetMonitoringModeRequest() {
    }

    public SetMonitoringModeRequest(RequestHeader RequestHeader, UnsignedInteger SubscriptionId, MonitoringMode MonitoringMode, UnsignedInteger[] MonitoredItemIds) {
        this.RequestHeader = RequestHeader;
        this.SubscriptionId = SubscriptionId;
        this.MonitoringMode = MonitoringMode;
        this.MonitoredItemIds = MonitoredItemIds;
    }

    public RequestHeader getRequestHeader() {
        return RequestHeader;
    }

    public void setRequestHeader(RequestHeader RequestHeader) {
        this.RequestHeader = RequestHeader;
    }

    public UnsignedInteger getSubscriptionId() {
        return SubscriptionId;
    }

    public void setSubscriptionId(UnsignedInteger SubscriptionId) {
        this.SubscriptionId = SubscriptionId;
    }

    public MonitoringMode getMonitoringMode() {
        return MonitoringMode;
    }

    public void setMonitoringMode(MonitoringMode MonitoringMode) {
        this.MonitoringMode = MonitoringMode;
    }
}
