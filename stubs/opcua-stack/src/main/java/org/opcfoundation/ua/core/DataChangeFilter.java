/* Stand-in for the stack's DataChangeFilter structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

public class DataChangeFilter extends MonitoringFilter {

    public static final NodeId ID = new NodeId(0, 722);

    protected DataChangeTrigger Trigger;
    protected UnsignedInteger DeadbandType;
    protected Double DeadbandValue;

    public DataChangeFilter() {
    }
}
