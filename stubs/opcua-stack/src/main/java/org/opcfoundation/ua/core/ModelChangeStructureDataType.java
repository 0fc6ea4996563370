/* Stand-in for the stack's ModelChangeStructureDataType structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedByte;

public class ModelChangeStructureDataType extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 877);

    protected NodeId Affected;
    protected NodeId AffectedType;
    protected UnsignedByte Verb;

    public ModelChangeStructureDataType() {
    }
}
