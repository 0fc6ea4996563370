/* Stand-in for the stack's HistoryReadResponse structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceResponse;

/**
 * Unlike the stack's class, this has no setters, so only package or subclass code fills it.
 */
public class HistoryReadResponse extends AbstractStructure implements ServiceResponse {

    public static final NodeId ID = new NodeId(0, 665);

    protected ResponseHeader ResponseHeader;
    protected HistoryReadResult[] Results;
    protected DiagnosticInfo[] DiagnosticInfos;

    public HistoryReadResponse() {
    }

    public ResponseHeader getResponseHeader() {
        return ResponseHeader;
    }

    public HistoryReadResult[] getResults() {
        return Results;
    }

    public DiagnosticInfo[] getDiagnosticInfos() {
        return DiagnosticInfos;
    }
}
