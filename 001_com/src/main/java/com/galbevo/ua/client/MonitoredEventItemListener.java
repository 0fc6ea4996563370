package com.galbevo.ua.client;

import org.opcfoundation.ua.builtintypes.Variant;

/**
 * Told of the events of a monitored event item, as the values of its select
 * clauses.
 */
public interface MonitoredEventItemListener {
	void onEvent(MonitoredEventItem sender, Variant[] eventFields);
}
