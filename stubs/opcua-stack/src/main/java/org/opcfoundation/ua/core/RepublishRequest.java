/* Stand-in for the stack's RepublishRequest structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceRequest;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

/**
 * RetransmitSequenceNumber has no getter or setter in this stub, unlike the stack's class, which
 * has both.
 */
public class RepublishRequest extends AbstractStructure implements ServiceRequest {

    public static final NodeId ID = new NodeId(0, 830);

    protected RequestHeader RequestHeader;
    protected UnsignedInteger SubscriptionId;
    protected UnsignedInteger RetransmitSequenceNumber;

    public RepublishRequest() {
    }

    public RepublishRequest(RequestHeader RequestHeader, UnsignedInteger SubscriptionId, UnsignedInteger RetransmitSequenceNumber) {
        this.RequestHeader = RequestHeader;
        this.SubscriptionId = SubscriptionId;
        this.RetransmitSequenceNumber = RetransmitSequenceNumber;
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
