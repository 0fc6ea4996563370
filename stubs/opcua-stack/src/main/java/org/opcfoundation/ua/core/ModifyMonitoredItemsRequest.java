/* Stand-in for the stack's ModifyMonitoredItemsRequest structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceRequest;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

/**
 * Unlike the stack's class, this stub has no getter or setter for ItemsToModify, so only the
 * four-argument constructor sets it.
 */
public class ModifyMonitoredItemsRequest extends AbstractStructure implements ServiceRequest {

    public static final NodeId ID = new NodeId(0, 761);

    protected RequestHeader RequestHeader;
    protected UnsignedInteger SubscriptionId;
    protected TimestampsToReturn TimestampsToReturn;
    protected MonitoredItemModifyRequest[] ItemsToModify;

    public ModifyMonitoredItemsRequest() {
    }

    public ModifyMonitoredItemsRequest(RequestHeader RequestHeader, UnsignedInteger SubscriptionId, TimestampsToReturn TimestampsToReturn, MonitoredItemModifyRequest[] ItemsToModify) {
        this.RequestHeader = RequestHeader;
        this.SubscriptionId = SubscriptionId;
        this.TimestampsToReturn = TimestampsToReturn;
        this.ItemsToModify = ItemsToModify;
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

    public TimestampsToReturn getTimestampsToReturn() {
        return TimestampsToReturn;
    }

    public void setTimestampsToReturn(TimestampsToReturn TimestampsToReturn) {
        this.TimestampsToReturn = TimestampsToReturn;
    }
}
