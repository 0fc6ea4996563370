/* Stand-in for the stack's HistoryReadResult structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.ByteString;
import org.opcfoundation.ua.builtintypes.ExtensionObject;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.StatusCode;

public class HistoryReadResult extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 638);

    protected StatusCode StatusCode;
    protected ByteString ContinuationPoint;
    /**
     * Unlike the stack's class, HistoryData has a getter but no setter, so only package code fills
     * it.
     */
    protected ExtensionObject HistoryData;

    public HistoryReadResult() {
    }

    public StatusCode getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(StatusCode StatusCode) {
        this.StatusCode = StatusCode;
    }

    public ByteString getContinuationPoint() {
        return ContinuationPoint;
    }

    public void setContinuationPoint(ByteString ContinuationPoint) {
        this.ContinuationPoint = ContinuationPoint;
    }

    public ExtensionObject getHistoryData() {
        return HistoryData;
    }
}
