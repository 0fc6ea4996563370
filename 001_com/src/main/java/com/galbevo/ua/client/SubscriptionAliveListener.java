package com.galbevo.ua.client;

/**
 * Told when a subscription is known alive and when it has timed out.
 */
public interface SubscriptionAliveListener {
	void onAlive(Subscription subscription);

	void onTimeout(Subscription subscription);
}
