/* Stand-in for the stack's DeleteSubscriptionsRequest structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceRequest;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

public class DeleteSubscriptionsRequest extends AbstractStructure implements ServiceRequest {

    public static final NodeId ID = new NodeId(0, 845);

    protected RequestHeader RequestHeader;
    /**
     * Unlike the stack's class, SubscriptionIds has no getter or setter; only the constructor
     * fills it.
     */
    protected UnsignedInteger[] SubscriptionIds;

    public DeleteSubscriptionsRequest() {
    }

    public DeleteSubscriptionsRequest(RequestHeader RequestHeader, UnsignedInteger[] SubscriptionIds) {
        this.RequestHeader = RequestHeader;
        this.SubscriptionIds = SubscriptionIds;
    }

    public RequestHeader getRequestHeader() {
        return RequestHeader;
    }

    public void setRequestHeader(RequestHeader RequestHeader) {
        this.RequestHeader = RequestHeader;
    }
}
