/* Stand-in for the stack's MonitoredItemNotification structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

public class MonitoredItemNotification extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 806);

    protected UnsignedInteger ClientHandle;
    protected DataValue Value;

    /**
     * Unlike the stack's class, this stub has only the no-argument constructor.
     */
    public MonitoredItemNotification() {
    }

    public UnsignedInteger getClientHandle() {
        return ClientHandle;
    }

    public void setClientHandle(UnsignedInteger ClientHandle) {
        this.ClientHandle = ClientHandle;
    }

    public DataValue getValue() {
        return Value;
    }

    public void setValue(DataValue Value) {
        this.Value = Value;
    }
}
