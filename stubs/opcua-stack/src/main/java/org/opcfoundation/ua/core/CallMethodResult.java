/* Stand-in for the stack's CallMethodResult structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.Variant;

public class CallMethodResult extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 707);

    protected StatusCode StatusCode;
    protected StatusCode[] InputArgumentResults;
    protected DiagnosticInfo[] InputArgumentDiagnosticInfos;
    protected Variant[] OutputArguments;

    /**
     * The three arrays have getters but no setters in this stub, unlike the stack's class.
     */
    public CallMethodResult() {
    }

    public StatusCode getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(StatusCode StatusCode) {
        this.StatusCode = StatusCode;
    }

    public StatusCode[] getInputArgumentResults() {
        return InputArgumentResults;
    }

    public DiagnosticInfo[] getInputArgumentDiagnosticInfos() {
        return InputArgumentDiagnosticInfos;
    }

    public Variant[] getOutputArguments() {
        return OutputArguments;
    }
}
