/* Stand-in for the stack's BrowseNextRequest structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.ByteString;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceRequest;

public class BrowseNextRequest extends AbstractStructure implements ServiceRequest {

    public static final NodeId ID = new NodeId(0, 531);

    protected RequestHeader RequestHeader;
    /**
     * This stub sets these two only through the constructor, while the stack's class has getters
     * and setters for both.
     */
    protected Boolean ReleaseContinuationPoints;
    protected ByteString[] ContinuationPoints;

    public BrowseNextRequest() {
    }

    public BrowseNextRequest(RequestHeader RequestHeader, Boolean ReleaseContinuationPoints, ByteString[] ContinuationPoints) {
        this.RequestHeader = RequestHeader;
        this.ReleaseContinuationPoints = ReleaseContinuationPoints;
        this.ContinuationPoints = ContinuationPoints;
    }

    public RequestHeader getRequestHeader() {
        return RequestHeader;
    }

    public void setRequestHeader(RequestHeader RequestHeader) {
        this.RequestHeader = RequestHeader;
    }
}
