/* Stand-in for the stack's PublishResponse structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceResponse;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

/**
 * Only the header and subscription id can be read and set here; other fields have getters alone
 * and keep what the constructor gave them. The stack's class has a setter for every field.
 */
public class PublishResponse extends AbstractStructure implements ServiceResponse {

    public static final NodeId ID = new NodeId(0, 827);

    protected ResponseHeader ResponseHeader;
    protected UnsignedInteger SubscriptionId;
    protected UnsignedInteger[] AvailableSequenceNumbers;
    protected Boolean MoreNotifications;
    protected NotificationMessage NotificationMessage;
    protected StatusCode[] Results;
    protected DiagnosticInfo[] DiagnosticInfos;

    public PublishResponse() {
    }

    public PublishResponse(ResponseHeader ResponseHeader, UnsignedInteger SubscriptionId, UnsignedInteger[] AvailableSequenceNumbers, Boolean MoreNotifications, NotificationMessage NotificationMessage, StatusCode[] Results, DiagnosticInfo[] DiagnosticInfos) {
        this.ResponseHeader = ResponseHeader;
        this.SubscriptionId = SubscriptionId;
        this.AvailableSequenceNumbers = AvailableSequenceNumbers;
        this.MoreNotifications = MoreNotifications;
        this.NotificationMessage = NotificationMessage;
        this.Results = Results;
        this.DiagnosticInfos = DiagnosticInfos;
    }

    public ResponseHeader getResponseHeader() {
        return ResponseHeader;
    }

    public UnsignedInteger getSubscriptionId() {
        return SubscriptionId;
    }

    public void setSubscriptionId(UnsignedInteger SubscriptionId) {
        this.SubscriptionId = SubscriptionId;
    }

    public UnsignedInteger[] getAvailableSequenceNumbers() {
        return AvailableSequenceNumbers;
    }

    public Boolean getMoreNotifications() {
        return MoreNotifications;
    }

    public NotificationMessage getNotificationMessage() {
        return NotificationMessage;
    }

    public StatusCode[] getResults() {
        return Results;
    }

    public DiagnosticInfo[] getDiagnosticInfos() {
        return DiagnosticInfos;
    }
}
