/* Stand-in for the stack's ViewDescription structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

public class ViewDescription extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 511);

    protected NodeId ViewId;
    protected DateTime Timestamp;
    protected UnsignedInteger ViewVersion;

    public ViewDescription() {
    }

    public DateTime getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(DateTime Timestamp) {
        this.Timestamp = Timestamp;
    }
}
