/* Stand-in for the stack's UpdateStructureDataDetails structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.NodeId;

/**
 * Unlike the stack's class, this stub has no getter or setter for UpdateValues; they can be set
 * only through the constructor.
 */
public class UpdateStructureDataDetails extends HistoryUpdateDetails {

    public static final NodeId ID = new NodeId(0, 11295);

    protected PerformUpdateType PerformInsertReplace;
    protected DataValue[] UpdateValues;

    public UpdateStructureDataDetails() {
    }

    public UpdateStructureDataDetails(NodeId NodeId, PerformUpdateType PerformInsertReplace, DataValue[] UpdateValues) {
        super(NodeId);
        this.PerformInsertReplace = PerformInsertReplace;
        this.UpdateValues = UpdateValues;
    }

    public PerformUpdateType getPerformInsertReplace() {
        return PerformInsertReplace;
    }

    public void setPerformInsertReplace(PerformUpdateType PerformInsertReplace) {
        this.PerformInsertReplace = PerformInsertReplace;
    }
}
