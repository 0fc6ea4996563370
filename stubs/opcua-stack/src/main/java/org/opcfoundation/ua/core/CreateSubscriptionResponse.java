/* Stand-in for the stack's CreateSubscriptionResponse structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceResponse;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

public class CreateSubscriptionResponse extends AbstractStructure implements ServiceResponse {

    public static final NodeId ID = new NodeId(0, 788);

    protected ResponseHeader ResponseHeader;
    protected UnsignedInteger SubscriptionId;
    protected Double RevisedPublishingInterval;
    protected UnsignedInteger RevisedLifetimeCount;
    protected UnsignedInteger RevisedMaxKeepAliveCount;

    /**
     * Unlike the stack's class, this stub has no all-fields constructor and no setter for
     * ResponseHeader.
     */
    public CreateSubscriptionResponse() {
    }

    public ResponseHeader getResponseHeader() {
        return ResponseHeader;
    }

    public UnsignedInteger getSubscriptionId() {
        return SubscriptionId;
    }

    public void setSubscriptionId(UnsignedInteger SubscriptionId) {
        this.SubscriptionId = SubscriptionId;
    }

    public Double getRevisedPublishingInterval() {
        return RevisedPublishingInterval;
    }

    public void setRevisedPublishingInterval(Double RevisedPublishingInterval) {
        this.RevisedPublishingInterval = RevisedPublishingInterval;
    }

    public UnsignedInteger getRevisedLifetimeCount() {
        return RevisedLifetimeCount;
    }

    public void setRevisedLifetimeCount(UnsignedInteger RevisedLifetimeCount) {
        this.RevisedLifetimeCount = RevisedLifetimeCount;
    }

    public UnsignedInteger getRevisedMaxKeepAliveCount() {
        return RevisedMaxKeepAliveCount;
    }

    public void setRevisedMaxKeepAliveCount(UnsignedInteger RevisedMaxKeepAliveCount) {
        this.RevisedMaxKeepAliveCount = RevisedMaxKeepAliveCount;
    }
}
