/* Stand-in for the stack's CallResponse structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceResponse;

public class CallResponse extends AbstractStructure implements ServiceResponse {

    public static final NodeId ID = new NodeId(0, 713);

    protected ResponseHeader ResponseHeader;
    protected CallMethodResult[] Results;
    protected DiagnosticInfo[] DiagnosticInfos;

    /**
     * Unlike the stack's class, this stub has no all-fields constructor and no setters.
     */
    public CallResponse() {
    }

    public ResponseHeader getResponseHeader() {
        return ResponseHeader;
    }

    public CallMethodResult[] getResults() {
        return Results;
    }

    public DiagnosticInfo[] getDiagnosticInfos() {
        return DiagnosticInfos;
    }
}
