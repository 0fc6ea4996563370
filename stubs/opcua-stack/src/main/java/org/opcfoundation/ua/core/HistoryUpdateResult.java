/* Stand-in for the stack's HistoryUpdateResult structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.StatusCode;

/**
 * Unlike the stack's class, this stub lacks OperationResults accessors and a DiagnosticInfos
 * setter.
 */
public class HistoryUpdateResult extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 695);

    protected StatusCode StatusCode;
    protected StatusCode[] OperationResults;
    protected DiagnosticInfo[] DiagnosticInfos;

    public HistoryUpdateResult() {
    }

    public StatusCode getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(StatusCode StatusCode) {
        this.StatusCode = StatusCode;
    }

    public DiagnosticInfo[] getDiagnosticInfos() {
        return DiagnosticInfos;
    }
}
