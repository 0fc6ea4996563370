/* Stand-in for the stack's ActivateSessionResponse structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.ByteString;
import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceResponse;
import org.opcfoundation.ua.builtintypes.StatusCode;

public class ActivateSessionResponse extends AbstractStructure implements ServiceResponse {

    public static final NodeId ID = new NodeId(0, 468);

    protected ResponseHeader ResponseHeader;
    protected ByteString ServerNonce;
    protected StatusCode[] Results;
    protected DiagnosticInfo[] DiagnosticInfos;

    /**
     * Unlike the stack's class, this stub has no constructor taking the fields and no setters.
     */
    public ActivateSessionResponse() {
    }

    public ResponseHeader getResponseHeader() {
        return ResponseHeader;
    }

    public ByteString getServerNonce() {
        return ServerNonce;
    }

    public StatusCode[] getResults() {
        return Results;
    }

    public DiagnosticInfo[] getDiagnosticInfos() {
        return DiagnosticInfos;
    }
}
