/* Stand-in for the stack's ModifySubscriptionResponse structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceResponse;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

/**
 * Unlike the stack's class, this stub has no setter for ResponseHeader and no constructor taking
 * the fields.
 */
public class ModifySubscriptionResponse extends AbstractStructure implements ServiceResponse {

    public static final NodeId ID = new NodeId(0, 794);

    protected ResponseHeader ResponseHeader;
    protected Double RevisedPublishingInterval;
    protected UnsignedInteger RevisedLifetimeCount;
    protected UnsignedInteger RevisedMaxKeepAliveCount;

    public ModifySubscriptionResponse() {
    }

    public ResponseHeader getResponseHeader() {
        return ResponseHeader;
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
