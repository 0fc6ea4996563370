/* Stand-in for the stack's HistoryReadDetails structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;

public class HistoryReadDetails extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 641);

    public HistoryReadDetails() {
    }
}
