/*
 * Callback pair for Publish. Success hands over the subscription id, the available sequence
 * numbers, the moreNotifications flag, the NotificationMessage, and StatusCode and DiagnosticInfo
 * arrays. Failure hands over a ServiceResultException.
 */
package evvirel.opc.ua.sdk.client.application.listener;

import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.NotificationMessage;
import org.opcfoundation.ua.core.ResponseHeader;

public interface PublishListener {
	void onPublish(ResponseHeader responseHeader, UnsignedInteger subscriptionId, UnsignedInteger[] availableSequenceNumbers, Boolean moreNotifications,
			NotificationMessage notificationMessage, StatusCode[] results, DiagnosticInfo[] diagnosticInfos);
	void onPublishError(ServiceResultException statusException);
}
