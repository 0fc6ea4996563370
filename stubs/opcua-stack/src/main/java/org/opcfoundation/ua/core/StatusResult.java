/* Stand-in for the stack's StatusResult structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.StatusCode;

public class StatusResult extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 299);

    protected StatusCode StatusCode;
    protected DiagnosticInfo DiagnosticInfo;

    public StatusResult() {
    }

    public StatusCode getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(StatusCode StatusCode) {
        this.StatusCode = StatusCode;
    }

    public DiagnosticInfo getDiagnosticInfo() {
        return DiagnosticInfo;
    }
}
