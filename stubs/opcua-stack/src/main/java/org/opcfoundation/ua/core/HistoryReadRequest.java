/* Stand-in for the stack's HistoryReadRequest structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.ExtensionObject;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceRequest;

public class HistoryReadRequest extends AbstractStructure implements ServiceRequest {

    public static final NodeId ID = new NodeId(0, 662);

    protected RequestHeader RequestHeader;
    /**
     * Unlike the stack's class, HistoryReadDetails, ReleaseContinuationPoints and NodesToRead have
     * no getters or setters; only the five-argument constructor fills them.
     */
    protected ExtensionObject HistoryReadDetails;
    protected TimestampsToReturn TimestampsToReturn;
    protected Boolean ReleaseContinuationPoints;
    protected HistoryReadValueId[] NodesToRead;

    public HistoryReadRequest() {
    }

    public HistoryReadRequest(RequestHeader RequestHeader, ExtensionObject HistoryReadDetails, TimestampsToReturn TimestampsToReturn, Boolean ReleaseContinuationPoints, HistoryReadValueId[] NodesToRead) {
        this.RequestHeader = RequestHeader;
        this.HistoryReadDetails = HistoryReadDetails;
        this.TimestampsToReturn = TimestampsToReturn;
        this.ReleaseContinuationPoints = ReleaseContinuationPoints;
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
