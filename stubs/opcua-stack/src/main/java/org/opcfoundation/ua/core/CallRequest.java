/* Stand-in for the stack's CallRequest structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceRequest;

public class CallRequest extends AbstractStructure implements ServiceRequest {

    public static final NodeId ID = new NodeId(0, 710);

    protected RequestHeader RequestHeader;
    /**
     * Unlike the stack's class, this stub gives MethodsToCall no getter or setter.
     */
    protected CallMethodRequest[] MethodsToCall;

    public CallRequest() {
    }

    public CallRequest(RequestHeader RequestHeader, CallMethodRequest[] MethodsToCall) {
        this.RequestHeader = RequestHeader;
        this.MethodsToCall = MethodsToCall;
    }

    public RequestHeader getRequestHeader() {
        return RequestHeader;
    }

    public void setRequestHeader(RequestHeader RequestHeader) {
        this.RequestHeader = RequestHeader;
    }
}
