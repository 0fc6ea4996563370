/* Stand-in for the stack's RepublishResponse structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceResponse;

public class RepublishResponse extends AbstractStructure implements ServiceResponse {

    public static final NodeId ID = new NodeId(0, 833);

    protected ResponseHeader ResponseHeader;
    protected NotificationMessage NotificationMessage;

    public RepublishResponse() {
    }

    public ResponseHeader getResponseHeader() {
        return ResponseHeader;
    }

    public NotificationMessage getNotificationMessage() {
        return NotificationMessage;
    }
}
