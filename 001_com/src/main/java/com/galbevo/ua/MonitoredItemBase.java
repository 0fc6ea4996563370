package com.galbevo.ua;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.core.MonitoringFilter;
import org.opcfoundation.ua.core.MonitoringFilterResult;
import org.opcfoundation.ua.core.MonitoringMode;

/**
 * An attribute of a node monitored in a subscription, with its monitoring
 * parameters.
 */
public abstract class MonitoredItemBase {
	/** Identifies the item in the notifications of its subscription */
	protected UnsignedInteger clientHandle;
	protected long queueSize;

	private final QualifiedName dataEncoding;
	private final NodeId nodeId;
	private final UnsignedInteger attributeId;
	private MonitoringMode monitoringMode;
	private UnsignedInteger monitoredItemId;
	private MonitoringFilter filter;
	private MonitoringFilterResult filterResult;

	protected MonitoredItemBase(UnsignedInteger clientHandle,
			QualifiedName dataEncoding, NodeId nodeId,
			UnsignedInteger attributeId, MonitoringMode monitoringMode) {
		this.clientHandle = clientHandle;
		this.dataEncoding = dataEncoding;
		this.nodeId = nodeId;
		this.attributeId = attributeId;
		this.monitoringMode = monitoringMode;
		this.queueSize = getDefaultQueueSize();
	}

	/** Equal when of the same class and monitoring the same attribute with the same handle. */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if ((obj == null) || (getClass() != obj.getClass())) {
			return false;
		}
		final MonitoredItemBase other = (MonitoredItemBase) obj;
		return clientHandle.equals(other.clientHandle) && nodeId.equals(other.nodeId)
				&& attributeId.equals(other.attributeId);
	}

	public UnsignedInteger getAttributeId() {
		return attributeId;
	}

	public UnsignedInteger getClientHandle() {
		return clientHandle;
	}

	public QualifiedName getDataEncoding() {
		return dataEncoding;
	}

	public MonitoringFilter getFilter() {
		return filter;
	}

	/** @return the result of the filter, as revised by the server */
	public MonitoringFilterResult getFilterResult() {
		return filterResult;
	}

	/** @return null for the whole value */
	public String getIndexRange() {
		return null;
	}

	/** @return the id given by the server, or null/0 when not created */
	public UnsignedInteger getMonitoredItemId() {
		return monitoredItemId;
	}

	public MonitoringMode getMonitoringMode() {
		return monitoringMode;
	}

	public NodeId getNodeId() {
		return nodeId;
	}

	public long getQueueSize() {
		return queueSize;
	}

	/** @return 0, the fastest rate */
	public double getSamplingInterval() {
		return 0;
	}

	@Override
	public int hashCode() {
		return clientHandle.hashCode();
	}

	public boolean isDiscardOldest() {
		return true;
	}

	public void setMonitoringMode(MonitoringMode monitoringMode)
			throws ServiceException {
		if (monitoringMode != this.monitoringMode) {
			this.monitoringMode = monitoringMode;
			monitoringModeChanged();
		}
	}

	public void setQueueSize(UnsignedInteger queueSize) {
		this.queueSize = queueSize.getValue();
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + clientHandle + " " + nodeId + " "
				+ attributeId + " id=" + monitoredItemId + "]";
	}

	protected abstract long getDefaultQueueSize();

	protected void monitoringModeChanged() throws ServiceException {
	}

	protected void setFilter(MonitoringFilter filter) throws StatusException {
		this.filter = filter;
		updateFilter();
	}

	protected void setFilterResult(MonitoringFilterResult filterResult) {
		this.filterResult = filterResult;
	}

	protected void setMonitoredItemId(UnsignedInteger monitoredItemId) {
		this.monitoredItemId = monitoredItemId;
	}

	/** Called when the filter has been changed. */
	protected void updateFilter() throws StatusException {
	}
}
