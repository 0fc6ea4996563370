/* Stand-in for the stack's RequestHeader structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.ExtensionObject;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

/**
 * ReturnDiagnostics and TimeoutHint can be set but not read back, and AdditionalHeader has no
 * accessors in this stub. The stack's class has a getter and setter for every field.
 */
public class RequestHeader extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 389);

    protected NodeId AuthenticationToken;
    protected DateTime Timestamp;
    protected UnsignedInteger RequestHandle;
    protected UnsignedInteger ReturnDiagnostics;
    protected String AuditEntryId;
    protected UnsignedInteger TimeoutHint;
    protected ExtensionObject AdditionalHeader;

    public RequestHeader() {
    }

    public RequestHeader(NodeId AuthenticationToken, DateTime Timestamp, UnsignedInteger RequestHandle, UnsignedInteger ReturnDiagnostics, String AuditEntryId, UnsignedInteger TimeoutHint, ExtensionObject AdditionalHeader) {
        this.AuthenticationToken = AuthenticationToken;
        this.Timestamp = Timestamp;
        this.RequestHandle = RequestHandle;
        this.ReturnDiagnostics = ReturnDiagnostics;
        this.AuditEntryId = AuditEntryId;
        this.TimeoutHint = TimeoutHint;
        this.AdditionalHeader = AdditionalHeader;
    }

    public NodeId getAuthenticationToken() {
        return AuthenticationToken;
    }

    public void setAuthenticationToken(NodeId AuthenticationToken) {
        this.AuthenticationToken = AuthenticationToken;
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

    public void setReturnDiagnostics(UnsignedInteger ReturnDiagnostics) {
        this.ReturnDiagnostics = ReturnDiagnostics;
    }

    public String getAuditEntryId() {
        return AuditEntryId;
    }

    public void setAuditEntryId(String AuditEntryId) {
        this.AuditEntryId = AuditEntryId;
    }

    public void setTimeoutHint(UnsignedInteger TimeoutHint) {
        this.TimeoutHint = TimeoutHint;
    }
}
