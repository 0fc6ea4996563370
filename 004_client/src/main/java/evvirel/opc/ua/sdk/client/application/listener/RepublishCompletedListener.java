/*
 * Reports the end of a republish for one UaSubscription, with a success flag and an Exception.
 */
package evvirel.opc.ua.sdk.client.application.listener;

import evvirel.opc.ua.sdk.client.application.UaSubscription;

public interface RepublishCompletedListener {
	void OnRepublishComplete(UaSubscription uaSubscription, boolean success, Exception exception);
}
