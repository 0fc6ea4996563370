/* Stand-in for the stack's ModifySubscriptionRequest structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceRequest;
import org.opcfoundation.ua.builtintypes.UnsignedByte;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

/**
 * Unlike the stack's class, this stub lacks getters and setters for RequestedPublishingInterval,
 * RequestedLifetimeCount and RequestedMaxKeepAliveCount, so only the seven-argument constructor
 * sets them.
 */
public class ModifySubscriptionRequest extends AbstractStructure implements ServiceRequest {

    public static final NodeId ID = new NodeId(0, 791);

    protected RequestHeader RequestHeader;
    protected UnsignedInteger SubscriptionId;
    protected Double RequestedPublishingInterval;
    protected UnsignedInteger RequestedLifetimeCount;
    protected UnsignedInteger RequestedMaxKeepAliveCount;
    protected UnsignedInteger MaxNotificationsPerPublish;
    protected UnsignedByte Priority;

    public ModifySubscriptionRequest() {
    }

    public ModifySubscriptionRequest(RequestHeader RequestHeader, UnsignedInteger SubscriptionId, Double RequestedPublishingInterval, UnsignedInteger RequestedLifetimeCount, UnsignedInteger RequestedMaxKeepAliveCount, UnsignedInteger MaxNotificationsPerPublish, UnsignedByte Priority) {
        this.RequestHeader = RequestHeader;
        this.SubscriptionId = SubscriptionId;
        this.RequestedPublishingInterval = RequestedPublishingInterval;
        this.RequestedLifetimeCount = RequestedLifetimeCount;
        this.RequestedMaxKeepAliveCount = RequestedMaxKeepAliveCount;
        this.MaxNotificationsPerPublish = MaxNotificationsPerPublish;
        this.Priority = Priority;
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
