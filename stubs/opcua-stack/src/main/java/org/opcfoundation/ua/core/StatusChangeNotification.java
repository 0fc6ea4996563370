/* Stand-in for the stack's StatusChangeNotification structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.StatusCode;

public class StatusChangeNotification extends NotificationData {

    public static final NodeId ID = new NodeId(0, 818);

    protected StatusCode Status;
    protected DiagnosticInfo DiagnosticInfo;

    public StatusChangeNotification() {
    }

    public StatusCode getStatus() {
        return Status;
    }

    public void setStatus(StatusCode Status) {
        this.Status = Status;
    }

    public DiagnosticInfo getDiagnosticInfo() {
        return DiagnosticInfo;
    }
}
