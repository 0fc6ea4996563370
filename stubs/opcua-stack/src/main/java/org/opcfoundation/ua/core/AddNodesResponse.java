/* Stand-in for the stack's AddNodesResponse structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceResponse;

public class AddNodesResponse extends AbstractStructure implements ServiceResponse {

    public static final NodeId ID = new NodeId(0, 489);

    protected ResponseHeader ResponseHeader;
    protected AddNodesResult[] Results;
    protected DiagnosticInfo[] DiagnosticInfos;

    /**
     * Unlike the stack's class, this stub has no constructor taking the fields and no setters.
     */
    public AddNodesResponse() {
    }

    public ResponseHeader getResponseHeader() {
        return ResponseHeader;
    }

    public AddNodesResult[] getResults() {
        return Results;
    }

    public DiagnosticInfo[] getDiagnosticInfos() {
        return DiagnosticInfos;
    }
}
