/* Stand-in for the stack's SemanticChangeStructureDataType structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;

public class SemanticChangeStructureDataType extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 897);

    protected NodeId Affected;
    protected NodeId AffectedType;

    public SemanticChangeStructureDataType() {
    }
}
