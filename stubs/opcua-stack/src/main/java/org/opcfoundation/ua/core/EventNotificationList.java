/* Stand-in for the stack's EventNotificationList structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.NodeId;

public class EventNotificationList extends NotificationData {

    public static final NodeId ID = new NodeId(0, 914);

    protected EventFieldList[] Events;

    public EventNotificationList() {
    }

    public EventFieldList[] getEvents() {
        return Events;
    }
}
