/*
 * Represents a client-side OPC UA subscription. It keeps the monitored items in the inherited
 * items map in step with the server, using CreateMonitoredItems, ModifyMonitoredItems,
 * SetMonitoringMode and DeleteMonitoredItems on the client's session channel, and turns publish
 * responses into listener callbacks. onPublishResponse only queues each notification message by
 * sequence number, trims the queue and wakes the client. handleNotificationDatas later drains the
 * queue in ascending order, calls republish to fill gaps after lastSequenceNumber, and hands data,
 * event and status changes to handleNotificationData. Parameter changes wait while the inherited
 * updateCount is non-zero; applyUpdates then pushes subscription, item and monitoring-mode changes
 * in that order.
 */
package com.galbevo.ua.client;

import com.galbevo.ua.MonitoredItemBase;
import com.galbevo.ua.ServiceException;
import com.galbevo.ua.StatusException;
import com.galbevo.ua.SubscriptionBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;
import org.opcfoundation.ua.application.SessionChannel;
import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.ExtensionObject;
import org.opcfoundation.ua.builtintypes.ServiceResponse;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedByte;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.builtintypes.Variant;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.CreateMonitoredItemsResponse;
import org.opcfoundation.ua.core.DataChangeNotification;
import org.opcfoundation.ua.core.DeleteMonitoredItemsResponse;
import org.opcfoundation.ua.core.EventFieldList;
import org.opcfoundation.ua.core.EventNotificationList;
import org.opcfoundation.ua.core.ModifyMonitoredItemsResponse;
import org.opcfoundation.ua.core.MonitoredItemCreateRequest;
import org.opcfoundation.ua.core.MonitoredItemCreateResult;
import org.opcfoundation.ua.core.MonitoredItemModifyRequest;
import org.opcfoundation.ua.core.MonitoredItemModifyResult;
import org.opcfoundation.ua.core.MonitoredItemNotification;
import org.opcfoundation.ua.core.MonitoringFilterResult;
import org.opcfoundation.ua.core.MonitoringMode;
import org.opcfoundation.ua.core.MonitoringParameters;
import org.opcfoundation.ua.core.NotificationData;
import org.opcfoundation.ua.core.NotificationMessage;
import org.opcfoundation.ua.core.PublishResponse;
import org.opcfoundation.ua.core.ReadValueId;
import org.opcfoundation.ua.core.RepublishResponse;
import org.opcfoundation.ua.core.ResponseHeader;
import org.opcfoundation.ua.core.SetMonitoringModeResponse;
import org.opcfoundation.ua.core.StatusChangeNotification;
import org.opcfoundation.ua.core.StatusCodes;
import org.opcfoundation.ua.core.SubscriptionAcknowledgement;
import org.opcfoundation.ua.core.TimestampsToReturn;
import org.opcfoundation.ua.core.TransferSubscriptionsResponse;
import org.opcfoundation.ua.encoding.DecodingException;
import org.opcfoundation.ua.encoding.EncodingException;
import org.opcfoundation.ua.utils.AttributesUtil;

public class Subscription extends SubscriptionBase {
  /**
   * Shared zero-length array stored in pendingNotifications for messages without notification
   * data, so queued values are never null; handleNotificationDatas treats such an entry as a
   * keep-alive and fires onAlive.
   */
  private static final ExtensionObject[] emptyNotificationData = new ExtensionObject[0];

  private static final Logger logger = Logger.getLogger(Subscription.class);

  /**
   * Copy-on-write, so the fire methods iterate a snapshot and a listener may add or remove
   * listeners from inside its callback without disturbing the loop.
   */
  private final List<SubscriptionAliveListener> aliveListeners = new CopyOnWriteArrayList<SubscriptionAliveListener>();

  /**
   * Filled only by transferTo from the first TransferSubscriptions result; stays null until a
   * transfer to a connected client succeeds.
   */
  private UnsignedInteger[] availableSequenceNumbers;

  private UaClient client;

  private DiagnosticInfo diagnosticInfo;

  /**
   * Time the last queued publish message was processed by handleNotificationDatas; checkTimeout
   * measures from it, and null (initially or after reset) disables the timeout check.
   */
  private volatile Calendar lastAlive;

  /**
   * Diagnostics array from the last response passed to checkServiceResult; checkOperationResult
   * attaches only its first element to the StatusException it throws.
   */
  private DiagnosticInfo[] lastOperationDiagnostics;

  /**
   * Highest sequence number whose notification data has been handled; zero means none yet, which
   * makes handleNotificationDatas accept any number. Volatile so writes by handleNotificationDatas
   * or republish are seen by onPublishResponse if it runs on another thread.
   */
  private volatile UnsignedInteger lastSequenceNumber = UnsignedInteger.ZERO;

  /**
   * Set by checkServiceResult; getLastServiceDiagnostics and getLastServiceResult read through it,
   * so they need at least one checked service response first.
   */
  private ResponseHeader lastResponseHeader;

  /**
   * Largest number of messages kept in pendingNotifications. With 100, a 101st queued message
   * makes onPublishResponse drop the lowest sequence number and report it through
   * fireBufferOverflow.
   */
  private int notificationBufferSize = 100;

  private final List<SubscriptionNotificationListener> notificationListeners = new CopyOnWriteArrayList<SubscriptionNotificationListener>();

  /**
   * Sorted by sequence number, so pollFirstEntry always yields the oldest message; a repeated
   * sequence number replaces the earlier data. A concurrent map because onPublishResponse adds
   * while handleNotificationDatas removes.
   */
  private final ConcurrentSkipListMap<UnsignedInteger, ExtensionObject[]> pendingNotifications = new ConcurrentSkipListMap<UnsignedInteger, ExtensionObject[]>();

  /**
   * When false, republish never calls the Republish service and only reports the whole gap once
   * through fireMissingData.
   */
  private boolean retransmissionEnabled = true;

  /**
   * Replaced by each StatusChangeNotification; the previous value is passed to listeners as the
   * old status.
   */
  private StatusCode status = StatusCode.GOOD;

  /**
   * Changed only through setTimeout, which notifies listeners on a false-to-true transition.
   */
  private volatile boolean timeout;

  /**
   * Sent with every CreateMonitoredItems and ModifyMonitoredItems request.
   */
  private TimestampsToReturn timestampsToReturn = TimestampsToReturn.Source;

  /**
   * Whether parameters have been changed that should be taken into use by the server
   */
  protected boolean modified;

  /**
   * Subscription object with default values.
   */
  public Subscription() {
    // Publishing enabled, 1000 ms interval, lifetime count 60, keep-alive count 20, no explicit
    // per-publish notification count (0) and priority 0; with these, checkTimeout allows 1000 × 20
    // × 1.3 = 26000 ms of silence.
    this(true, 1000.0, 60, 20, 0, 0);
  }

  public Subscription(final Boolean publishingEnabled, final Double publishingInterval,
      final long lifetimeCount, final long maxKeepAliveCount,
      final long maxNotificationsPerPublish, final int priority) {
    // The subscription id is passed as null, so a new subscription reports isConnected false until
    // an id is assigned.
    super(null, publishingEnabled, publishingInterval, UnsignedInteger.valueOf(lifetimeCount),
        UnsignedInteger.valueOf(maxKeepAliveCount),
        UnsignedInteger.valueOf(maxNotificationsPerPublish), UnsignedByte.valueOf(priority));
  }

  /**
   * Same settings as the other constructor but in a different argument order, so callers switching
   * between them must reorder their arguments.
   */
  public Subscription(final UnsignedInteger maxNotificationsPerPublish,
      final UnsignedInteger lifetimeCount, final UnsignedInteger maxKeepAliveCount,
      final Double publishingInterval, final Boolean publishingEnabled, final UnsignedByte priority) {
    super(null, publishingEnabled, publishingInterval, lifetimeCount, maxKeepAliveCount,
        maxNotificationsPerPublish, priority);
  }

  /**
   * A listener already present is not added twice; a null listener throws NullPointerException
   * from hasAliveListener.
   */
  public void addAliveListener(final SubscriptionAliveListener listener) {
    if (!hasAliveListener(listener)) {
      aliveListeners.add(listener);
    }
  }

  /**
   * Registers the item locally and links it to this subscription before any server call, so it
   * stays in the map even if creation fails. When no server request is sent, createMonitoredItems
   * returns null and the item is created later, for example by createItems. Only the single
   * result's status is checked, through the client.
   */
  public void addItem(final MonitoredItem item) throws ServiceException, StatusException {
    addItem(item, item.getClientHandle());
    item.setSubscription(this);
    try {
      final CreateMonitoredItemsResponse response = createMonitoredItems(item);
      if (response != null) {
        client.checkStatus(response.getResults()[0].getStatusCode());
      }
    } catch (final ServiceException e) {
      throw e;
    } catch (final StatusException e) {
      throw e;
    }
  }

  /**
   * @return the results corresponding to the given items.
   */
  public MonitoredItemCreateResult[] addItems(final MonitoredItem... items) throws ServiceException {
    // Every item is registered locally first, then one CreateMonitoredItems request covers the
    // whole batch; per-item failures are not thrown but returned in the order of the arguments,
    // and the result is null when nothing was sent.
    for (int i = 0; i < items.length; i++) {
      addItem(items[i], items[i].getClientHandle());
      items[i].setSubscription(this);
    }
    final CreateMonitoredItemsResponse response = createMonitoredItems(items);
    if (response != null) {
      return response.getResults();
    }
    return null;
  }

  public void addNotificationListener(final SubscriptionNotificationListener listener) {
    if (!hasNotificationListener(listener)) {
      notificationListeners.add(listener);
    }
  }

  public SubscriptionAliveListener[] getAliveListeners() {
    // Returns a copy, so changing the returned array does not change the registered listeners.
    return aliveListeners.toArray(new SubscriptionAliveListener[aliveListeners.size()]);
  }

  public UnsignedInteger[] getAvailableSequenceNumbers() {
    return availableSequenceNumbers;
  }

  public UaClient getClient() {
    return client;
  }

  public DiagnosticInfo getDiagnosticInfo() {
    return diagnosticInfo;
  }

  public Calendar getLastAlive() {
    return lastAlive;
  }

  public DiagnosticInfo[] getLastOperationDiagnostics() {
    return lastOperationDiagnostics;
  }

  public UnsignedInteger getLastSequenceNumber() {
    return lastSequenceNumber;
  }

  public DiagnosticInfo getLastServiceDiagnostics() {
    return lastResponseHeader.getServiceDiagnostics();
  }

  public StatusCode getLastServiceResult() {
    return lastResponseHeader.getServiceResult();
  }

  public int getNotificationBufferSize() {
    return notificationBufferSize;
  }

  public SubscriptionNotificationListener[] getNotificationListeners() {
    return notificationListeners.toArray(new SubscriptionNotificationListener[notificationListeners.size()]);
  }

  public StatusCode getStatus() {
    return status;
  }

  public TimestampsToReturn getTimestampsToReturn() {
    return timestampsToReturn;
  }

  public boolean hasAliveListener(final SubscriptionAliveListener listener) {
    // Rejecting null here also protects addAliveListener and the fire loops from null entries.
    if (listener == null) {
      throw new NullPointerException("null listener not allowed");
    }
    return aliveListeners.contains(listener);
  }

  public boolean hasNotificationListener(final SubscriptionNotificationListener listener) {
    if (listener == null) {
      throw new NullPointerException("null listener not allowed");
    }
    return notificationListeners.contains(listener);
  }

  /**
   * Whether the subscription is currently connected to the server, i.e. it has a non-zero
   * subscription id.
   *
   * @return true, if connected
   */
  public boolean isConnected() {
    // Looks only at the subscription id, not at the client session; serverConnected checks the
    // client instead, and the two are used by different methods.
    final UnsignedInteger subscriptionId = getSubscriptionId();
    if (subscriptionId == null || subscriptionId.equals(UnsignedInteger.ZERO)) {
      return false;
    }
    return true;
  }

  public boolean isModified() {
    return modified;
  }

  public boolean isRetransmissionEnabled() {
    return retransmissionEnabled;
  }

  public boolean isTimeout() {
    return timeout;
  }

  public String itemsToString() {
    return items.toString();
  }

  /**
   * Read the values of the items in this Subscription.
   *
   * @return the values of the items, in the order that they have in the array.
   */
  public DataValue[] readAll(final Double maxAge, final TimestampsToReturn ttr)
      throws ServiceException {
    final MonitoredItemBase[] allItems = getItems();
    // ids keeps the index positions of getItems(); entries for items that are not data items are
    // left null.
    final ReadValueId[] ids = new ReadValueId[allItems.length];
    MonitoredItemBase item;
    for (int i = 0; i < allItems.length; i++) {
      item = allItems[i];
      if (item instanceof MonitoredDataItem) {
        final MonitoredDataItem dataItem = (MonitoredDataItem) item;
        ids[i] = new ReadValueId(dataItem.getNodeId(), dataItem.getAttributeId(), dataItem.getIndexRange(),
            dataItem.getDataEncoding());
      }
    }
    // Needs a client to be set; the read uses the caller's maxAge and timestamps, not
    // timestampsToReturn.
    return client.read(maxAge, ttr, ids).getResults();
  }

  public void removeAliveListener(final SubscriptionAliveListener listener) {
    this.aliveListeners.remove(listener);
  }

  @Override
  public MonitoredItemBase removeItem(final MonitoredItemBase item) throws ServiceException,
  StatusException {
    if (logger.isDebugEnabled()) {
      logger.debug("removeItem: " + item);
    }
    // Delegates to the handle-based overload, which does both the local and the server removal.
    return removeItem(item.getClientHandle());
  }

  @Override
  public MonitoredItemBase removeItem(final UnsignedInteger clientHandle)
      throws ServiceException, StatusException {
    // Local removal comes first, so the item leaves the map even if the server delete then fails.
    // A bad result for the single item becomes a StatusException; whatever happens, the finally
    // block resets the item's monitored item id to zero so it can later be created again.
    final MonitoredItemBase item = super.removeItem(clientHandle);
    try {
      final DeleteMonitoredItemsResponse response = item == null ? null : deleteMonitoredItems(item);
      if (response != null) {
        if (response.getResults()[0].isBad()) {
          throw new StatusException(response.getResults()[0]);
        }
      }
    } finally {
      if (item != null) {
        ((MonitoredItem) item).setMonitoredItemId(UnsignedInteger.ZERO);
      }
    }
    return item;
  }

  public StatusCode[] removeItems() throws ServiceException {
    // Null makes the overload remove every current item.
    return removeItems(null);
  }

  public StatusCode[] removeItems(MonitoredItemBase... items) throws ServiceException {
    // Stays null when no server request is sent, for example when the subscription has no id.
    StatusCode[] results = null;

    if (items == null) {
      items = getItems();
    }
    // Each item is removed locally first; a StatusException from that step is ignored so the
    // remaining items are still processed.
    for (final MonitoredItemBase item : items) {
      try {
        if (item != null) {
          super.removeItem(item.getClientHandle());
        }
      } catch (final StatusException e1) {
      }
    }
    try {
      // One DeleteMonitoredItems request covers all given items; the monitored item ids are reset
      // in the finally block even if the request fails.
      final DeleteMonitoredItemsResponse response = deleteMonitoredItems(items);
      if (response != null) {
        results = response.getResults();
      }
    } finally {
      for (final MonitoredItemBase item : items) {
        if (item != null) {
          ((MonitoredItem) item).setMonitoredItemId(UnsignedInteger.ZERO);
        }
      }
    }
    return results;
  }

  public void removeNotificationListener(final SubscriptionNotificationListener listener) {
    notificationListeners.remove(listener);
  }

  public void setMonitoringMode(final MonitoringMode monitoringMode) throws ServiceException {
    // While the inherited update counter is raised, itemChanged and monitoringModeChanged skip
    // their server calls, so per-item changes in the loop do not each cause a request.
    beginUpdate();
    try {
      for (final MonitoredItemBase item : items.values()) {
        item.setMonitoringMode(monitoringMode);
      }
    } finally {
      endUpdate();
    }
  }

  public void setNotificationBufferSize(final int notificationBufferSize) {
    // Takes effect on the next onPublishResponse, which trims the queue down to the new size.
    this.notificationBufferSize = notificationBufferSize;
  }

  public void setRetransmissionEnabled(final boolean retransmissionEnabled) {
    this.retransmissionEnabled = retransmissionEnabled;
  }

  public void setTimestampsToReturn(final TimestampsToReturn timestampsToReturn) {
    this.timestampsToReturn = timestampsToReturn;
  }

  /**
   * Transfer the subscription to the given client. After succesfully transfer, this subscription
   * will be active in, and used by, the new client. Also the availableSequenceNumbers will be
   * updated.
   */
  public void transferTo(final UaClient newclient) throws ServiceException, StatusException {
    // Transferring to the current client is a no-op.
    if (client == newclient) {
      return;
    }
    // Without a subscription id only the client reference changes. With an id but a disconnected
    // new client, the subscription moves between the clients' lists but no TransferSubscriptions
    // call is made.
    if (isConnected()) {
      if (newclient.isConnected()) {
        final UnsignedInteger subscriptionId = getSubscriptionId();
        final UnsignedInteger[] subscriptionIds = new UnsignedInteger[] { subscriptionId };
        TransferSubscriptionsResponse response;
        try {
          final SessionChannel channel = newclient.getSessionChannel();
          // The true argument is sendInitialValues, asking the server to resend current values to
          // the new session.
          response = channel.TransferSubscriptions(newclient.defaultRequestHeader(),
              subscriptionIds, true);
        } catch (final ServiceFaultException e) {
          throw new ServiceException(e);
        } catch (final ServiceResultException e) {
          throw new ServiceException(e);
        }
        // Service and operation results are checked before availableSequenceNumbers or the client
        // lists change, so a failed transfer leaves the subscription with its old client.
        checkServiceResult(response, response.getDiagnosticInfos());
        checkOperationResult(response.getResults()[0].getStatusCode());
        availableSequenceNumbers = response.getResults()[0].getAvailableSequenceNumbers();
      }
      if (client != null) {
        // Moves the subscription between the clients' subscription lists so that the new client
        // handles it from now on.
        client.subscriptions.remove(this);
      }
      newclient.subscriptions.add(this);
    }
    setClient(newclient);
  }

  public void updateItems() throws ServiceException {
    // Only items flagged as modified are sent, in one ModifyMonitoredItems request; it is skipped
    // when the list is empty or no client is connected.
    final List<MonitoredItem> updated = new ArrayList<MonitoredItem>();

    for (final MonitoredItemBase item : items.values()) {
      final MonitoredItem mi = (MonitoredItem) item;
      if (mi.isModified()) {
        updated.add(mi);
      }
    }
    modifyMonitoredItems(updated);
    // Flags are cleared only after modifyMonitoredItems returns, so a thrown ServiceException
    // leaves them set for a later retry.
    for (final MonitoredItem item : updated) {
      item.clearModified();
    }
  }

  public void updateMonitoringModes() throws ServiceException {
    // One SetMonitoringMode request per mode that has changed items; for example, two items
    // switched to Reporting and one to Disabled produce two requests, and modes with no changed
    // items send nothing.
    for (final MonitoringMode mode : MonitoringMode.values()) {
      final List<MonitoredItem> updated = new ArrayList<MonitoredItem>();
      for (final MonitoredItemBase item : items.values()) {
        final MonitoredItem mi = (MonitoredItem) item;
        if (mi.isMonitoringModeModified() && mi.getMonitoringMode().equals(mode)) {
          updated.add(mi);
        }
      }
      setMonitoringMode(mode, updated);
      for (final MonitoredItem item : updated) {
        item.clearModified();
      }
    }
  }

  /**
   * Returns null when the server gave no filter result or it cannot be decoded; a decode failure
   * is only logged, so it never stops result processing.
   */
  private static MonitoringFilterResult decodeFilterResult(final MonitoredItem item,
      final ExtensionObject filterResult) {
    MonitoringFilterResult result = null;
    if (filterResult != null) {
      try {
        result = (MonitoringFilterResult) filterResult.decode();
      } catch (final DecodingException e) {
        logger.info("Cannot decode FilterResult of item " + item.getNodeId(), e);
      }
    }
    return result;
  }

  /**
   * Fills the gap after lastSequenceNumber up to and including sequenceNumber, one Republish
   * request per number, and advances lastSequenceNumber as it goes.
   */
  private void republish(final long sequenceNumber) throws ServerConnectionException,
  ServiceException {
    // Without retransmission or a subscription id, the whole gap is reported once with a suggested
    // number of 0, and lastSequenceNumber is left unchanged.
    if (!isRetransmissionEnabled() || !isConnected()) {
      if (lastSequenceNumber != null && lastSequenceNumber.getValue() < sequenceNumber) {
        fireMissingData(lastSequenceNumber, sequenceNumber, 0, null);
      }
      return;
    }
    // Each pass first advances lastSequenceNumber by one and then requests that number; the loop
    // ends once it reaches sequenceNumber.
    while (lastSequenceNumber != null && lastSequenceNumber.getValue() < sequenceNumber) {
      logger.info("doRepublish: lastSequenceNumber=" + lastSequenceNumber + " sequenceNumber="
          + sequenceNumber);
      // Note that we increment the expected sequence number first, as the
      // lastSequenceNumber is the latest received notification with a
      // valid data, which
      // does not need to be retransmitted.
      lastSequenceNumber = lastSequenceNumber.add(1);

      RepublishResponse response = null;
      StatusCode serviceResult = null;
      try {
        final SessionChannel channel = client.getSessionChannel();
        // lastSequenceNumber has already been advanced by one when this early return happens.
        if (channel == null) {
          return;
        }
        response = channel.Republish(client.defaultRequestHeader(),
            getSubscriptionId(), lastSequenceNumber);
        // The result comes either from the response header or from the exception, so serviceResult
        // is set on each path through the try.
        serviceResult = response.getResponseHeader().getServiceResult();
      } catch (final ServiceFaultException e) {
        serviceResult = e.getStatusCode();
      } catch (final ServiceResultException e) {
        serviceResult = e.getStatusCode();
      }
      if (serviceResult.isBad()) {
        logger.info("doRepublish: serviceResult=" + serviceResult);
      } else {
        if (logger.isDebugEnabled()) {
          logger.debug("doRepublish: serviceResult=" + serviceResult);
        }
      }
      // Handle missing data
      if (serviceResult.getValue().equals(StatusCodes.Bad_MessageNotAvailable)) {
        // The server no longer holds this message, so the loop jumps ahead to the midpoint.
        // Example: lastSequenceNumber 11 after the increment and sequenceNumber 20 give (20 + 11)
        // / 2 = 15; numbers 12 to 15 are skipped and the next pass requests 16.
        long newSequenceNumber = (sequenceNumber + lastSequenceNumber.getValue()) / 2;
        if (logger.isDebugEnabled()) {
          logger.debug("doRepublish: newSequenceNumber=" + newSequenceNumber);
        }
        final long newSequenceNumber2 =
            fireMissingData(lastSequenceNumber, sequenceNumber, newSequenceNumber, serviceResult);
        // A listener's suggestion replaces the midpoint only if it is positive, different from it
        // and below sequenceNumber.
        if (newSequenceNumber2 > 0) {
          if (newSequenceNumber2 != newSequenceNumber && newSequenceNumber2 < sequenceNumber) {
            if (logger.isDebugEnabled()) {
              logger.debug("doRepublish: (modified) newSequenceNumber=" + newSequenceNumber);
            }
            newSequenceNumber = newSequenceNumber2;
          }
        }
        // Example: lastSequenceNumber 20 after the increment and sequenceNumber 20 give 20, so the
        // loop ends.
        if (newSequenceNumber >= sequenceNumber) {
          if (logger.isDebugEnabled()) {
            logger.debug("doRepublish: break; newSequenceNumber >= sequenceNumber");
          }
          break;
        }
        lastSequenceNumber = UnsignedInteger.valueOf(newSequenceNumber);
        continue;
      }
      // Any other failure leaves response null; the gap is reported, the listeners' suggestion is
      // ignored, and the loop continues with the next number.
      if (response == null) {
        logger.info("doRepublish: serviceResult=" + serviceResult);
        fireMissingData(lastSequenceNumber, sequenceNumber, 0, serviceResult);
      }
      if (response != null) {
        final NotificationMessage message = response.getNotificationMessage();
        final ExtensionObject[] notificationDatas = message.getNotificationData();
        if (notificationDatas != null && notificationDatas.length > 0) {
          handleNotificationData(notificationDatas);
        }

        // Queues an acknowledgement of this sequence number on the client after the data has been
        // handled.
        client.addSubscriptionAck(new SubscriptionAcknowledgement(getSubscriptionId(),
            lastSequenceNumber));
      }
    }
  }

  /**
   * Decodes each ExtensionObject and dispatches it by type. Null entries are skipped; a decode
   * failure is reported through fireError and that entry gets no fireNotification.
   */
  private void handleNotificationData(final ExtensionObject[] notificationDatas) {
    if (logger.isDebugEnabled()) {
      logger.debug("handleNotificationData: notificationDatas.length=" + notificationDatas.length);
    }
    for (final ExtensionObject o : notificationDatas) {
      if (o == null) {
        if (logger.isDebugEnabled()) {
          logger.debug("handleNotificationData: o=null");
        }
        continue;
      }
      NotificationData notificationData;
      try {
        notificationData = (NotificationData) o.decode();
      } catch (final DecodingException e) {
        logger.info("handleNotificationData: Failed to decode notification " + o + ": " + e);
        fireError(o, e);
        continue;
      }
      if (notificationData instanceof DataChangeNotification) {
        final DataChangeNotification dataChangeNotification =
            (DataChangeNotification) notificationData;

        if (logger.isDebugEnabled()) {
          logger.debug("handleNotificationData: dataChangeNotification.length="
              + dataChangeNotification.getMonitoredItems().length);
        }
        for (final MonitoredItemNotification monitoredItemNotification : dataChangeNotification
            .getMonitoredItems()) {
          if (logger.isDebugEnabled()) {
            logger.debug("handleNotificationData: MonitoredItemNotification ClientHandle="
                + monitoredItemNotification.getClientHandle() + " Value="
                + monitoredItemNotification.getValue());
          }
          try {
            // Notifications are matched to items by client handle, the value given in
            // getMonitoringParameters; a handle that belongs to an event item ends in the
            // ClassCastException branch.
            final MonitoredDataItem item =
                (MonitoredDataItem) getItem(monitoredItemNotification.getClientHandle());
            if (logger.isDebugEnabled()) {
              logger.debug("item=" + item);
            }
            // Listeners are called before the value is stored on the item.
            fireDataChange(item, monitoredItemNotification.getValue());
            item.setValue(monitoredItemNotification.getValue());
          } catch (final StatusException e) {
            if (logger.isDebugEnabled()) {
              logger.debug("handleNotificationData: " + e);
            }
            // If we are not connected, this is most likely because
            // we are closing and items have been emptied already
            if (!isConnected()) {
              break;
            }
            if (e.getStatusCode().getValue().equals(StatusCodes.Bad_MonitoredItemIdInvalid)) {
              logger.info("handleNotificationData: unknown clientHandle="
                  + monitoredItemNotification.getClientHandle() + " subscriptionId="
                  + getSubscriptionId());
            }
            fireError(monitoredItemNotification, e);
          } catch (final ClassCastException e) {
            if (logger.isDebugEnabled()) {
              logger.debug("handleNotificationData: " + e);
            }
            fireError(monitoredItemNotification, e);
          }
        }
      } else if (notificationData instanceof StatusChangeNotification) {
        final StatusChangeNotification statusChangeNotification =
            (StatusChangeNotification) notificationData;
        // Status and diagnostics are replaced before listeners run, and the previous status is
        // kept only to pass as the old value.
        final StatusCode oldStatus = status;
        status = statusChangeNotification.getStatus();
        diagnosticInfo = statusChangeNotification.getDiagnosticInfo();
        if (logger.isDebugEnabled()) {
          logger.debug("handleNotificationData: statusChange status=" + status + " diagnosticInfo="
              + diagnosticInfo);
        }
        try {
          fireStatusChange(oldStatus, status, diagnosticInfo);
        } catch (final ClassCastException e) {
          if (logger.isDebugEnabled()) {
            logger.debug("handleNotificationData: " + e);
          }
          fireError(statusChangeNotification, e);
        }
      } else if (notificationData instanceof EventNotificationList) {
        final EventNotificationList eventNotificationList = (EventNotificationList) notificationData;
        final EventFieldList[] events = eventNotificationList.getEvents();
        if (events != null) {
          if (logger.isDebugEnabled()) {
            logger.debug("handleNotificationData: events.length=" + events.length);
          }
          // Unlike data changes, a lookup failure here never ends the loop early; every event
          // field list gets either an event callback or an error callback.
          for (final EventFieldList eventFieldList : events) {
            if (eventFieldList != null) {
              try {
                final MonitoredEventItem item =
                    (MonitoredEventItem) getItem(eventFieldList.getClientHandle());
                final Variant[] eventFields = eventFieldList.getEventFields();
                if (logger.isDebugEnabled()) {
                  logger.debug("handleNotificationData: EventFieldList clientHandle="
                      + eventFieldList.getClientHandle() + " itemId=" + item.getMonitoredItemId()
                      + " nodeId=" + item.getNodeId() + " eventFields="
                      + Arrays.toString(eventFieldList.getEventFields()));
                }

                fireEvent(item, eventFields);
                item.doEvent(eventFields);
              } catch (final StatusException e) {
                if (logger.isDebugEnabled()) {
                  logger.debug("handleNotificationData: " + e);
                }
                if (e.getStatusCode().getValue().equals(StatusCodes.Bad_MonitoredItemIdInvalid)) {
                  logger.info("handleNotificationData: unknown clientHandle="
                      + eventFieldList.getClientHandle());
                }
                fireError(eventFieldList, e);
              } catch (final ClassCastException e) {
                if (logger.isDebugEnabled()) {
                  logger.debug("handleNotificationData: " + e);
                }
                fireError(eventFieldList, e);
              }
            }
          }
        }
      }
      // Every decoded notification, of whatever type, also reaches onNotificationData after its
      // type-specific callbacks.
      fireNotification(notificationData);
    }
  }

  @Override
  protected void applyUpdates() throws ServiceException {
    // The base class runs first; the server calls follow only when no update batch is still open.
    // The order matters: subscription settings first, then item parameters, then monitoring modes.
    super.applyUpdates();

    if (this.updateCount == 0) {
      updateSubscription();
      updateItems();
      updateMonitoringModes();
    }
  }

  protected void checkOperationResult(final StatusCode statusCode) throws StatusException {
    // Only the first diagnostic of the last checked response is attached, whichever operation
    // failed.
    if (statusCode.isBad()) {
      if (lastOperationDiagnostics == null || lastOperationDiagnostics.length == 0) {
        throw new StatusException(statusCode);
      }
      throw new StatusException(statusCode, lastOperationDiagnostics[0]);
    }
  }

  protected void checkServiceResult(final ServiceResponse response,
      final DiagnosticInfo[] diagnosticInfos) throws ServiceException {
    // Header and diagnostics are stored before the check, so the getters describe a failed
    // response as well.
    lastResponseHeader = response.getResponseHeader();
    lastOperationDiagnostics = diagnosticInfos;
    if (getLastServiceResult().isBad()) {
      throw new ServiceException(getLastServiceResult());
    }
  }

  protected void checkTimeout() {
    final Calendar lastAlive = getLastAlive();
    if (lastAlive != null) {
      final long l =
          Calendar.getInstance().getTimeInMillis() - lastAlive.getTimeInMillis();
      // Timeout means more than 1.3 keep-alive periods of silence: with a 1000 ms interval and
      // keep-alive count 20, over 26000 ms since lastAlive.
      final boolean timeout = l > getPublishingInterval() * getMaxKeepAliveCount() * 1.3;
      if (timeout) {
        if (logger.isDebugEnabled()) {
          logger.debug("checkTimeout: msAfterLastAlive=" + l);
        }
      }
      // Also resets the flag to false once messages arrive again, so a later silence can fire
      // onTimeout again.
      setTimeout(timeout);
    }
  }

  protected void createItems() throws ServiceException {
    // Sends every locally registered item in one request, for example after the subscription has
    // got its server id.
    createMonitoredItems(items.values().toArray(new MonitoredItemBase[items.size()]));
  }

  /**
   * Ask the server to create the items given as a parameter.
   *
   * @param monitoredItems
   *          The items to create in the server
   * @return CreateMonitoredItemsResponse, or null if nothing was sent
   */
  protected CreateMonitoredItemsResponse createMonitoredItems(final MonitoredItemBase... monitoredItems)
      throws ServiceException {
    // Checks the client's connection rather than the subscription id, and sends nothing for an
    // empty argument list.
    if (!serverConnected() || monitoredItems.length <= 0) {
      return null;
    }
    if (logger.isDebugEnabled()) {
      logger.debug("createMonitoredItems: "
          + (monitoredItems.length < 100 ? Arrays.toString(monitoredItems) : monitoredItems.length
              + " items"));
    }
    final MonitoredItemCreateRequest[] createRequest =
        new MonitoredItemCreateRequest[monitoredItems.length];
    // Request i is built from item i, so the results below are matched back to the items by index.
    for (int i = 0; i < monitoredItems.length; i++) {
      final MonitoredItemBase item = monitoredItems[i];
      final ReadValueId readValueId =
          new ReadValueId(item.getNodeId(), item.getAttributeId(), item.getIndexRange(),
              item.getDataEncoding());

      // CHECKSTYLE:OFF
      final MonitoringParameters parameters = getMonitoringParameters(item);
      // CHECKSTYLE:ON
      createRequest[i] = new MonitoredItemCreateRequest(readValueId, item.getMonitoringMode(),
          parameters);
    }
    CreateMonitoredItemsResponse response;
    try {
      final SessionChannel channel = client.getSessionChannel();
      response = channel.CreateMonitoredItems(client.defaultRequestHeader(), getSubscriptionId(),
          getTimestampsToReturn(), createRequest);
    } catch (final ServiceFaultException e) {
      throw new ServiceException(e);
    } catch (final ServiceResultException e) {
      throw new ServiceException(e);
    }
    checkServiceResult(response, response.getDiagnosticInfos());
    // Per-item failures are not thrown: each item takes the server-assigned id, its status as
    // error code, the decoded filter result, the revised queue size and, for data items, the
    // revised sampling interval.
    for (int i = 0; i < monitoredItems.length; i++) {
      final MonitoredItem item = (MonitoredItem) monitoredItems[i];
      // CHECKSTYLE:OFF
      final MonitoredItemCreateResult result = response.getResults()[i];
      // CHECKSTYLE:ON
      final UnsignedInteger itemId = result.getMonitoredItemId();
      if (logger.isDebugEnabled()) {
        logger.debug("createMonitoredItems: i=" + i + " monitoredItemId=" + itemId);
      }
      item.setMonitoredItemId(itemId);
      final MonitoringFilterResult filterResult = decodeFilterResult(item, result.getFilterResult());

      item.setErrorCode(result.getStatusCode());
      item.setFilterResult(filterResult);
      item.setRevisedQueueSize(result.getRevisedQueueSize());
      if (item instanceof MonitoredDataItem) {
        ((MonitoredDataItem) item).setRevisedSamplingInterval(result.getRevisedSamplingInterval());
      }
    }
    return response;
  }

  /**
   * Ask the server to delete the items given as a parameter.
   *
   * @param monitoredItems
   *          The items to delete in the server
   */
  protected DeleteMonitoredItemsResponse deleteMonitoredItems(
      final MonitoredItemBase... monitoredItems) throws ServiceException {
    // Unlike create and modify, this checks the subscription id rather than the client connection.
    if (!isConnected() || monitoredItems.length <= 0) {
      return null;
    }
    // Sends the items' current monitored item ids, so it must run before those ids are reset to
    // zero.
    final UnsignedInteger[] itemIds = new UnsignedInteger[monitoredItems.length];
    for (int i = 0; i < monitoredItems.length; i++) {
      itemIds[i] = monitoredItems[i].getMonitoredItemId();
    }

    DeleteMonitoredItemsResponse response;
    try {
      if (logger.isDebugEnabled()) {
        logger.debug("DeleteMonitoredItems");
      }
      final SessionChannel channel = client.getSessionChannel();
      response =
          channel.DeleteMonitoredItems(client.defaultRequestHeader(), getSubscriptionId(), itemIds);
      if (logger.isDebugEnabled()) {
        logger.debug("DeleteMonitoredItems: response=" + response);
      }
    } catch (final ServiceFaultException e) {
      throw new ServiceException(e);
    } catch (final ServiceResultException e) {
      throw new ServiceException(e);
    }
    checkServiceResult(response, response.getDiagnosticInfos());
    return response;
  }

  @Override
  protected void enabledChanged() throws ServiceException, StatusException {
    // Without a client the publishing change only stays local.
    if (client != null) {
      client.setPublishingMode(this);
    }
  }

  @Override
  protected void finalize() throws Throwable {
    if (logger.isDebugEnabled()) {
      logger.debug("Subscription finalize");
    }
    // Clears the inherited items map before the base finalizer runs.
    items.clear();
    super.finalize();
  }

  protected void fireAlive() {
    // Like every fire method here, a listener's exception is logged and printed, and the remaining
    // listeners are still called.
    for (final SubscriptionAliveListener l : aliveListeners) {
      if (l != null) {
        try {
          l.onAlive(this);
        } catch (final Exception e) {
          logger.error("Exception while calling onAlive with listener=" + l, e);
          e.printStackTrace();
        }
      }
    }
  }

  protected void fireBufferOverflow(final UnsignedInteger sequenceNumber,
      final ExtensionObject[] notificationData) {
    for (final SubscriptionNotificationListener l : notificationListeners) {
      if (l != null) {
        try {
          l.onBufferOverflow(this, sequenceNumber, notificationData);
        } catch (final Exception e) {
          logger.error("Exception while calling onBufferOverflow with listener=" + l, e);
          e.printStackTrace();
        }
      }
    }
  }

  protected void fireDataChange(final MonitoredDataItem item, final DataValue value) {
    for (final SubscriptionNotificationListener l : notificationListeners) {
      if (l != null) {
        try {
          l.onDataChange(this, item, value);
        } catch (final Exception e) {
          logger.error("Exception while calling onDataChange with listener=" + l, e);
          e.printStackTrace();
        }
      }
    }
  }

  protected void fireError(final Object data, final Exception e) {
    for (final SubscriptionNotificationListener l : notificationListeners) {
      if (l != null) {
        try {
          l.onError(this, data, e);
        } catch (final Exception e1) {
          logger.error("Exception while calling onError with listener=" + l, e1);
          e1.printStackTrace();
        }
      }
    }
  }

  protected void fireEvent(final MonitoredEventItem item, final Variant[] eventFields) {
    for (final SubscriptionNotificationListener l : notificationListeners) {
      if (l != null) {
        try {
          l.onEvent(this, item, eventFields);
        } catch (final Exception e) {
          logger.error("Exception while calling onEvent with listener=" + l, e);
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Calls listener's onMissingData with the given newSequenceNumber.
   *
   * @return the newSequenceNumber suggested, or a new suggestion from a listener.
   */
  protected long fireMissingData(final UnsignedInteger previousSequenceNumber,
      final long currentSequenceNumber, final long newSequenceNumber, final StatusCode statusCode) {
    // Suggestions chain: each listener receives the previous listener's return value. Example:
    // suggestion 15, first listener returns 17, second receives 17. A listener that throws leaves
    // the number unchanged.
    long number = newSequenceNumber;
    for (final SubscriptionNotificationListener l : notificationListeners) {
      try {
        number =
            l.onMissingData(previousSequenceNumber, currentSequenceNumber, number, statusCode);
      } catch (final Exception e) {
        logger.error("Exception while calling onMissingData with listener=" + l, e);
        e.printStackTrace();
      }
    }
    return number;
  }

  protected void fireNotification(final NotificationData notificationDataValue) {
    for (final SubscriptionNotificationListener l : notificationListeners) {
      if (l != null) {
        try {
          l.onNotificationData(this, notificationDataValue);
        } catch (final Exception e) {
          logger.error("Exception while calling onNotificationData with listener=" + l, e);
          e.printStackTrace();
        }
      }
    }
  }

  protected void fireStatusChange(final StatusCode oldStatus, final StatusCode newStatus,
      final DiagnosticInfo diagnosticInfo) {
    for (final SubscriptionNotificationListener l : notificationListeners) {
      if (l != null) {
        try {
          l.onStatusChange(this, oldStatus, newStatus, diagnosticInfo);
        } catch (final Exception e) {
          logger.error("Exception while calling onStatusChange with listener=" + l, e);
          e.printStackTrace();
        }
      }
    }
  }

  protected void fireTimeout() {
    for (final SubscriptionAliveListener l : aliveListeners) {
      if (l != null) {
        try {
          l.onTimeout(this);
        } catch (final Exception e) {
          logger.error("Exception while calling onTimeout with listener=" + l, e);
          e.printStackTrace();
        }
      }
    }
  }

  protected MonitoringParameters getMonitoringParameters(final MonitoredItemBase item) {
    ExtensionObject extensionObject;
    // CHECKSTYLE:OFF
    try {
      // The filter is binary encoded into an ExtensionObject, or null when the item has none; an
      // encoding failure becomes an IllegalArgumentException naming the node and attribute.
      extensionObject =
          item.getFilter() == null ? null : ExtensionObject.binaryEncode(item.getFilter());
    } catch (final EncodingException e1) {
      throw new IllegalArgumentException(String.format("Cannot encode filter of item {%s.%s}", item.getNodeId(),
          AttributesUtil.toString(item.getAttributeId())), e1);
    }
    // CHECKSTYLE:ON
    return new MonitoringParameters(
        item.getClientHandle(),
        Double.valueOf(item.getSamplingInterval()),
        extensionObject,
        UnsignedInteger.valueOf(item.getQueueSize()),
        Boolean.valueOf(item.isDiscardOldest())
        );
  }

  protected void handleNotificationDatas() throws ServerConnectionException, ServiceException {
    if (logger.isDebugEnabled()) {
      logger.debug("handleNotificationDatas: isConnected=" + isConnected());
    }
    Map.Entry<UnsignedInteger, ExtensionObject[]> entry = null;
    // Drains messages oldest first until the queue is empty, including any that arrive while it
    // runs.
    while ((entry = pendingNotifications.pollFirstEntry()) != null) {
      if (logger.isDebugEnabled()) {
        logger.debug("handleNotificationDatas: entry=" + entry);
      }
      final UnsignedInteger sequenceNumber = entry.getKey();
      final ExtensionObject[] notificationDatas = entry.getValue();
      long lastSeqNumber =
          lastSequenceNumber == null ? 0 : lastSequenceNumber.getValue();
      // Handle sequence number overflow
      final long half = UnsignedInteger.MAX_VALUE.getValue() / 2;
      // Detects wrap-around of the 32-bit counter: with lastSeqNumber 4294967290 and an incoming
      // 3, the difference exceeds half the range, so the rest up to the maximum is republished and
      // counting restarts from zero.
      final boolean isOverflow = (lastSeqNumber - sequenceNumber.getValue() > half);
      if (isOverflow) {
        if (logger.isDebugEnabled()) {
          logger.debug("onPublishResponse: need Republish: isOverflow");
        }
        republish(UnsignedInteger.MAX_VALUE.getValue());
        if (lastSeqNumber > half) {
          lastSequenceNumber = UnsignedInteger.ZERO;
          lastSeqNumber = 0;
        }
      }
      // Skip notifications that are already handled or too far ahead
      if (lastSeqNumber != 0 && (sequenceNumber.getValue() <= lastSeqNumber
          || (sequenceNumber.getValue() - lastSeqNumber >= half))) {
        continue;
      }
      if (logger.isDebugEnabled()) {
        logger.debug("onPublishResponse: need Republish? lastSeqNumber=" + lastSeqNumber
            + " VS. sequenceNumber=" + sequenceNumber.getValue());
      }
      // Republish the notifications missing before this one
      republish(sequenceNumber.getValue() - 1);
      // Only messages with data advance lastSequenceNumber; empty ones count as keep-alives and
      // fire onAlive instead.
      if (notificationDatas != null && notificationDatas.length > 0) {
        // Handle the NotificationData
        handleNotificationData(notificationDatas);
        lastSequenceNumber = sequenceNumber;
      } else {
        fireAlive();
      }
      // Any received message tells that the server is still alive
      lastAlive = GregorianCalendar.getInstance();
      if (logger.isDebugEnabled()) {
        logger
            .debug("onPublishResponse: leaving, lastSequenceNumber=" + lastSequenceNumber + " lastAlive=" + lastAlive);
      }
    }
  }

  protected void itemChanged(final MonitoredItem item) throws ServiceException {
    // Without a subscription id the flag is cleared, because creation reads the item's current
    // parameters anyway.
    if (!isConnected()) {
      item.clearModified();
      return;
    }
    if (this.updateCount == 0) {
      updateItems();
    }
  }

  protected ModifyMonitoredItemsResponse modifyMonitoredItems(final List<MonitoredItem> items)
      throws ServiceException {
    // Sends nothing without a connected client or for an empty list; callers then keep or clear
    // the flags themselves.
    if (!serverConnected() || items.size() <= 0) {
      return null;
    }
    if (logger.isDebugEnabled()) {
      logger.debug("modifyMonitoredItems: getSubscriptionId()=" + getSubscriptionId() + "; items="
          + Arrays.toString(items.toArray()));
    }
    final MonitoredItemModifyRequest[] modifyRequest = new MonitoredItemModifyRequest[items.size()];
    for (int i = 0; i < items.size(); i++) {
      final MonitoredItemBase item = items.get(i);
      final MonitoringParameters parameters = getMonitoringParameters(item);
      modifyRequest[i] = new MonitoredItemModifyRequest(item.getMonitoredItemId(), parameters);
    }
    ModifyMonitoredItemsResponse response;
    try {
      final SessionChannel channel = client.getSessionChannel();
      response = channel.ModifyMonitoredItems(client.defaultRequestHeader(), getSubscriptionId(),
          getTimestampsToReturn(), modifyRequest);
    } catch (final ServiceFaultException e) {
      throw new ServiceException(e);
    } catch (final ServiceResultException e) {
      throw new ServiceException(e);
    }
    checkServiceResult(response, response.getDiagnosticInfos());
    // Results match items by index; the revised queue size and, for data items, the revised
    // sampling interval replace the item's own values.
    for (int i = 0; i < items.size(); i++) {
      // CHECKSTYLE:OFF
      final MonitoredItem item = items.get(i);
      final MonitoredItemModifyResult result = response.getResults()[i];
      // CHECKSTYLE:ON
      final UnsignedInteger itemId = item.getMonitoredItemId();
      if (logger.isDebugEnabled()) {
        logger.debug("monitoredItemId=" + itemId);
      }
      item.setFilterResult(decodeFilterResult(item, result.getFilterResult()));
      item.setQueueSize(result.getRevisedQueueSize());
      if (item instanceof MonitoredDataItem) {
        ((MonitoredDataItem) item).setSamplingInterval(result.getRevisedSamplingInterval());
      }
    }
    return response;
  }

  protected void monitoringModeChanged(final MonitoredItem item) throws ServiceException {
    // Pushes every pending monitoring-mode change, not only this item's, and waits while an update
    // batch is open.
    if (this.updateCount == 0) {
      updateMonitoringModes();
    }
  }

  protected void onPublishResponse(final PublishResponse response) {
    final NotificationMessage message = response.getNotificationMessage();
    // Messages without a body or without a sequence number are dropped without being queued.
    if (message == null) {
      return;
    }
    if (logger.isDebugEnabled()) {
      logger.debug("onPublishResponse: entering, SubscriptionID=" + response.getSubscriptionId()
          + " SequenceNumber=" + message.getSequenceNumber());
    }
    final UnsignedInteger sequenceNumber = message.getSequenceNumber();
    final ExtensionObject[] notificationDatas = message.getNotificationData();

    if (sequenceNumber == null) {
      if (logger.isDebugEnabled()) {
        logger.debug("onPublishResponse: sequenceNumber=null");
      }
      return;
    }

    // Add the notificationDatas to the list of pending Notifications
    // (pendingNotifications)
    pendingNotifications.put(sequenceNumber,
        notificationDatas == null ? emptyNotificationData : notificationDatas);
    // Notify the client only if the arrived notification is the successor
    // of the last processed notification.
    final UnsignedInteger lastSequenceNumber = getLastSequenceNumber();
    // Only the direct successor of the last handled message wakes the client. Example: with 41
    // handled, 42 triggers notify, while 44 stays queued and is handled with a later wake-up.
    // Object.notify requires holding the client's monitor, hence the synchronized block.
    if (lastSequenceNumber == null
        || sequenceNumber.getValue() == lastSequenceNumber.getValue() + 1) {
      synchronized (client) {
        client.notify();
      }
    }

    Map.Entry<UnsignedInteger, ExtensionObject[]> entry = null;
    // Trims from the lowest sequence number, so the newest messages survive an overflow.
    while (pendingNotifications.size() > notificationBufferSize) {
      // Check for the notification buffer overflow
      entry = pendingNotifications.pollFirstEntry();
      if (entry != null) {
        fireBufferOverflow(entry.getKey(), entry.getValue());
      }
    }
  }

  @Override
  protected void paramChanged() throws ServiceException {
    // Without a connected client, changes stay local and modified is not set.
    if (client == null || !client.isConnected()) {
      return;
    }
    // Inside an open update batch only modified is set; updateSubscription clears it once the
    // changes are sent.
    if (this.updateCount == 0) {
      applyUpdates();
    } else {
      modified = true;
    }
  }

  protected void reset() {
    // Detaches from the client; setSubscriptionId(null) also resets lastSequenceNumber, and a null
    // lastAlive stops timeout checks.
    client = null;
    setSubscriptionId(null);
    lastAlive = null;
  }

  protected boolean serverConnected() {
    // Checks the client's session, not the subscription id; compare isConnected.
    if (client == null || !client.isConnected()) {
      return false;
    }
    return true;
  }

  protected void setClient(final UaClient client) {
    if (this.client != client) {
      this.client = client;
    }
  }

  protected SetMonitoringModeResponse setMonitoringMode(final MonitoringMode monitoringMode,
      final List<MonitoredItem> items) throws ServiceException {
    final int numItems = items.size();
    if (!serverConnected() || numItems <= 0) {
      return null;
    }

    if (logger.isDebugEnabled()) {
      logger.debug("modifyMonitoredItems: getSubscriptionId()=" + getSubscriptionId() + "; items="
          + items.toString());
    }
    // Uses the items' current monitored item ids, so the items must already be created on the
    // server.
    final UnsignedInteger[] itemIds = new UnsignedInteger[numItems];
    for (int i = 0; i < numItems; i++) {
      final MonitoredItemBase item = items.get(i);
      itemIds[i] = item.getMonitoredItemId();
    }
    SetMonitoringModeResponse response;
    try {
      final SessionChannel channel = client.getSessionChannel();
      response =
          channel.SetMonitoringMode(client.defaultRequestHeader(), getSubscriptionId(),
              monitoringMode, itemIds);
    } catch (final ServiceFaultException e) {
      throw new ServiceException(e);
    } catch (final ServiceResultException e) {
      throw new ServiceException(e);
    }
    checkServiceResult(response, response.getDiagnosticInfos());
    // The new mode is stored locally only after the server call and the service result check
    // succeed.
    for (int i = 0; i < numItems; i++) {
      final MonitoredItemBase item = items.get(i);
      item.setMonitoringMode(monitoringMode);
    }
    return response;
  }

  protected void setSubscriptionId(final int subscriptionId) {
    // The int is converted to UnsignedInteger and goes through the override below.
    setSubscriptionId(UnsignedInteger.valueOf(subscriptionId));
  }

  @Override
  protected void setSubscriptionId(final UnsignedInteger subscriptionId) {
    super.setSubscriptionId(subscriptionId);
    // A null or zero id means no server subscription, so sequence numbering restarts at zero for
    // the next one.
    if (subscriptionId == null || subscriptionId.getValue() == 0) {
      lastSequenceNumber = UnsignedInteger.ZERO;
    }
  }

  protected void setTimeout(final boolean timeout) {
    // Only a false-to-true change fires onTimeout; repeated true values notify no one.
    if (timeout != this.timeout) {
      this.timeout = timeout;
      if (this.timeout) {
        fireTimeout();
      }
    }
  }

  protected void updateSubscription() throws ServiceException {
    // Server creation goes through the client, and modified is cleared even when nothing was sent.
    if (serverConnected()) {
      client.createSubscription(this);
    }
    modified = false;
  }

}
