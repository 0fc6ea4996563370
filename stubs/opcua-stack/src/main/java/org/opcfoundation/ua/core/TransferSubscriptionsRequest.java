/* Stand-in for the stack's TransferSubscriptionsRequest structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceRequest;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

/**
 * Unlike the stack's class, this stub has no getters for SubscriptionIds or SendInitialValues;
 * they can be set only through the constructor.
 */
public class TransferSubscriptionsRequest extends AbstractStructure implements ServiceRequest {

    public static final NodeId ID = new NodeId(0, 839);

    protected RequestHeader RequestHeader;
    protected UnsignedInteger[] SubscriptionIds;
    protected Boolean SendInitialValues;

    public TransferSubscriptionsRequest() {
    }

    public TransferSubscriptionsRequest(RequestHeader RequestHeader, UnsignedInteger[] SubscriptionIds, Boolean SendInitialValues) {
        this.RequestHeader = RequestHeader;
        this.SubscriptionIds = SubscriptionIds;
        this.SendInitialValues = SendInitialValues;
    }

    public RequestHeader getRequestHeader() {
        return RequestHeader;
    }

    public void setRequestHeader(RequestHeader RequestHeader) {
        this.RequestHeader = RequestHeader;
    }
}
