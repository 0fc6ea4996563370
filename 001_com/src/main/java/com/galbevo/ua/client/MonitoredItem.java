/*
 * Holds the per-item state that a Subscription reads when it syncs its monitored items: the error
 * code, two dirty flags and the link back to the owning subscription. Parameter, filter and mode
 * changes reach itemChanged or monitoringModeChanged, which set a flag only while the subscription
 * is connected and still notify the subscription when it is not. A flag stays set until
 * clearModified or clearMonitoringModeModified resets it. Until setSubscription links a
 * subscription, changes mark nothing.
 */
package com.galbevo.ua.client;

import com.galbevo.ua.MonitoredItemBase;
import com.galbevo.ua.ServiceException;
import com.galbevo.ua.StatusException;

import org.apache.log4j.Logger;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.core.MonitoringFilterResult;
import org.opcfoundation.ua.core.MonitoringMode;

/**
 * 
 * MonitoredItem represents a base for a data item or event monitored by an
 * OPC UA subscription.
 * 
 */
public abstract class MonitoredItem extends MonitoredItemBase {
    /**
     * Shared by all subclasses; each construction pre-increments it, so the first item gets 1 and
     * later items 2, 3 and so on.
     */
    private static int itemIdCounter = 0;
    protected static Logger logger = Logger.getLogger(MonitoredItem.class);
    private StatusCode errorCode;
    private boolean modified;
    private boolean monitoringModeModified;
    private Subscription subscription;

    protected MonitoredItem(NodeId nodeId, UnsignedInteger attributeId,
            MonitoringMode mode) {
        super(UnsignedInteger.valueOf(++itemIdCounter), null, nodeId,
                attributeId, mode);
    }

    @Override
    public boolean equals(Object obj) {
        // Only when the base comparison already matches is the cast done; two equal items in
        // different Subscription instances still compare unequal.
        if (super.equals(obj)) {
            MonitoredItem other = (MonitoredItem) obj;
            if (subscription == other.subscription)
                return true;
        }
        return false;
    }

    /**
     * @return the errorCode
     */
    public StatusCode getErrorCode() {
        return errorCode;
    }

    public Subscription getSubscription() {
        return subscription;
    }

    /**
     * @return the modified
     */
    public boolean isModified() {
        return modified;
    }

    public boolean isMonitoringModeModified() {
        return monitoringModeModified;
    }

    protected void clearModified() {
        this.modified = false;
    }

    protected void clearMonitoringModeModified() {
        this.monitoringModeModified = false;
    }

    protected void itemChanged() throws ServiceException {
        if (subscription != null) {
            // When disconnected, modified stays false, but the subscription is still told about
            // the change.
            if (subscription.isConnected())
                modified = true;
            subscription.itemChanged(this);
        }
    }

    @Override
    protected void monitoringModeChanged() throws ServiceException {
        super.monitoringModeChanged();
        if (subscription != null) {
            if (subscription.isConnected())
                monitoringModeModified = true;
            subscription.monitoringModeChanged(this);
        }
    }

    /**
     * @param clientHandle
     *            the clientHandle to set
     */
    protected void setClientHandle(int clientHandle) {
        this.clientHandle = UnsignedInteger.valueOf(clientHandle);
    }

    /**
     * @param errorCode
     *            the errorCode to set
     */
    protected void setErrorCode(StatusCode errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    protected void setFilterResult(MonitoringFilterResult result) {
        super.setFilterResult(result);
    }

    @Override
    protected void setMonitoredItemId(UnsignedInteger monitoredItemId) {
        super.setMonitoredItemId(monitoredItemId);
    }

    protected void setRevisedQueueSize(UnsignedInteger queueSize) {
        // Keeps the queue size the server revised, in place of the requested one.
        this.queueSize = queueSize.longValue();
    }

    @Override
    protected void updateFilter() throws StatusException {
        super.updateFilter();
        try {
            // Reports the filter change to the subscription; a ServiceException is rethrown as
            // StatusException with the same service result, to fit this method's throws clause.
            itemChanged();
        } catch (ServiceException e) {
            throw new StatusException(e.getServiceResult(), e);
        }
    }

    /**
     * Sets the link to the associated subscription.
     * 
     * @param subscription
     */
    final void setSubscription(Subscription subscription) {
        // Package-private, so only code in this package can link or unlink an item; a null link
        // makes itemChanged and monitoringModeChanged do nothing beyond the base call.
        this.subscription = subscription;
    }

}
