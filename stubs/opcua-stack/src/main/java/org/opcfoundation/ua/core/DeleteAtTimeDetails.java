/* Stand-in for the stack's DeleteAtTimeDetails structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.NodeId;

public class DeleteAtTimeDetails extends HistoryUpdateDetails {

    public static final NodeId ID = new NodeId(0, 689);

    protected DateTime[] ReqTimes;

    public DeleteAtTimeDetails() {
    }

    public DeleteAtTimeDetails(NodeId NodeId, DateTime[] ReqTimes) {
        super(NodeId);
        this.ReqTimes = ReqTimes;
    }

    public DateTime[] getReqTimes() {
        return ReqTimes;
    }

    public void setReqTimes(DateTime[] ReqTimes) {
        this.ReqTimes = ReqTimes;
    }
}
