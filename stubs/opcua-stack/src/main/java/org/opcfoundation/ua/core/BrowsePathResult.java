/* Stand-in for the stack's BrowsePathResult structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.StatusCode;

public class BrowsePathResult extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 549);

    protected StatusCode StatusCode;
    protected BrowsePathTarget[] Targets;

    public BrowsePathResult() {
    }

    public StatusCode getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(StatusCode StatusCode) {
        this.StatusCode = StatusCode;
    }

    public BrowsePathTarget[] getTargets() {
        return Targets;
    }
}
