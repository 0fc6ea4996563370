package com.galbevo.ua.client;

import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.ExtensionObject;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.builtintypes.Variant;
import org.opcfoundation.ua.core.NotificationData;

/**
 * Told of the notifications of a subscription and of the faults met while
 * handling them.
 */
public interface SubscriptionNotificationListener {
	void onBufferOverflow(Subscription subscription, UnsignedInteger sequenceNumber,
			ExtensionObject[] notificationData);

	void onDataChange(Subscription subscription, MonitoredDataItem item, DataValue newValue);

	void onError(Subscription subscription, Object notification, Exception exception);

	void onEvent(Subscription subscription, MonitoredEventItem item, Variant[] eventFields);

	/**
	 * Notifications between the two sequence numbers could not be had.
	 *
	 * @return the sequence number to continue the republish from
	 */
	long onMissingData(UnsignedInteger lastSequenceNumber, long sequenceNumber,
			long newSequenceNumber, StatusCode serviceResult);

	void onNotificationData(Subscription subscription, NotificationData notification);

	void onStatusChange(Subscription subscription, StatusCode oldStatus,
			StatusCode newStatus, DiagnosticInfo diagnosticInfo);
}
