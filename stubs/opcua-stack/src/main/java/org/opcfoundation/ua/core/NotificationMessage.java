/* Stand-in for the stack's NotificationMessage structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.ExtensionObject;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

public class NotificationMessage extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 803);

    protected UnsignedInteger SequenceNumber;
    protected DateTime PublishTime;
    protected ExtensionObject[] NotificationData;

    public NotificationMessage() {
    }

    public UnsignedInteger getSequenceNumber() {
        return SequenceNumber;
    }

    public void setSequenceNumber(UnsignedInteger SequenceNumber) {
        this.SequenceNumber = SequenceNumber;
    }

    /**
     * Unlike the stack's class, this stub lacks setters for PublishTime and NotificationData.
     */
    public DateTime getPublishTime() {
        return PublishTime;
    }

    public ExtensionObject[] getNotificationData() {
        return NotificationData;
    }
}
