/* Stand-in for the stack's DataTypeAttributes structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.NodeId;

public class DataTypeAttributes extends NodeAttributes {

    public static final NodeId ID = new NodeId(0, 370);

    protected Boolean IsAbstract;

    public DataTypeAttributes() {
    }

    public Boolean getIsAbstract() {
        return IsAbstract;
    }

    public void setIsAbstract(Boolean IsAbstract) {
        this.IsAbstract = IsAbstract;
    }
}
