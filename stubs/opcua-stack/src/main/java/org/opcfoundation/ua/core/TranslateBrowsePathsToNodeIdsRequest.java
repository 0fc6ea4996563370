/* Stand-in for the stack's TranslateBrowsePathsToNodeIdsRequest structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceRequest;

/**
 * Unlike the stack's class, this stub has no getter or setter for BrowsePaths; they can be set
 * only through the constructor.
 */
public class TranslateBrowsePathsToNodeIdsRequest extends AbstractStructure implements ServiceRequest {

    public static final NodeId ID = new NodeId(0, 552);

    protected RequestHeader RequestHeader;
    protected BrowsePath[] BrowsePaths;

    public TranslateBrowsePathsToNodeIdsRequest() {
    }

    public TranslateBrowsePathsToNodeIdsRequest(RequestHeader RequestHeader, BrowsePath[] BrowsePaths) {
        this.RequestHeader = RequestHeader;
        this.BrowsePaths = BrowsePaths;
    }

    public RequestHeader getRequestHeader() {
        return RequestHeader;
    }

    public void setRequestHeader(RequestHeader RequestHeader) {
        this.RequestHeader = RequestHeader;
    }
}
