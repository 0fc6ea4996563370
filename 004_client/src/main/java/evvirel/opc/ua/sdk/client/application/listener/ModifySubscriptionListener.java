/*
 * Callback pair for modifying a subscription. Success carries only the revised publishing
 * interval, lifetime count and keep-alive count, with no subscription id. Failure carries a
 * ServiceResultException.
 */
package evvirel.opc.ua.sdk.client.application.listener;

import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.ResponseHeader;

public interface ModifySubscriptionListener {
	void onModifySubscription(ResponseHeader responseHeader, Double revisedPublishingInterval, UnsignedInteger revisedLifetimeCount, UnsignedInteger revisedMaxKeepAliveCount);
	void onModifySubscriptionError (ServiceResultException statusException);
}
