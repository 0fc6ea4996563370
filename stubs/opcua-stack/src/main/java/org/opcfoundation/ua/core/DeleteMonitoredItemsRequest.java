/* Stand-in for the stack's DeleteMonitoredItemsRequest structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceRequest;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

public class DeleteMonitoredItemsRequest extends AbstractStructure implements ServiceRequest {

    public static final NodeId ID = new NodeId(0, 779);

    protected RequestHeader RequestHeader;
    protected UnsignedInteger SubscriptionId;
    /**
     * Unlike the stack's class, this stub gives MonitoredItemIds no getter or setter, so only the
     * constructor sets it.
     */
    protected UnsignedInteger[] MonitoredItemIds;

    public DeleteMonitoredItemsRequest() {
    }

    public DeleteMonitoredItemsRequest(RequestHeader RequestHeader, UnsignedInteger SubscriptionId, UnsignedInteger[] MonitoredItemIds) {
        this.RequestHeader = RequestHeader;
        this.SubscriptionId = SubscriptionId;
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
}
