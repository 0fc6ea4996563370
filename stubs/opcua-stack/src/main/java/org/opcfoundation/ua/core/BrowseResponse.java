/* Stand-in for the stack's BrowseResponse structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceResponse;

public class BrowseResponse extends AbstractStructure implements ServiceResponse {

    public static final NodeId ID = new NodeId(0, 528);

    protected ResponseHeader ResponseHeader;
    protected BrowseResult[] Results;
    protected DiagnosticInfo[] DiagnosticInfos;

    /**
     * This stub has no setters or field constructor, unlike the stack's class.
     */
    public BrowseResponse() {
    }

    public ResponseHeader getResponseHeader() {
        return ResponseHeader;
    }

    public BrowseResult[] getResults() {
        return Results;
    }

    public DiagnosticInfo[] getDiagnosticInfos() {
        return DiagnosticInfos;
    }
}
