/* Stand-in for the stack's SubscriptionAcknowledgement structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

public class SubscriptionAcknowledgement extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 821);

    protected UnsignedInteger SubscriptionId;
    protected UnsignedInteger SequenceNumber;

    public SubscriptionAcknowledgement() {
    }

    public SubscriptionAcknowledgement(UnsignedInteger SubscriptionId, UnsignedInteger SequenceNumber) {
        this.SubscriptionId = SubscriptionId;
        this.SequenceNumber = SequenceNumber;
    }

    public UnsignedInteger getSubscriptionId() {
        return SubscriptionId;
    }

    public void setSubscriptionId(UnsignedInteger SubscriptionId) {
        this.SubscriptionId = SubscriptionId;
    }

    public UnsignedInteger getSequenceNumber() {
        return SequenceNumber;
    }

    public void setSequenceNumber(UnsignedInteger SequenceNumber) {
        this.SequenceNumber = SequenceNumber;
    }
}
