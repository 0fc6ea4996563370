/* Stand-in for the stack's HistoryUpdateRequest structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.ExtensionObject;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceRequest;

public class HistoryUpdateRequest extends AbstractStructure implements ServiceRequest {

    public static final NodeId ID = new NodeId(0, 698);

    protected RequestHeader RequestHeader;
    /**
     * Unlike the stack's class, HistoryUpdateDetails has no getter or setter; only the constructor
     * fills it.
     */
    protected ExtensionObject[] HistoryUpdateDetails;

    public HistoryUpdateRequest() {
    }

    public HistoryUpdateRequest(RequestHeader RequestHeader, ExtensionObject[] HistoryUpdateDetails) {
        this.RequestHeader = RequestHeader;
        this.HistoryUpdateDetails = HistoryUpdateDetails;
    }

    public RequestHeader getRequestHeader() {
        return RequestHeader;
    }

    public void setRequestHeader(RequestHeader RequestHeader) {
        this.RequestHeader = RequestHeader;
    }
}
