/* Stand-in for the stack's CreateSubscriptionRequest structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceRequest;
import org.opcfoundation.ua.builtintypes.UnsignedByte;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

public class CreateSubscriptionRequest extends AbstractStructure implements ServiceRequest {

    public static final NodeId ID = new NodeId(0, 785);

    protected RequestHeader RequestHeader;
    /**
     * Unlike the stack's class, this stub gives RequestedPublishingInterval,
     * RequestedLifetimeCount, RequestedMaxKeepAliveCount and PublishingEnabled no getters or
     * setters, so only the constructor sets them.
     */
    protected Double RequestedPublishingInterval;
    protected UnsignedInteger RequestedLifetimeCount;
    protected UnsignedInteger RequestedMaxKeepAliveCount;
    protected UnsignedInteger MaxNotificationsPerPublish;
    protected Boolean PublishingEnabled;
    protected UnsignedByte Priority;

    public CreateSubscriptionRequest() {
    }

    public CreateSubscriptionRequest(RequestHeader RequestHeader, Double RequestedPublishingInterval, UnsignedInteger RequestedLifetimeCount, UnsignedInteger RequestedMaxKeepAliveCount, UnsignedInteger MaxNotificationsPerPublish, Boolean PublishingEnabled, UnsignedByte Priority) {
        this.RequestHeader = RequestHeader;
        this.RequestedPublishingInterval = RequestedPublishingInterval;
        this.RequestedLifetimeCount = RequestedLifetimeCount;
        this.RequestedMaxKeepAliveCount = RequestedMaxKeepAliveCount;
        this.MaxNotificationsPerPublish = MaxNotificationsPerPublish;
        this.PublishingEnabled = PublishingEnabled;
        this.Priority = Priority;
    }

    public RequestHeader getRequestHeader() {
        return RequestHeader;
    }

    public void setRequestHeader(RequestHeader RequestHeader) {
        this.RequestHeader = RequestHeader;
    }

    public UnsignedInteger getMaxNotificationsPerPublish() {
        return MaxNotificationsPerPublish;
    }

    public void setMaxNotificationsPerPublish(UnsignedInteger MaxNotificationsPerPublish) {
        this.MaxNotificationsPerPublish = MaxNotificationsPerPublish;
    }

    public UnsignedByte getPriority() {
        return Priority;
    }

    public void setPriority(UnsignedByte Priority) {
        this.Priority = Priority;
    }
}
