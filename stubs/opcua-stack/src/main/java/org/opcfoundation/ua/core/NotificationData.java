/* Stand-in for the stack's NotificationData structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;

public class NotificationData extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 945);

    public NotificationData() {
    }
}
