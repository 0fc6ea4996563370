/* Stand-in for the stack's SubscriptionDiagnosticsDataType structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedByte;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

/**
 * Unlike the stack's class, every field from MaxLifetimeCount onward, except
 * MaxNotificationsPerPublish, has no getter or setter here, and no constructor sets them, so they
 * always stay null.
 */
public class SubscriptionDiagnosticsDataType extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 874);

    protected NodeId SessionId;
    protected UnsignedInteger SubscriptionId;
    protected UnsignedByte Priority;
    protected Double PublishingInterval;
    protected UnsignedInteger MaxKeepAliveCount;
    protected UnsignedInteger MaxLifetimeCount;
    protected UnsignedInteger MaxNotificationsPerPublish;
    protected Boolean PublishingEnabled;
    protected UnsignedInteger ModifyCount;
    protected UnsignedInteger EnableCount;
    protected UnsignedInteger DisableCount;
    protected UnsignedInteger RepublishRequestCount;
    protected UnsignedInteger RepublishMessageRequestCount;
    protected UnsignedInteger RepublishMessageCount;
    protected UnsignedInteger TransferRequestCount;
    protected UnsignedInteger TransferredToAltClientCount;
    protected UnsignedInteger TransferredToSameClientCount;
    protected UnsignedInteger PublishRequestCount;
    protected UnsignedInteger DataChangeNotificationsCount;
    protected UnsignedInteger EventNotificationsCount;
    protected UnsignedInteger NotificationsCount;
    protected UnsignedInteger LatePublishRequestCount;
    protected UnsignedInteger CurrentKeepAliveCount;
    protected UnsignedInteger CurrentLifetimeCount;
    protected UnsignedInteger UnacknowledgedMessageCount;
    protected UnsignedInteger DiscardedMessageCount;
    protected UnsignedInteger MonitoredItemCount;
    protected UnsignedInteger DisabledMonitoredItemCount;
    protected UnsignedInteger MonitoringQueueOverflowCount;
    protected UnsignedInteger NextSequenceNumber;
    protected UnsignedInteger EventQueueOverflowCount;

    public SubscriptionDiagnosticsDataType() {
    }

    public NodeId getSessionId() {
        return SessionId;
    }

    public void setSessionId(NodeId SessionId) {
        this.SessionId = SessionId;
    }

    public UnsignedInteger getSubscriptionId() {
        return SubscriptionId;
    }

    public void setSubscriptionId(UnsignedInteger SubscriptionId) {
        this.SubscriptionId = SubscriptionId;
    }

    public UnsignedByte getPriority() {
        return Priority;
    }

    public void setPriority(UnsignedByte Priority) {
        this.Priority = Priority;
    }

    public Double getPublishingInterval() {
        return PublishingInterval;
    }

    public void setPublishingInterval(Double PublishingInterval) {
        this.PublishingInterval = PublishingInterval;
    }

    public UnsignedInteger getMaxKeepAliveCount() {
        return MaxKeepAliveCount;
    }

    public void setMaxKeepAliveCount(UnsignedInteger MaxKeepAliveCount) {
        this.MaxKeepAliveCount = MaxKeepAliveCount;
    }

    public UnsignedInteger getMaxNotificationsPerPublish() {
        return MaxNotificationsPerPublish;
    }

    public void setMaxNotificationsPerPublish(UnsignedInteger MaxNotificationsPerPublish) {
        this.MaxNotificationsPerPublish = MaxNotificationsPerPublish;
    }
}
