/*
 * Keeps the client's view of one monitored item. Its identity fields (client handle, ReadValueId,
 * monitored item id, discard-oldest, display name) are fixed at construction. The server-side
 * state (status, sampling interval, queue size, filter result, mode, filter) changes through
 * package-private setters. publishValue and publishEvent record the newest data value or event
 * fields and then call each registered listener. The listener list is guarded by synchronizing on
 * the list itself, and listeners run while that lock is held. A callback that adds or removes
 * listeners on the same item changes the list mid-loop, and the ArrayList iterator then throws
 * ConcurrentModificationException.
 */
package evvirel.opc.ua.sdk.client.application;

import java.util.ArrayList;

import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.ExtensionObject;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.builtintypes.Variant;
import org.opcfoundation.ua.core.EventFieldList;
import org.opcfoundation.ua.core.MonitoringFilter;
import org.opcfoundation.ua.core.MonitoringMode;
import org.opcfoundation.ua.core.ReadValueId;

import evvirel.opc.ua.sdk.client.application.listener.MonitoredItemNotificationListener;

public class MonitoredItem {
	
	
	/**
	 * Fixed at construction and returned unchanged by getClientHandle.
	 */
	private final UnsignedInteger clientHandle;

	/**
	 * Grąžina monitoruojamo elemento ReadValueId.
	 * @return
	 * 	Monitoruojamo objekto Id.
	 */
	public ReadValueId getReadValueId() {
		return readValueId;
	}


	/**
	 * Grąžina monitored item id
	 * @return
	 * 	Monitored item id.
	 */
	public UnsignedInteger getMonitoredItemId() {
		return monitoredItemId;
	}

	private final ReadValueId readValueId;
	private final UnsignedInteger monitoredItemId;
	private final boolean discardOldest;
	
	//Būsena (statuso bitų laukelis):
	private volatile StatusCode statusCode;
	/**
	 * volatile so that values written by publishValue, publishEvent or the setters on one thread
	 * are seen by getters on other threads without taking a lock.
	 */
	private volatile Variant lastValue;
	private volatile EventFieldList lastEventFieldList;
	
	private volatile double samplingInterval = 0;
	private volatile UnsignedInteger queueSize = UnsignedInteger.valueOf(0L);
	private volatile ExtensionObject filterResult;
	private volatile MonitoringMode monitoringMode = MonitoringMode.Disabled;
	private final String displayName;
	private MonitoringFilter monitoringFilter = null;	
	
	/**
	 * displayName is built from the ReadValueId's node id string, so a null readValueId or a null
	 * node id throws NullPointerException here.
	 */
	public MonitoredItem(UnsignedInteger clientHandle, ReadValueId readValueId, UnsignedInteger monitoredItemId,
			StatusCode error, double samplingInterval, UnsignedInteger queueSize, 
			ExtensionObject filterResult, MonitoringFilter filter, MonitoringMode monitoringMode, boolean discardOldest) {
		super();
		this.clientHandle = clientHandle;
		
		this.readValueId = readValueId;
		this.monitoredItemId = monitoredItemId;
		
		this.statusCode = error;
		this.samplingInterval = samplingInterval;
		this.queueSize = queueSize;
		this.filterResult = filterResult;
		this.monitoringMode = monitoringMode;
		
		this.discardOldest = discardOldest; 
		
		this.displayName = readValueId.getNodeId().toString();
		this.monitoringFilter = filter;
	}
	
	
	

	public MonitoringFilter getMonitoringFilter() {
		return monitoringFilter;
	}

	final void setMonitoringFilter(MonitoringFilter monitoringFilter) {
		this.monitoringFilter = monitoringFilter;
	}
	public UnsignedInteger getClientHandle() {
        return clientHandle;
    }

	/**
	 * The primitive field is boxed, so the result is never null.
	 */
	public Boolean getDiscardOldest() {
		return discardOldest;
	}

 
    
    public String getDisplayName()
    {
    	return displayName;
    }

	public StatusCode getStatusCode() {
        return statusCode;
    }

	public Variant getLastValue() {
		return lastValue;
	}
	
	public EventFieldList getLastEventFieldList()
	{
		return lastEventFieldList;
	}
	

	public double getSamplingInterval() {
        return samplingInterval;
    }


	public UnsignedInteger getQueueSize() {
        return queueSize;
    }

    
    public ExtensionObject getFilterResult() {
        return filterResult;
    }

	public MonitoringMode getMonitoringMode() {
		return monitoringMode;
	}

	final void setStatusCode(StatusCode status) {
        statusCode = status;
    }
	
    final void setFilterResult(ExtensionObject filterResult) {
        this.filterResult = filterResult;
    }


	final void setSamplingInterval(double samplingInterval) {
     this.samplingInterval = samplingInterval;
 }


	final void setQueueSize(UnsignedInteger queueSize) {
     this.queueSize = queueSize;
 }
	
	

	final void setMonitoringMode(MonitoringMode mode) {
     this.monitoringMode = mode;
 }
	private ArrayList<MonitoredItemNotificationListener> onMonitoredItemNotification = new ArrayList<MonitoredItemNotificationListener>();
	
	
	/**
	 * An existing listener is removed and then added again, so it appears once and moves to the
	 * end of the call order. ArrayList.add returns true, so the result is always true. A null
	 * listener can be added; publishing skips it.
	 */
	public boolean addNotificationListener(MonitoredItemNotificationListener eventListener){
		synchronized (onMonitoredItemNotification) {
			if (onMonitoredItemNotification.contains(eventListener)) 
				onMonitoredItemNotification.remove(eventListener);
			return onMonitoredItemNotification.add(eventListener);
		}
	}
	
	public boolean removeNotificationListener(MonitoredItemNotificationListener eventListener){
		synchronized (onMonitoredItemNotification) {
			return onMonitoredItemNotification.remove(eventListener);
		}
	}
	

	
	/**
	 * Returns a copy taken under the lock, so callers can loop over it without holding the lock
	 * and without seeing later changes.
	 */
	final ArrayList<MonitoredItemNotificationListener> getNotificationListeners(){
		ArrayList<MonitoredItemNotificationListener> list= new ArrayList<MonitoredItemNotificationListener>();
		synchronized (onMonitoredItemNotification) {
			for (MonitoredItemNotificationListener x : onMonitoredItemNotification){
				list.add(x);
			}
		}
		return list;
	}
	
	/**
	 * Status and value are stored before the listeners run, so a listener that calls getLastValue
	 * sees the value it is being told about.
	 */
	final void publishValue(DataValue value) {
		this.statusCode = value.getStatusCode();
		this.lastValue = value.getValue();
		synchronized (onMonitoredItemNotification) {
			for (MonitoredItemNotificationListener x : onMonitoredItemNotification) {
				if (x!=null){
						x.onValueNotification(this, value);
				}				
			}
		}
	}
	
	/**
	 * Stores only the event fields, so the status code and lastValue stay as the last publishValue
	 * left them.
	 */
	final void publishEvent(EventFieldList eventFields) {
		this.lastEventFieldList = eventFields;
		synchronized (onMonitoredItemNotification) {
				for (MonitoredItemNotificationListener x : onMonitoredItemNotification) {
					if (x!=null){
							x.onEventNotification(this, eventFields);
					}				
				}
			}

}


	
	final void clearNotificationListeners(){
		synchronized (onMonitoredItemNotification) {
				onMonitoredItemNotification.clear();

			}

	}

	/**
	 * Empties the listener list when the object is finalized.
	 */
	@Override
    protected void finalize() throws Throwable
    {
        try
        {
        	clearNotificationListeners();
        }
        finally
        {
            super.finalize();
        }
    }
}
