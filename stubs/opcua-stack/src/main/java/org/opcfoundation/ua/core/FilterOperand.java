/* Stand-in for the stack's FilterOperand structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;

public class FilterOperand extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 589);

    public FilterOperand() {
    }
}
