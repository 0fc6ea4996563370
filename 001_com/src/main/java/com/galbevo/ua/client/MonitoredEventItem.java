package com.galbevo.ua.client;

import com.galbevo.ua.StatusException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.builtintypes.Variant;
import org.opcfoundation.ua.core.Attributes;
import org.opcfoundation.ua.core.EventFilter;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.MonitoringMode;
import org.opcfoundation.ua.core.SimpleAttributeOperand;

/**
 * MonitoredEventItem represents an event item monitored by an OPC UA
 * subscription.
 * 
 */
public class MonitoredEventItem extends MonitoredItem {
    /**
     * Shared by all instances and read only when a default filter is built.
     */
    private static QualifiedName[] defaultEventFields = new QualifiedName[0];

    /**
     * Parses the given {@code qn} to a browsePath, using "/" as the browse
     * path delimiter and ":" as the namespace delimiter.
     * 
     * @param qn
     *            the {@code qn} is parsed to a browsePath.
     * @see #createBrowsePath(QualifiedName, String, String)
     */
    public static QualifiedName[] createBrowsePath(QualifiedName qn) {
        return createBrowsePath(qn, "/", ":");
    }

    /**
     * Parses the given {@code qn} to a browsePath. When a part of the name
     * contains a namespace index (like "1:node_name"), the
     * {@code namespaceDelimiter} parses the namespace index for that part.
     * <p>
     * e.g. {@code 0:Obj1/1:Node1} returns
     * {@code QualifiedName[] {QualifiedName(0, "Obj1"), QualifiedName(1, "Node1")}}.
     * 
     * @param qn
     *            the {@code qn} is parsed to a browsePath.
     * @param browsePathDelimiter
     *            the delimiter where we should split the string to namespaces.
     * @param namespaceDelimiter
     *            the delimiter where we should split the string to namespace
     * 
     */
    public static QualifiedName[] createBrowsePath(QualifiedName qn,
            String browsePathDelimiter, String namespaceDelimiter) {
        // String.split treats the delimiters as regular expressions; "/" and ":" match literally.
        // A name without the browse delimiter is returned unchanged as one element, so "1:Name"
        // keeps the namespace index of qn and the name "1:Name".
        String str = qn.getName();
        if (str.contains(browsePathDelimiter)) {
            // Trailing empty parts are dropped by split, but a leading or doubled delimiter yields
            // an empty name, e.g. "/A" gives "" and "A".
            String[] parts = str.split(browsePathDelimiter);
            QualifiedName[] names = new QualifiedName[parts.length];
            for (int i = 0; i < parts.length; i++) {
                // Parts without a namespace prefix inherit the namespace index of qn.
                int index = qn.getNamespaceIndex();
                String namespaceName = parts[i];

                // check if the part contains a namespace index, e.g. "1:"
                if (namespaceDelimiter != null && !namespaceDelimiter.isEmpty()) {
                    String[] namespaceTable = namespaceName
                            .split(namespaceDelimiter);
                    // Only the first two pieces are used: "1:a:b" gives index 1 and name "a". A
                    // non-numeric prefix throws NumberFormatException.
                    if (namespaceTable.length > 1) {
                        index = Integer.parseInt(namespaceTable[0]);
                        namespaceName = namespaceTable[1];
                    }
                }

                names[i] = new QualifiedName(index, namespaceName);
            }
            return names;
        } else
            return new QualifiedName[] { qn };
    }

    /**
     * Returns the shared array itself, so changing its elements changes later default filters.
     */
    public static QualifiedName[] getDefaultEventFields() {
        return defaultEventFields;
    }

    /**
     * The default event fields that will be included in an event filter when
     * {@link #setEventFilter(EventFilter)} is called with {@code null}, or when
     * {@link #MonitoredEventItem(NodeId)} is called to set the initial filter
     * by default. Initial value: an empty array. A {@code null} value is
     * replaced by an empty array.
     * 
     */
    public static void setDefaultEventFields(QualifiedName[] defaultEventFields) {
        // Replacing the fields affects only filters built afterwards; existing items keep their
        // filters.
        if (defaultEventFields == null)
            defaultEventFields = new QualifiedName[0];
        MonitoredEventItem.defaultEventFields = defaultEventFields;
    }

    private volatile List<MonitoredEventItemListener> eventListeners = null;

    /**
     * Gets the default event filter, which selects the {@link #getDefaultEventFields()}
     * and the NodeId of the selected event, which is expected to be a
     * descendant of BaseEventType.
     * 
     * @return the default EventFilter for this MonitoredEventItem{@link #setEventFilter(EventFilter)}
     *         is called with {@code null}.
     */
    private static EventFilter createDefaultEventFilter() {
        NodeId object = Identifiers.BaseEventType;
        UnsignedInteger value = Attributes.Value;

        // One select clause per default field plus a final one for the event NodeId. With two
        // default fields, indexes 0 and 1 select their Value attributes and index 2 selects the
        // NodeId.
        SimpleAttributeOperand[] selectClauses = new SimpleAttributeOperand[defaultEventFields.length + 1];
        for (int i = 0; i < defaultEventFields.length; i++) {
            // Field names containing "/" become multi-step browse paths relative to BaseEventType.
            QualifiedName[] browsePath = createBrowsePath(defaultEventFields[i]);
            selectClauses[i] = new SimpleAttributeOperand(object, browsePath,
                    value, null);
        }
        selectClauses[defaultEventFields.length] = new SimpleAttributeOperand(
                object, null, Attributes.NodeId, null);

        return new EventFilter(selectClauses, null);
    }

    /**
     * Create a MonitoredEventItem for given NodeId with the default event
     * filter. Notice: You need to assign the item to a subscription, and
     * call the {@link Subscription#updateItems()}.
     * 
     * @param nodeId
     *            the Node for which events will be monitored
     * @see Subscription#addMonitoredEventItem(MonitoredEventItem)
     * @see Subscription#updateItems()
     */
    public MonitoredEventItem(NodeId nodeId) {
        this(nodeId, createDefaultEventFilter());
    }

    /**
     * Create a MonitoredEventItem for given NodeId with the given event
     * filter. Notice: You need to assign the item to a subscription, and call
     * the {@link Subscription#updateItems()}.
     * 
     * @param nodeId
     *            the Node for which events will be monitored
     * @param eventFilter
     *            describes the filter used with the events
     * @see Subscription#addMonitoredEventItem(MonitoredEventItem)
     * @see Subscription#updateItems()
     */
    public MonitoredEventItem(NodeId nodeId, EventFilter eventFilter) {
        // Event items always monitor the EventNotifier attribute in Reporting mode.
        super(nodeId, Attributes.EventNotifier, MonitoringMode.Reporting);
        try {
            // setEventFilter declares StatusException, which the constructor rethrows unchecked.
            setEventFilter(eventFilter);
        } catch (StatusException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Add event listener.
     * 
     * @param listener
     */
    public synchronized void addEventListener(MonitoredEventItemListener listener) {
        // Duplicates are ignored; a null listener throws NullPointerException from
        // hasEventListener.
        if (!hasEventListener(listener)) {
            if (eventListeners == null)
                eventListeners = new CopyOnWriteArrayList<MonitoredEventItemListener>();
            eventListeners.add(listener);
        }
    }

    /**
     * Gets the associated event filter.
     * 
     * @return the EventFilter
     * 
     */
    public EventFilter getEventFilter() {
        return (EventFilter) getFilter();
    }

    public MonitoredEventItemListener[] getEventListeners() {
        if (eventListeners == null)
            return new MonitoredEventItemListener[0];
        else
            return eventListeners
                    .toArray(new MonitoredEventItemListener[eventListeners
                            .size()]);
    }

    /**
     * @param listener
     * @return True if {@code listener} has been added to this MonitoredItem.
     * @see #addEventListener(MonitoredEventItemListener)
     * @throws NullPointerException
     *             if {@code listener} is null
     */
    public boolean hasEventListener(MonitoredEventItemListener listener) {
        if (listener == null)
            throw new NullPointerException("null listener not allowed");
        if (eventListeners != null && eventListeners.contains(listener))
            return true;
        return false;
    }

    public boolean removeEventListener(MonitoredEventItemListener listener) {
        if (eventListeners == null)
            return false;
        return eventListeners.remove(listener);
    }

    /**
     * Set the event filter. To change the filter at the Server, the method
     * Subscription.updateItems() must be called.
     * 
     * @param eventFilter
     *            describes the filter used with the events. If {@code null},
     *            then a default filter will be set using
     *            {@link #createDefaultEventFilter()}, which selects only the
     *            basic event properties (as defined in
     *            {@link #setDefaultEventFields(QualifiedName[])} and no
     *            where-clause. You must call the getEventFilter and modify its
     *            values in order to select fields and set the where-clause
     *            conditions.
     * @see Subscription#updateCurrentParameters()
     */
    public void setEventFilter(EventFilter eventFilter) throws StatusException {
        // The default filter is built from the default fields current at the time of this call.
        if (eventFilter == null)
            eventFilter = createDefaultEventFilter();
        setFilter(eventFilter);
    }

    protected void doEvent(Variant[] eventFields) {
        if (eventListeners != null)
            for (MonitoredEventItemListener l : eventListeners) {
                // An exception from one listener is logged and does not stop the remaining
                // listeners.
                try {
                    l.onEvent(this, eventFields);
                } catch (Exception e) {
                    logger.error("Exception while calling onEvent with listener="
                            + l, e);
                    e.printStackTrace();
                }
            }
    }

    @Override
    protected long getDefaultQueueSize() {
        // The largest unsigned 32-bit value, 4294967295, so event items request the largest
        // possible queue by default.
        return UnsignedInteger.MAX_VALUE.getValue();
    }

}
