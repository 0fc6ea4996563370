/* Stand-in for the stack's ModifyMonitoredItemsResponse structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceResponse;

/**
 * Unlike the stack's class, this stub has no setters and no constructor taking the fields.
 */
public class ModifyMonitoredItemsResponse extends AbstractStructure implements ServiceResponse {

    public static final NodeId ID = new NodeId(0, 764);

    protected ResponseHeader ResponseHeader;
    protected MonitoredItemModifyResult[] Results;
    protected DiagnosticInfo[] DiagnosticInfos;

    public ModifyMonitoredItemsResponse() {
    }

    public ResponseHeader getResponseHeader() {
        return ResponseHeader;
    }

    public MonitoredItemModifyResult[] getResults() {
        return Results;
    }

    public DiagnosticInfo[] getDiagnosticInfos() {
        return DiagnosticInfos;
    }
}
