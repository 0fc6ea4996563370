/* Stand-in for the stack's RelativePathElement structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;

/**
 * IsInverse and TargetName have no accessors here, and IncludeSubtypes has no getter, unlike the
 * stack's class.
 */
public class RelativePathElement extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 537);

    protected NodeId ReferenceTypeId;
    protected Boolean IsInverse;
    protected Boolean IncludeSubtypes;
    protected QualifiedName TargetName;

    public RelativePathElement() {
    }

    public RelativePathElement(NodeId ReferenceTypeId, Boolean IsInverse, Boolean IncludeSubtypes, QualifiedName TargetName) {
        this.ReferenceTypeId = ReferenceTypeId;
        this.IsInverse = IsInverse;
        this.IncludeSubtypes = IncludeSubtypes;
        this.TargetName = TargetName;
    }

    public NodeId getReferenceTypeId() {
        return ReferenceTypeId;
    }

    public void setReferenceTypeId(NodeId ReferenceTypeId) {
        this.ReferenceTypeId = ReferenceTypeId;
    }

    public void setIncludeSubtypes(Boolean IncludeSubtypes) {
        this.IncludeSubtypes = IncludeSubtypes;
    }
}
