/* Stand-in for the stack's TranslateBrowsePathsToNodeIdsResponse structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceResponse;

/**
 * This stub has no setters and no constructor with fields, unlike the stack's class, so its three
 * fields are always null.
 */
public class TranslateBrowsePathsToNodeIdsResponse extends AbstractStructure implements ServiceResponse {

    public static final NodeId ID = new NodeId(0, 555);

    protected ResponseHeader ResponseHeader;
    protected BrowsePathResult[] Results;
    protected DiagnosticInfo[] DiagnosticInfos;

    public TranslateBrowsePathsToNodeIdsResponse() {
    }

    public ResponseHeader getResponseHeader() {
        return ResponseHeader;
    }

    public BrowsePathResult[] getResults() {
        return Results;
    }

    public DiagnosticInfo[] getDiagnosticInfos() {
        return DiagnosticInfos;
    }
}
