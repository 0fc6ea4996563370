/* Stand-in for the stack's ReadResponse structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceResponse;

/**
 * Unlike the stack's class, this stub has no setters and no constructor taking values.
 */
public class ReadResponse extends AbstractStructure implements ServiceResponse {

    public static final NodeId ID = new NodeId(0, 632);

    protected ResponseHeader ResponseHeader;
    protected DataValue[] Results;
    protected DiagnosticInfo[] DiagnosticInfos;

    public ReadResponse() {
    }

    public ResponseHeader getResponseHeader() {
        return ResponseHeader;
    }

    public DataValue[] getResults() {
        return Results;
    }

    public DiagnosticInfo[] getDiagnosticInfos() {
        return DiagnosticInfos;
    }
}
