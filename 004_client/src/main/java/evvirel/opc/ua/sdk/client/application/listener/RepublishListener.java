/*
 * Callback pair for Republish. Success delivers the response header and a single
 * NotificationMessage, and failure delivers a ServiceResultException.
 */
package evvirel.opc.ua.sdk.client.application.listener;

import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.NotificationMessage;
import org.opcfoundation.ua.core.ResponseHeader;

public interface RepublishListener {
	void onRepublish(ResponseHeader responseHeader,
			NotificationMessage notificationMessage);
	void onRepublishError(ServiceResultException statusException);
}
