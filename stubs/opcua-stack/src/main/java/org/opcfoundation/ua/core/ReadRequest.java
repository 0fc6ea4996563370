/* Stand-in for the stack's ReadRequest structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceRequest;

/**
 * MaxAge and NodesToRead have no accessors in this stub, unlike the stack's class, which has a
 * getter and setter for each.
 */
public class ReadRequest extends AbstractStructure implements ServiceRequest {

    public static final NodeId ID = new NodeId(0, 629);

    protected RequestHeader RequestHeader;
    protected Double MaxAge;
    protected TimestampsToReturn TimestampsToReturn;
    protected ReadValueId[] NodesToRead;

    public ReadRequest() {
    }

    public ReadRequest(RequestHeader RequestHeader, Double MaxAge, TimestampsToReturn TimestampsToReturn, ReadValueId[] NodesToRead) {
        this.RequestHeader = RequestHeader;
        this.MaxAge = MaxAge;
        this.TimestampsToReturn = TimestampsToReturn;
        this.NodesToRead = NodesToRead;
    }

    public RequestHeader getRequestHeader() {
        return RequestHeader;
    }

    public void setRequestHeader(RequestHeader RequestHeader) {
        this.RequestHeader = RequestHeader;
    }

    public TimestampsToReturn getTimestampsToReturn() {
        return TimestampsToReturn;
    }

    public void setTimestampsToReturn(TimestampsToReturn TimestampsToReturn) {
        this.TimestampsToReturn = TimestampsToReturn;
    }
}
