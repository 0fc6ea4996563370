/* Stand-in for the stack's ResponseHeader structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.ExtensionObject;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

/**
 * This stub has no all-field constructor, no setters for ServiceResult or ServiceDiagnostics, and
 * no accessors for StringTable or AdditionalHeader, unlike the stack's class.
 */
public class ResponseHeader extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 392);

    protected DateTime Timestamp;
    protected UnsignedInteger RequestHandle;
    protected StatusCode ServiceResult;
    protected DiagnosticInfo ServiceDiagnostics;
    protected String[] StringTable;
    protected ExtensionObject AdditionalHeader;

    public ResponseHeader() {
    }

    public DateTime getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(DateTime Timestamp) {
        this.Timestamp = Timestamp;
    }

    public UnsignedInteger getRequestHandle() {
        return RequestHandle;
    }

    public void setRequestHandle(UnsignedInteger RequestHandle) {
        this.RequestHandle = RequestHandle;
    }

    public StatusCode getServiceResult() {
        return ServiceResult;
    }

    public DiagnosticInfo getServiceDiagnostics() {
        return ServiceDiagnostics;
    }
}
