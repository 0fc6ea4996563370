package com.galbevo.ua;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.opcfoundation.ua.builtintypes.UnsignedByte;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.core.StatusCodes;

/**
 * The parameters and monitored items of a subscription. A parameter change
 * calls paramChanged(); changes made between beginUpdate() and endUpdate()
 * are applied together by the outermost endUpdate().
 */
public abstract class SubscriptionBase {
	private UnsignedInteger subscriptionId;
	private boolean publishingEnabled;
	private double publishingInterval;
	private UnsignedInteger lifetimeCount;
	private UnsignedInteger maxKeepAliveCount;
	private UnsignedInteger maxNotificationsPerPublish;
	private UnsignedByte priority;

	/** Nesting depth of beginUpdate() calls */
	protected int updateCount = 0;
	/** The monitored items by client handle */
	protected final Map<UnsignedInteger, MonitoredItemBase> items = new ConcurrentHashMap<UnsignedInteger, MonitoredItemBase>();

	protected SubscriptionBase(UnsignedInteger subscriptionId,
			Boolean publishingEnabled, Double publishingInterval,
			UnsignedInteger lifetimeCount, UnsignedInteger maxKeepAliveCount,
			UnsignedInteger maxNotificationsPerPublish, UnsignedByte priority) {
		this.subscriptionId = subscriptionId;
		this.publishingEnabled = publishingEnabled;
		this.publishingInterval = publishingInterval;
		this.lifetimeCount = lifetimeCount;
		this.maxKeepAliveCount = maxKeepAliveCount;
		this.maxNotificationsPerPublish = maxNotificationsPerPublish;
		this.priority = priority;
	}

	public MonitoredItemBase[] getItems() {
		return items.values().toArray(new MonitoredItemBase[0]);
	}

	public long getLifetimeCount() {
		return lifetimeCount.getValue();
	}

	public long getMaxKeepAliveCount() {
		return maxKeepAliveCount.getValue();
	}

	public long getMaxNotificationsPerPublish() {
		return maxNotificationsPerPublish.getValue();
	}

	public int getPriority() {
		return priority.intValue();
	}

	public double getPublishingInterval() {
		return publishingInterval;
	}

	public UnsignedInteger getSubscriptionId() {
		return subscriptionId;
	}

	public boolean isPublishingEnabled() {
		return publishingEnabled;
	}

	/**
	 * Removes the item from the subscription.
	 *
	 * @return the removed item, or null if it was not in the subscription
	 */
	public MonitoredItemBase removeItem(MonitoredItemBase item)
			throws ServiceException, StatusException {
		return removeItem(item.getClientHandle());
	}

	/**
	 * Removes the item with the given client handle from the subscription.
	 *
	 * @return the removed item, or null if there was none
	 */
	public MonitoredItemBase removeItem(UnsignedInteger clientHandle)
			throws ServiceException, StatusException {
		return items.remove(clientHandle);
	}

	public void setLifetimeCount(UnsignedInteger lifetimeCount)
			throws ServiceException {
		if (!lifetimeCount.equals(this.lifetimeCount)) {
			this.lifetimeCount = lifetimeCount;
			paramChanged();
		}
	}

	public void setMaxKeepAliveCount(UnsignedInteger maxKeepAliveCount)
			throws ServiceException {
		if (!maxKeepAliveCount.equals(this.maxKeepAliveCount)) {
			this.maxKeepAliveCount = maxKeepAliveCount;
			paramChanged();
		}
	}

	public void setPublishingEnabled(boolean publishingEnabled)
			throws ServiceException, StatusException {
		if (publishingEnabled != this.publishingEnabled) {
			this.publishingEnabled = publishingEnabled;
			enabledChanged();
		}
	}

	public void setPublishingInterval(Double publishingInterval)
			throws ServiceException {
		if (publishingInterval.doubleValue() != this.publishingInterval) {
			this.publishingInterval = publishingInterval;
			paramChanged();
		}
	}

	protected void addItem(MonitoredItemBase item, UnsignedInteger clientHandle) {
		items.put(clientHandle, item);
	}

	/**
	 * Called by the outermost endUpdate(), after the parameter changes.
	 */
	protected void applyUpdates() throws ServiceException {
	}

	protected void beginUpdate() {
		updateCount++;
	}

	/** Called when publishing is enabled or disabled. */
	protected void enabledChanged() throws ServiceException, StatusException {
	}

	protected void endUpdate() throws ServiceException {
		if (--updateCount == 0) {
			applyUpdates();
		}
	}

	protected MonitoredItemBase getItem(UnsignedInteger clientHandle)
			throws StatusException {
		final MonitoredItemBase item = items.get(clientHandle);
		if (item == null) {
			throw new StatusException(StatusCodes.Bad_MonitoredItemIdInvalid);
		}
		return item;
	}

	/** Called when a subscription parameter changes. */
	protected void paramChanged() throws ServiceException {
	}

	protected void setSubscriptionId(UnsignedInteger subscriptionId) {
		this.subscriptionId = subscriptionId;
	}
}
