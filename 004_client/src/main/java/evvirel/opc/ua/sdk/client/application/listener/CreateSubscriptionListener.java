/*
 * Callback pair for creating a subscription. Success delivers the subscription id along with the
 * revised publishing interval, lifetime count and keep-alive count. Failure delivers a
 * ServiceResultException.
 */
package evvirel.opc.ua.sdk.client.application.listener;

import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.ResponseHeader;

public interface CreateSubscriptionListener {
	void onCreateSubscription(ResponseHeader responseHeader,
			UnsignedInteger subscriptionId,
			Double revisedPublishingInterval,
			UnsignedInteger revisedLifetimeCount,
			UnsignedInteger revisedMaxKeepAliveCount);
	void onCreateSubscriptionError(ServiceResultException statusException);

}
