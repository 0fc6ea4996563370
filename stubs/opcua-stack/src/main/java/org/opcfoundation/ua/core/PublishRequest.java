/* Stand-in for the stack's PublishRequest structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceRequest;

/**
 * SubscriptionAcknowledgements gets no getter or setter in this stub, unlike the stack's class,
 * which has both.
 */
public class PublishRequest extends AbstractStructure implements ServiceRequest {

    public static final NodeId ID = new NodeId(0, 824);

    protected RequestHeader RequestHeader;
    protected SubscriptionAcknowledgement[] SubscriptionAcknowledgements;

    public PublishRequest() {
    }

    public PublishRequest(RequestHeader RequestHeader, SubscriptionAcknowledgement[] SubscriptionAcknowledgements) {
        this.RequestHeader = RequestHeader;
        this.SubscriptionAcknowledgements = SubscriptionAcknowledgements;
    }

    public RequestHeader getRequestHeader() {
        return RequestHeader;
    }

    public void setRequestHeader(RequestHeader RequestHeader) {
        this.RequestHeader = RequestHeader;
    }
}
