/*
 * Receives notifications for a MonitoredItem. Data changes arrive as a DataValue and events as an
 * EventFieldList, and no error callback is declared.
 */
package evvirel.opc.ua.sdk.client.application.listener;

import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.core.EventFieldList;

import evvirel.opc.ua.sdk.client.application.MonitoredItem;

public interface MonitoredItemNotificationListener {
	void onValueNotification(MonitoredItem monitoredItem, DataValue value);
	void onEventNotification(MonitoredItem monitoredItem, EventFieldList eventFields);
}
