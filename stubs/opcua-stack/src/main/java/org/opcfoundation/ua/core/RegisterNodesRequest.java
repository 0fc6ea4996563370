/* Stand-in for the stack's RegisterNodesRequest structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceRequest;

/**
 * NodesToRegister has no getter or setter in this stub, unlike the stack's class.
 */
public class RegisterNodesRequest extends AbstractStructure implements ServiceRequest {

    public static final NodeId ID = new NodeId(0, 558);

    protected RequestHeader RequestHeader;
    protected NodeId[] NodesToRegister;

    public RegisterNodesRequest() {
    }

    public RegisterNodesRequest(RequestHeader RequestHeader, NodeId[] NodesToRegister) {
        this.RequestHeader = RequestHeader;
        this.NodesToRegister = NodesToRegister;
    }

    public RequestHeader getRequestHeader() {
        return RequestHeader;
    }

    public void setRequestHeader(RequestHeader RequestHeader) {
        this.RequestHeader = RequestHeader;
    }
}
