/* Stand-in for the stack's ObjectTypeAttributes structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.NodeId;

public class ObjectTypeAttributes extends NodeAttributes {

    public static final NodeId ID = new NodeId(0, 361);

    protected Boolean IsAbstract;

    public ObjectTypeAttributes() {
    }

    public Boolean getIsAbstract() {
        return IsAbstract;
    }

    public void setIsAbstract(Boolean IsAbstract) {
        this.IsAbstract = IsAbstract;
    }
}
