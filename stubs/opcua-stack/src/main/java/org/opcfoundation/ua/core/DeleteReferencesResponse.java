/* Stand-in for the stack's DeleteReferencesResponse structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceResponse;
import org.opcfoundation.ua.builtintypes.StatusCode;

/**
 * Unlike the stack's class, this has no setters, so only package or subclass code fills it.
 */
public class DeleteReferencesResponse extends AbstractStructure implements ServiceResponse {

    public static final NodeId ID = new NodeId(0, 507);

    protected ResponseHeader ResponseHeader;
    protected StatusCode[] Results;
    protected DiagnosticInfo[] DiagnosticInfos;

    public DeleteReferencesResponse() {
    }

    public ResponseHeader getResponseHeader() {
        return ResponseHeader;
    }

    public StatusCode[] getResults() {
        return Results;
    }

    public DiagnosticInfo[] getDiagnosticInfos() {
        return DiagnosticInfos;
    }
}
