/* Stand-in for the stack's TransferSubscriptionsResponse structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceResponse;

/**
 * This stub has no setters and no constructor with fields, unlike the stack's class, so its three
 * fields are always null.
 */
public class TransferSubscriptionsResponse extends AbstractStructure implements ServiceResponse {

    public static final NodeId ID = new NodeId(0, 842);

    protected ResponseHeader ResponseHeader;
    protected TransferResult[] Results;
    protected DiagnosticInfo[] DiagnosticInfos;

    public TransferSubscriptionsResponse() {
    }

    public ResponseHeader getResponseHeader() {
        return ResponseHeader;
    }

    public TransferResult[] getResults() {
        return Results;
    }

    public DiagnosticInfo[] getDiagnosticInfos() {
        return DiagnosticInfos;
    }
}
