/* Stand-in for the stack's MethodAttributes structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.NodeId;

public class MethodAttributes extends NodeAttributes {

    public static final NodeId ID = new NodeId(0, 358);

    protected Boolean Executable;
    protected Boolean UserExecutable;

    public MethodAttributes() {
    }

    public Boolean getExecutable() {
        return Executable;
    }

    public void setExecutable(Boolean Executable) {
        this.Executable = Executable;
    }

    public Boolean getUserExecutable() {
        return UserExecutable;
    }

    public void setUserExecutable(Boolean UserExecutable) {
        this.UserExecutable = UserExecutable;
    }
}
