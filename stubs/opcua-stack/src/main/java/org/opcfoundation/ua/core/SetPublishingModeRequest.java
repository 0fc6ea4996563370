/* Stand-in for the stack's SetPublishingModeRequest structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceRequest;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

/**
 * Unlike the stack's class, this stub has no accessors for PublishingEnabled or SubscriptionIds;
 * only the three-argument constructor sets them.
 */
public class SetPublishingModeRequest extends AbstractStructure implements ServiceRequest {

    public static final NodeId ID = new NodeId(0, 797);

    protected RequestHeader RequestHeader;
    protected Boolean PublishingEnabled;
    protected UnsignedInteger[] SubscriptionIds;

    public SetPublishingModeRequest() {
    }

    public SetPublishingModeRequest(RequestHeader RequestHeader, Boolean PublishingEnabled, UnsignedInteger[] SubscriptionIds) {
        this.RequestHeader = RequestHeader;
        this.PublishingEnabled = PublishingEnabled;
        this.SubscriptionIds = SubscriptionIds;
    }

    public RequestHeader getRequestHeader() {
        return RequestHeader;
    }

    public void setRequestHeader(RequestHeader RequestHeader) {
        this.RequestHeader = RequestHeader;
    }
}
