/* Stand-in for the stack's WriteRequest structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceRequest;

/**
 * Unlike the stack's class, this stub has no getter or setter for NodesToWrite; they can be set
 * only through the constructor.
 */
public class WriteRequest extends AbstractStructure implements ServiceRequest {

    public static final NodeId ID = new NodeId(0, 671);

    protected RequestHeader RequestHeader;
    protected WriteValue[] NodesToWrite;

    public WriteRequest() {
    }

    public WriteRequest(RequestHeader RequestHeader, WriteValue[] NodesToWrite) {
        this.RequestHeader = RequestHeader;
        this.NodesToWrite = NodesToWrite;
    }

    public RequestHeader getRequestHeader() {
        return RequestHeader;
    }

    public void setRequestHeader(RequestHeader RequestHeader) {
        this.RequestHeader = RequestHeader;
    }
}
