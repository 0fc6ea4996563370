/* Stand-in for the stack's TimeZoneDataType structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;

public class TimeZoneDataType extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 8912);

    protected Short Offset;
    protected Boolean DaylightSavingInOffset;

    public TimeZoneDataType() {
    }
}
