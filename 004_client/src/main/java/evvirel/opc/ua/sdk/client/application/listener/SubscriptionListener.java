/*
 * Events at the subscription level. Keep-alives carry the publish time, status changes carry a
 * StatusCode, and lost data carries only the subscription. Publish failures carry just a
 * ServiceResultException with no UaSubscription.
 */
package evvirel.opc.ua.sdk.client.application.listener;

import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceResultException;

import evvirel.opc.ua.sdk.client.application.UaSubscription;

public interface SubscriptionListener {
	
	void onSubscriptionKeepAlive(UaSubscription subscription, DateTime publishTime);
	
	void onStatusChangeNotification(UaSubscription subscription, StatusCode status);
	
	void onPublishFailure(ServiceResultException exception);
	
	void onNotificationDataLost(UaSubscription subscription);

}
