/* Stand-in for the stack's HistoryModifiedData structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.NodeId;

public class HistoryModifiedData extends HistoryData {

    public static final NodeId ID = new NodeId(0, 11217);

    protected ModificationInfo[] ModificationInfos;

    public HistoryModifiedData() {
    }

    public HistoryModifiedData(DataValue[] DataValues, ModificationInfo[] ModificationInfos) {
        this.DataValues = DataValues;
        this.ModificationInfos = ModificationInfos;
    }

    public ModificationInfo[] getModificationInfos() {
        return ModificationInfos;
    }
}
