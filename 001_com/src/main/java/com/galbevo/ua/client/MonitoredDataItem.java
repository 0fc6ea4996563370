package com.galbevo.ua.client;

import com.galbevo.ua.ServiceException;
import com.galbevo.ua.StatusException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.core.DataChangeFilter;
import org.opcfoundation.ua.core.MonitoringMode;

/**
 * MonitoredDataItem represents a data item monitored by an OPC UA subscription.
 * 
 */
public class MonitoredDataItem extends MonitoredItem {
    /**
     * The optional index range for the attribute
     */
    private String indexRange = null;
    /**
     * The current sampling interval
     */
    private double samplingInterval = -1;
    /**
     * The current value
     */
    private DataValue value;

    /**
     * Created lazily on the first add. The copy-on-write list lets fireDataChange iterate while
     * listeners are added or removed.
     */
    protected volatile List<MonitoredDataItemListener> dataChangeListeners = null;

    /**
     * Create a MonitoredDataItem for given NodeId and AttributeId with given
     * MonitoringMode. Notice: You need to assign the item to a subscription,
     * and call the Subscription.updateItems
     * 
     * @see Subscription#addItem(MonitoredItem)
     * @see Subscription#updateItems()
     * 
     * @param nodeId
     * @param attributeId
     * @param mode
     */
    public MonitoredDataItem(NodeId nodeId, UnsignedInteger attributeId,
            MonitoringMode mode) {
        super(nodeId, attributeId, mode);
    }

    /**
     * Add change listener.
     * 
     * @param listener
     */
    public synchronized void addChangeListener(MonitoredDataItemListener listener) {
        // Duplicates are ignored; a null listener throws NullPointerException from
        // hasChangeListener.
        if (!hasChangeListener(listener)) {
            if (dataChangeListeners == null)
                dataChangeListeners = new CopyOnWriteArrayList<MonitoredDataItemListener>();
            dataChangeListeners.add(listener);
        }
    }

    public DataChangeFilter getDataChangeFilter() {
        return (DataChangeFilter) getFilter();
    }

    /**
     * Returns a copy, or an empty array when no listener was ever added.
     */
    public MonitoredDataItemListener[] getDataChangeListeners() {
        if (dataChangeListeners == null)
            return new MonitoredDataItemListener[0];
        else
            return dataChangeListeners
                    .toArray(new MonitoredDataItemListener[dataChangeListeners
                            .size()]);
    }

    /**
     * @return the indexRange
     */
    @Override
    public String getIndexRange() {
        return indexRange;
    }

    /**
     * @return the samplingInterval
     */
    @Override
    public double getSamplingInterval() {
        return samplingInterval;
    }

    /**
     * @return the value
     */
    public DataValue getValue() {
        return value;
    }

    /**
     * @param listener
     * @return True if {@code listener} has been added to this MonitoredItem.
     * @throws NullPointerException
     *             if {@code listener} is null
     * @see #addChangeListener(MonitoredDataItemListener)
     */
    public boolean hasChangeListener(MonitoredDataItemListener listener) {
        if (listener == null)
            throw new NullPointerException("null listener not allowed");
        if (dataChangeListeners != null && dataChangeListeners.contains(listener))
            return true;
        return false;
    }

    public boolean removeChangeListener(MonitoredDataItemListener listener) {
        if (dataChangeListeners == null)
            return false;
        return dataChangeListeners.remove(listener);
    }

    public void setDataChangeFilter(DataChangeFilter filter)
            throws StatusException {
        setFilter(filter);
    }

    /**
     * Set the index range for this item. Setting a null index range disables
     * the use on index range for this item. To change the index range at the
     * Server, the method Subscription.updateCurrentParameters() must be called.
     * 
     * @see Subscription#updateCurrentParameters()
     */
    public void setIndexRange(String value) throws ServiceException {
        // Compared by reference; any change goes through itemChanged so the item is marked for
        // update.
        if (this.indexRange != value) {
            this.indexRange = value;
            itemChanged();
        }
    }

    /**
     * Set the sampling interval for this item. Setting the value to -1 will
     * revert to the Subscription's publishing interval. Setting the value to 0
     * will request fastest possible rate from the Server.
     * <p>
     * A change to the requested interval will not take place until
     * Subscription.updateItems() is called.
     * 
     * @see Subscription#updateItems()
     */
    public void setSamplingInterval(double samplingInterval)
            throws ServiceException {
        // Only a different value triggers itemChanged; -1 and 0 have the meanings described above.
        if (this.samplingInterval != samplingInterval) {
            this.samplingInterval = samplingInterval;
            itemChanged();
        }
    }

    protected void fireDataChange(DataValue oldValue, DataValue newValue) {
        if (dataChangeListeners != null)
            for (MonitoredDataItemListener l : dataChangeListeners) {
                // An exception from one listener is logged and does not stop the remaining
                // listeners.
                try {
                    l.onDataChange(this, oldValue, newValue);
                } catch (Exception e) {
                    logger.error(
                            "Exception while calling onDataChange with listener="
                                    + l, e);
                    e.printStackTrace();
                }
            }
    }

    /**
     * A data item requests a queue of one value by default.
     */
    @Override
    protected long getDefaultQueueSize() {
        return 1;
    }

    /**
     * Stores the revised value directly without calling itemChanged, so it does not mark the item
     * modified.
     */
    protected void setRevisedSamplingInterval(Double revisedSamplingInterval) {
        this.samplingInterval = revisedSamplingInterval;
    }

    /**
     * Listeners fire whenever a different DataValue object is set, even one with equal contents;
     * setting the same instance again fires nothing.
     */
    protected void setValue(DataValue value) {
        if (value != this.value) {
            DataValue old = this.value;
            this.value = value;
            fireDataChange(old, this.value);
        }
    }
}
