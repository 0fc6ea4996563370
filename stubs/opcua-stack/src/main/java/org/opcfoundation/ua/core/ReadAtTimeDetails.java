/* Stand-in for the stack's ReadAtTimeDetails structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.NodeId;

public class ReadAtTimeDetails extends HistoryReadDetails {

    public static final NodeId ID = new NodeId(0, 653);

    protected DateTime[] ReqTimes;
    protected Boolean UseSimpleBounds;

    public ReadAtTimeDetails() {
    }

    public ReadAtTimeDetails(DateTime[] ReqTimes, Boolean UseSimpleBounds) {
        this.ReqTimes = ReqTimes;
        this.UseSimpleBounds = UseSimpleBounds;
    }

    public DateTime[] getReqTimes() {
        return ReqTimes;
    }

    public void setReqTimes(DateTime[] ReqTimes) {
        this.ReqTimes = ReqTimes;
    }
}
