/* Stand-in for the stack's HistoryData structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.NodeId;

public class HistoryData extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 656);

    protected DataValue[] DataValues;

    public HistoryData() {
    }

    public DataValue[] getDataValues() {
        return DataValues;
    }
}
