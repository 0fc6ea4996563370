/* Stand-in for the stack's CreateMonitoredItemsRequest structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceRequest;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

public class CreateMonitoredItemsRequest extends AbstractStructure implements ServiceRequest {

    public static final NodeId ID = new NodeId(0, 749);

    protected RequestHeader RequestHeader;
    protected UnsignedInteger SubscriptionId;
    protected TimestampsToReturn TimestampsToReturn;
    /**
     * Unlike the stack's class, this stub gives ItemsToCreate no getter or setter, so only the
     * constructor sets it.
     */
    protected MonitoredItemCreateRequest[] ItemsToCreate;

    public CreateMonitoredItemsRequest() {
    }

    public CreateMonitoredItemsRequest(RequestHeader RequestHeader, UnsignedInteger SubscriptionId, TimestampsToReturn TimestampsToReturn, MonitoredItemCreateRequest[] ItemsToCreate) {
        this.RequestHeader = RequestHeader;
        this.SubscriptionId = SubscriptionId;
        this.TimestampsToReturn = TimestampsToReturn;
        this.ItemsToCreate = ItemsToCreate;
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
