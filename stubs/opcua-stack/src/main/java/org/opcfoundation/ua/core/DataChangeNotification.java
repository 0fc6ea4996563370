/* Stand-in for the stack's DataChangeNotification structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.NodeId;

public class DataChangeNotification extends NotificationData {

    public static final NodeId ID = new NodeId(0, 809);

    protected MonitoredItemNotification[] MonitoredItems;
    protected DiagnosticInfo[] DiagnosticInfos;

    public DataChangeNotification() {
    }

    public MonitoredItemNotification[] getMonitoredItems() {
        return MonitoredItems;
    }

    public DiagnosticInfo[] getDiagnosticInfos() {
        return DiagnosticInfos;
    }
}
