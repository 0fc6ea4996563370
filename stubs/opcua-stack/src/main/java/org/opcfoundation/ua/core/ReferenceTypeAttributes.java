/* Stand-in for the stack's ReferenceTypeAttributes structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;

/**
 * No constructor taking field values exists in this stub, unlike the stack's class.
 */
public class ReferenceTypeAttributes extends NodeAttributes {

    public static final NodeId ID = new NodeId(0, 367);

    protected Boolean IsAbstract;
    protected Boolean Symmetric;
    protected LocalizedText InverseName;

    public ReferenceTypeAttributes() {
    }

    public Boolean getIsAbstract() {
        return IsAbstract;
    }

    public void setIsAbstract(Boolean IsAbstract) {
        this.IsAbstract = IsAbstract;
    }

    public Boolean getSymmetric() {
        return Symmetric;
    }

    public void setSymmetric(Boolean Symmetric) {
        this.Symmetric = Symmetric;
    }

    public LocalizedText getInverseName() {
        return InverseName;
    }

    public void setInverseName(LocalizedText InverseName) {
        this.InverseName = InverseName;
    }
}
