package com.galbevo.ua.client;

import org.opcfoundation.ua.builtintypes.DataValue;

/**
 * Told of the new values of a monitored data item.
 */
public interface MonitoredDataItemListener {
	void onDataChange(MonitoredDataItem sender, DataValue prevValue, DataValue value);
}
