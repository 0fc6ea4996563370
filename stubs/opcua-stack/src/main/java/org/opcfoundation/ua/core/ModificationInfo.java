/* Stand-in for the stack's ModificationInfo structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.NodeId;

public class ModificationInfo extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 11216);

    protected DateTime ModificationTime;
    protected HistoryUpdateType UpdateType;
    protected String UserName;

    public ModificationInfo() {
    }
}
