/*
 * Keeps the client's table of OPC UA subscriptions and keeps publish requests outstanding so the
 * server can deliver their notifications. Create, modify and delete calls go to the UaClient and
 * update the local map, and each change calls sendPublishRequests, which tops up the per-session
 * count of pending publish requests. Publish responses are handled in order on republishQueue: a
 * gap in sequence numbers starts Republish calls, otherwise the response's sequence numbers are
 * queued as acknowledgements for the next request and the message is handed to notificationQueue.
 * processNotificationMessage decodes each notification and forwards values, events, status changes
 * and keep-alives to monitored items and SubscriptionListeners.
 */
package evvirel.opc.ua.sdk.client.application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

import org.opcfoundation.ua.application.Session;
import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.ExtensionObject;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedByte;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.builtintypes.Variant;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.CallMethodRequest;
import org.opcfoundation.ua.core.CallMethodResult;
import org.opcfoundation.ua.core.CallRequest;
import org.opcfoundation.ua.core.CreateSubscriptionResponse;
import org.opcfoundation.ua.core.DataChangeNotification;
import org.opcfoundation.ua.core.DeleteSubscriptionsResponse;
import org.opcfoundation.ua.core.EventFieldList;
import org.opcfoundation.ua.core.EventNotificationList;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.ModifySubscriptionResponse;
import org.opcfoundation.ua.core.MonitoredItemCreateRequest;
import org.opcfoundation.ua.core.MonitoredItemNotification;
import org.opcfoundation.ua.core.MonitoringParameters;
import org.opcfoundation.ua.core.NotificationMessage;
import org.opcfoundation.ua.core.PublishRequest;
import org.opcfoundation.ua.core.PublishResponse;
import org.opcfoundation.ua.core.RequestHeader;
import org.opcfoundation.ua.core.ResponseHeader;
import org.opcfoundation.ua.core.SetPublishingModeRequest;
import org.opcfoundation.ua.core.SetPublishingModeResponse;
import org.opcfoundation.ua.core.StatusChangeNotification;
import org.opcfoundation.ua.core.StatusCodes;
import org.opcfoundation.ua.core.SubscriptionAcknowledgement;
import org.opcfoundation.ua.encoding.DecodingException;
import org.opcfoundation.ua.encoding.EncoderContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import evvirel.opc.ua.sdk.client.application.listener.CallListener;
import evvirel.opc.ua.sdk.client.application.listener.CreateSubscriptionListener;
import evvirel.opc.ua.sdk.client.application.listener.DeleteSubscriptionListener;
import evvirel.opc.ua.sdk.client.application.listener.ModifySubscriptionListener;
import evvirel.opc.ua.sdk.client.application.listener.MonitoredItemNotificationListener;
import evvirel.opc.ua.sdk.client.application.listener.PublishListener;
import evvirel.opc.ua.sdk.client.application.listener.RepublishCompletedListener;
import evvirel.opc.ua.sdk.client.application.listener.RepublishListener;
import evvirel.opc.ua.sdk.client.application.listener.SetPublishingModeListener;
import evvirel.opc.ua.sdk.client.application.listener.SubscriptionListener;

public class UaSubscriptionManager implements RepublishCompletedListener {

	private final UaClient client;

	/**
	 * Sequence numbers to acknowledge in the next publish request; every access synchronizes on
	 * the list itself. onPublishComplete adds to it, sendPublishRequest drains it, and a failed
	 * send puts the drained entries back.
	 */
	final List<SubscriptionAcknowledgement> acknowledgements = new ArrayList<SubscriptionAcknowledgement>();
	/**
	 * Number of publish requests sent but not yet answered, keyed by session id;
	 * sendPublishRequests keeps only the current session's entry once more than one is present.
	 */
	private final ConcurrentMap<NodeId, AtomicLong> pendingPublishCounts = new ConcurrentHashMap<NodeId, AtomicLong>();
	/**
	 * Subscriptions known locally, keyed by server-assigned subscription id; publish responses and
	 * notifications for ids missing here are dropped.
	 */
	final ConcurrentHashMap<UnsignedInteger, UaSubscription> subscriptions = new ConcurrentHashMap<UnsignedInteger, UaSubscription>();
	/**
	 * Copy-on-write so listeners can be iterated from callback threads while others add or remove
	 * them.
	 */
	final CopyOnWriteArrayList<SubscriptionListener> subscriptionListeners = new CopyOnWriteArrayList<SubscriptionListener>();
	/**
	 * Runs processNotificationMessage tasks, both for regular publish responses and for messages
	 * recovered through Republish.
	 */
	final TaskQueue notificationQueue;
	/**
	 * Runs onPublishComplete for each publish response; it is paused while a gap in sequence
	 * numbers is being recovered.
	 */
	final TaskQueue republishQueue;

	Logger logger = LoggerFactory.getLogger(UaSubscriptionManager.class);

	/**
	 * Both queues run on the one executor returned by createExecutor. The sendPublishRequests call
	 * here returns at once, since with no subscriptions the allowed number of publish requests is
	 * zero.
	 */
	public UaSubscriptionManager(UaClient client) {
		this.client = client;

		notificationQueue = new TaskQueue(createExecutor());
		republishQueue = new TaskQueue(createExecutor());

		sendPublishRequests();
	}

    @Override
    protected void finalize() throws Throwable {
    	try {
	    	try {
	    		if (executor!=null){
	    			executor.shutdown();
	    			executor = null;
	    		}
	    	} catch (Exception e){
	    		e.printStackTrace();
	    	}
	    	
	    	closeAndClearAllSubscriptions(); 
    	} finally {
    		super.finalize();
    	}
    }
    

	/**
	 * For each subscription, deletes its monitored items and then the subscription itself; errors
	 * from either step are swallowed, so one failing subscription does not stop the rest. Local
	 * listeners, subscriptions, pending counts and acknowledgements are cleared afterwards
	 * whatever the server answered.
	 */
	public void closeAndClearAllSubscriptions() {
		 for(UaSubscription subscription :  subscriptions.values()){
    			try{
    				subscription.deleteMonitoredItems(subscription.getMonitoredItems());
    			} catch (Exception ex){
    			}
    			
    			try{
    				deleteSubscription(subscription.getSubscriptionId());
    			} catch (Exception ex){
    			}
    			
    	 }
		 subscriptionListeners.clear();
		 subscriptions.clear();
		 pendingPublishCounts.clear();
		 // Lock on the list, as every other access to acknowledgements does.
		 synchronized (acknowledgements) {
			 acknowledgements.clear();
		 }
   }
	

	
	/**
	 * Recreates every known subscription on the server with its revised settings and recreates its
	 * monitored items one by one, moving the notification listeners from each old item to its new
	 * one. The map is cleared first and createSubscription adds each new subscription back. On any
	 * failure the map is reset to the old subscription objects, which also drops any new ones
	 * created before the failure.
	 */
	public void reActivateAllSubscriptions() {
		List<UaSubscription> subscriptionList = new ArrayList<UaSubscription>();
		try {			
			 for(UaSubscription subscription :  subscriptions.values()){
				 subscriptionList.add(subscription);
			 }
			 
			 subscriptions.clear();
			 
			 for(UaSubscription subscription :  subscriptionList){
				 UaSubscription newSubscription = createSubscription(subscription);
				 
				 List<MonitoredItem> items = subscription.getMonitoredItems();
				 for(MonitoredItem item : items){
					// The item's filter result is used as the filter; only when it is null is the
					// original monitoring filter binary-encoded with the application's encoder
					// context.
					ExtensionObject filter = item.getFilterResult();
					if (filter==null && item.getMonitoringFilter()!=null){
						filter = ExtensionObject.binaryEncode(item.getMonitoringFilter(), client.getApplication().getEncoderContext());
					}
					// One create request per item, so the first returned item is the replacement
					// for this item.
					List<MonitoredItemCreateRequest> ret = new ArrayList<MonitoredItemCreateRequest>();
					MonitoringParameters parameters = new MonitoringParameters(
							item.getClientHandle(), item.getSamplingInterval(),
							filter,
							item.getQueueSize(), item.getDiscardOldest());
					ret.add(new MonitoredItemCreateRequest(
									item.getReadValueId(), item.getMonitoringMode(),
									parameters));
					List<MonitoredItem> newMonItems = newSubscription.createMonitoredItems(ret);
					if(newMonItems.size() > 0){
						MonitoredItem newMonitoredItem = newMonItems.get(0);
						for(MonitoredItemNotificationListener listener : item.getNotificationListeners()){
							newMonitoredItem.addNotificationListener(listener);
							item.removeNotificationListener(listener);
						}
					}
				 }
			 }
		} catch (ServiceResultException e) {			
			logger.error("reactivate all subscriptions failure: {}",
					e.getStatusCode(), e);
			subscriptions.clear();
			 for(UaSubscription subscription :  subscriptionList){
				 subscriptions.put(subscription.getSubscriptionId(), subscription);
			 }
		} catch (Exception e) {			
			logger.error("Publish  failure: {}", e.getMessage(), e);
			subscriptions.clear();
			 for(UaSubscription subscription :  subscriptionList){
				 subscriptions.put(subscription.getSubscriptionId(), subscription);
			 }
		}
	}
	/**
	 * Derives keep-alive and lifetime from the session's default publishing interval so a
	 * keep-alive arrives about every 10 seconds. For 1000 ms: ceil(10000/1000) = 10 keep-alives
	 * and a lifetime of 6 * 10 = 60; for 20000 ms, ceil(0.5) = 1 and the max(1, …) floor keeps it
	 * at 1, lifetime 6.
	 */
	public UaSubscription createSubscription() throws ServiceFaultException,
			ServiceResultException {
		UnsignedInteger maxKeepAliveCount = UnsignedInteger.valueOf(
				Math.max(1,
						(int) Math
								.ceil(10000.0
								/ client.getSessionConfiguration()
										.getDefaultPublishingInterval()
										.doubleValue())));
		UnsignedInteger lifetimeCount = UnsignedInteger.valueOf(6
				* maxKeepAliveCount.intValue());
		
		return createSubscription(client.getSessionConfiguration()
				.getDefaultPublishingInterval().doubleValue(), lifetimeCount,
				maxKeepAliveCount, client.getSessionConfiguration()
						.getDefaultMaxNotificationsPerPublish(), true,
				UnsignedByte.valueOf(0), client.getSessionConfiguration().getDefaultRequestedTimeout());
	}

	/**
	 * Same keep-alive rule as the no-argument overload but for a caller-chosen interval; for 250
	 * ms that is 40 keep-alives and a lifetime of 240. Publishing is enabled, priority is 0 and
	 * defaults cover the rest.
	 */
	public UaSubscription createSubscription(double publishingInterval)
			throws ServiceFaultException, ServiceResultException {
		UnsignedInteger maxKeepAliveCount = UnsignedInteger
				.valueOf(Math.max(1, (int) Math.ceil(10000.0
						/ publishingInterval)));
		UnsignedInteger lifetimeCount = UnsignedInteger.valueOf(6
				* maxKeepAliveCount.intValue());
	
		
		return createSubscription(publishingInterval, lifetimeCount,
				maxKeepAliveCount, client.getSessionConfiguration()
						.getDefaultMaxNotificationsPerPublish(), true,
				UnsignedByte.valueOf(0), client.getSessionConfiguration().getDefaultRequestedTimeout());
	}

	/**
	 * As the single-interval overload, but the caller decides whether publishing starts enabled.
	 */
	public UaSubscription createSubscription(double publishingInterval,
			boolean publishingEnabled) throws ServiceFaultException,
			ServiceResultException {
		UnsignedInteger maxKeepAliveCount = UnsignedInteger
				.valueOf(Math.max(1, (int) Math.ceil(10000.0
						/ publishingInterval)));
		UnsignedInteger lifetimeCount = UnsignedInteger.valueOf(6
				* maxKeepAliveCount.intValue());
	
		return createSubscription(publishingInterval, lifetimeCount,
				maxKeepAliveCount, client.getSessionConfiguration()
						.getDefaultMaxNotificationsPerPublish(),
						publishingEnabled, UnsignedByte.valueOf(0), client.getSessionConfiguration().getDefaultRequestedTimeout());
	}

	/**
	 * Fills in only the session's default request timeout as the timeout hint.
	 */
	public UaSubscription createSubscription(double publishingInterval,
			UnsignedInteger lifetimeCount, UnsignedInteger maxKeepAliveCount,
			UnsignedInteger maxNotificationsPerPublish,
			boolean publishingEnabled, UnsignedByte priority)
			throws ServiceFaultException, ServiceResultException {
		return createSubscription(publishingInterval, lifetimeCount,
				maxKeepAliveCount, maxNotificationsPerPublish,
				publishingEnabled, priority, client.getSessionConfiguration().getDefaultRequestedTimeout());
	}
	
	/**
	 * Copies the revised settings of an existing subscription so reActivateAllSubscriptions can
	 * recreate it on the server with the values the server last granted.
	 */
	public UaSubscription createSubscription(UaSubscription existSub)
			throws ServiceFaultException, ServiceResultException {

		
		return createSubscription(existSub.getRevisedPublishingInterval(), existSub.getRevisedLifetimeCount(),
				existSub.getRevisedMaxKeepAliveCount(), existSub.getMaxNotificationsPerPublish(), existSub.isPublishingEnabled(),
				existSub.getPriority(), client.getSessionConfiguration().getDefaultRequestedTimeout());
	}
	
	/**
	 * Synchronous create: the server's revised interval, lifetime and keep-alive count are stored
	 * in the new UaSubscription, while max notifications, publishing flag and priority keep the
	 * requested values.
	 */
	public UaSubscription createSubscription(double publishingInterval,
			UnsignedInteger lifetimeCount, UnsignedInteger maxKeepAliveCount,
			UnsignedInteger maxNotificationsPerPublish,
			boolean publishingEnabled, UnsignedByte priority,
			UnsignedInteger timeoutHint) throws ServiceFaultException,
			ServiceResultException {

		RequestHeader header = new RequestHeader();
		header.setTimeoutHint(timeoutHint);
		
		CreateSubscriptionResponse response = client.createSubscription(header,
				publishingInterval, lifetimeCount, maxKeepAliveCount,
				maxNotificationsPerPublish, publishingEnabled, priority);
		
		UaSubscription subscription = new UaSubscription(client, response
				.getSubscriptionId(), response.getRevisedPublishingInterval(),
				response.getRevisedLifetimeCount(), response
						.getRevisedMaxKeepAliveCount(),
				maxNotificationsPerPublish, publishingEnabled, priority);

		subscriptions.put(subscription.getSubscriptionId(), subscription);

		// A new subscription raises the allowed publish request count (two per subscription), so
		// more requests may be sent now.
		sendPublishRequests();

		return subscription;
	}

	/**
	 * Async counterpart of createSubscription(double) using the same 10-second keep-alive rule.
	 */
	public void createSubscriptionAsnyc(double publishingInterval, final CreateSubscriptionListener listener )
			throws ServiceFaultException, ServiceResultException {
		UnsignedInteger maxKeepAliveCount = UnsignedInteger
				.valueOf(Math.max(1, (int) Math.ceil(10000.0
						/ publishingInterval)));
		UnsignedInteger lifetimeCount = UnsignedInteger.valueOf(6* maxKeepAliveCount.intValue());
		
		createSubscriptionAsnyc(publishingInterval, lifetimeCount,
				maxKeepAliveCount, client.getSessionConfiguration()
						.getDefaultMaxNotificationsPerPublish(), true,
				UnsignedByte.valueOf(0), client.getSessionConfiguration().getDefaultRequestedTimeout(), listener);
	}
	
	
	public void createSubscriptionAsnyc(double publishingInterval,
			UnsignedInteger lifetimeCount, UnsignedInteger maxKeepAliveCount,
			UnsignedInteger maxNotificationsPerPublish,
			boolean publishingEnabled, UnsignedByte priority, final CreateSubscriptionListener listener)
			throws ServiceFaultException, ServiceResultException {
		createSubscriptionAsnyc(publishingInterval, lifetimeCount,
				maxKeepAliveCount, maxNotificationsPerPublish,
				publishingEnabled, priority, client.getSessionConfiguration().getDefaultRequestedTimeout(), listener);
	}

	/**
	 * Registers the subscription only when the server answers; on error nothing is added locally
	 * and the error is passed straight to the caller's listener.
	 */
	public void createSubscriptionAsnyc(double publishingInterval,
			UnsignedInteger lifetimeCount, UnsignedInteger maxKeepAliveCount,
			final UnsignedInteger maxNotificationsPerPublish,
			final boolean publishingEnabled, final UnsignedByte priority,
			UnsignedInteger timeoutHint, final CreateSubscriptionListener listener) throws ServiceFaultException,
			ServiceResultException {

		RequestHeader header = new RequestHeader();
		header.setTimeoutHint(timeoutHint);
		client.createSubscriptionAsync(header,
				publishingInterval, lifetimeCount, maxKeepAliveCount,
				maxNotificationsPerPublish, publishingEnabled, priority,
				new CreateSubscriptionListener(){

					@Override
					public void onCreateSubscription(
							ResponseHeader responseHeader,
							UnsignedInteger subscriptionId,
							Double revisedPublishingInterval,
							UnsignedInteger revisedLifetimeCount,
							UnsignedInteger revisedMaxKeepAliveCount) {

						UaSubscription subscription = new UaSubscription(UaSubscriptionManager.this.client, 
																			 subscriptionId,
																	 revisedPublishingInterval,
																	 revisedLifetimeCount,
																	 revisedMaxKeepAliveCount,
																	 maxNotificationsPerPublish,
																	 publishingEnabled,
																	 priority);

						// The subscription is stored and publishing is topped up before the
						// caller's listener runs, so the listener already finds it in
						// getSubscriptions.
						UaSubscriptionManager.this.subscriptions.put(subscription.getSubscriptionId(), subscription);
						sendPublishRequests();
					
						listener.onCreateSubscription(
								responseHeader,
								subscriptionId,
								revisedPublishingInterval,
								revisedLifetimeCount,
								revisedMaxKeepAliveCount);
						
					
						
					}

					@Override
					public void onCreateSubscriptionError(
							ServiceResultException error) {
						listener.onCreateSubscriptionError(error);
						
					}
				
			
		});


	}

	/**
	 * Recomputes keep-alive and lifetime from the new interval with the same rule as
	 * createSubscription and keeps the subscription's current max notifications and priority. An
	 * id not in the local map gets Bad_SubscriptionIdInvalid without any server call.
	 */
	public StatusCode modifySubscription(UnsignedInteger subscriptionId,
			double publishingInterval) {
		UaSubscription subscription = subscriptions.get(subscriptionId);
		if (subscription == null) {
			return new StatusCode(StatusCodes.Bad_SubscriptionIdInvalid);
		}

		UnsignedInteger maxKeepAliveCount = UnsignedInteger
				.valueOf(Math.max(1, (int) Math.ceil(10000.0
						/ publishingInterval)));
		UnsignedInteger lifetimeCount = new UnsignedInteger(6
				* maxKeepAliveCount.intValue());

		return modifySubscription(subscriptionId, publishingInterval,
				lifetimeCount, maxKeepAliveCount, subscription
						.getMaxNotificationsPerPublish(), subscription
						.getPriority(), client.getSessionConfiguration().getDefaultRequestedTimeout());
	}

	/**
	 * Returns the service result instead of throwing; a ServiceResultException is turned into its
	 * status code.
	 */
	public StatusCode modifySubscription(UnsignedInteger subscriptionId,
			double publishingInterval, UnsignedInteger lifetimeCount,
			UnsignedInteger maxKeepAliveCount, UnsignedInteger maxNotificationsPerPublish, UnsignedByte priority, UnsignedInteger timeoutHint) {
		ModifySubscriptionResponse response = null;
		StatusCode serviceResult;

		UaSubscription subscription = subscriptions.get(subscriptionId);
		if (subscription == null) {
			return new StatusCode(StatusCodes.Bad_SubscriptionIdInvalid);
		}

		RequestHeader header = new RequestHeader();
		header.setTimeoutHint(timeoutHint);

		try {
			response = client.modifySubscription(header, subscriptionId,
					publishingInterval, lifetimeCount, maxKeepAliveCount,
					maxNotificationsPerPublish, priority);

			serviceResult = response.getResponseHeader().getServiceResult();
		} catch (ServiceResultException e) {
			serviceResult = e.getStatusCode();
		}

		// Local values are updated only for a non-bad result, and then from the server's revised
		// values rather than the requested ones.
		if (!serviceResult.isBad()) {
			subscription.setRevisedPublishingInterval(response
					.getRevisedPublishingInterval().doubleValue());
			subscription.setRevisedLifetimeCount(response
					.getRevisedLifetimeCount());
			subscription.setRevisedMaxKeepAliveCount(response
					.getRevisedMaxKeepAliveCount());
			subscription
					.setMaxNotificationsPerPublish(maxNotificationsPerPublish);
			subscription.setPriority(priority);

			sendPublishRequests();
		}

		return serviceResult;
	}

	/**
	 * Unlike the synchronous form, an unknown id is reported by throwing
	 * Bad_SubscriptionIdInvalid.
	 */
	public void modifySubscriptionAsync(UnsignedInteger subscriptionId,
			double publishingInterval, final ModifySubscriptionListener listener) throws ServiceResultException {
		UaSubscription subscription = subscriptions.get(subscriptionId);
		if (subscription == null) {
			 throw new ServiceResultException(StatusCodes.Bad_SubscriptionIdInvalid);
		}

		UnsignedInteger maxKeepAliveCount = UnsignedInteger
				.valueOf(Math.max(1, (int) Math.ceil(10000.0
						/ publishingInterval)));
		UnsignedInteger lifetimeCount = new UnsignedInteger(6
				* maxKeepAliveCount.intValue());

		modifySubscriptionAsync(subscriptionId, publishingInterval,
				lifetimeCount, maxKeepAliveCount, subscription
						.getMaxNotificationsPerPublish(), subscription
						.getPriority(), client.getSessionConfiguration().getDefaultRequestedTimeout(), listener);
	}

	/**
	 * The local subscription is updated only in the success callback, before publishing is topped
	 * up and the caller's listener runs; errors are only forwarded.
	 */
	public void modifySubscriptionAsync(UnsignedInteger subscriptionId,
			double publishingInterval, UnsignedInteger lifetimeCount,
			UnsignedInteger maxKeepAliveCount, final UnsignedInteger maxNotificationsPerPublish, final UnsignedByte priority, UnsignedInteger timeoutHint, final ModifySubscriptionListener listener)
			throws ServiceResultException {
		
		final UaSubscription subscription = subscriptions.get(subscriptionId);
		if (subscription == null) {
			throw new ServiceResultException(StatusCodes.Bad_SubscriptionIdInvalid);
		}

		RequestHeader header = new RequestHeader();
		header.setTimeoutHint(timeoutHint);

		client.modifySubscriptionAsync(header, subscriptionId,
				publishingInterval, lifetimeCount, maxKeepAliveCount,
				maxNotificationsPerPublish, priority, new ModifySubscriptionListener(){

					@Override
					public void onModifySubscription(
							ResponseHeader responseHeader,
							Double revisedPublishingInterval,
							UnsignedInteger revisedLifetimeCount,
							UnsignedInteger revisedMaxKeepAliveCount) {
						
						subscription.setRevisedPublishingInterval(revisedPublishingInterval.doubleValue());
						subscription.setRevisedLifetimeCount(revisedLifetimeCount);
						subscription.setRevisedMaxKeepAliveCount(revisedMaxKeepAliveCount);
						subscription.setMaxNotificationsPerPublish(maxNotificationsPerPublish);
						subscription.setPriority(priority);

						sendPublishRequests();
						
						listener.onModifySubscription(
								responseHeader,
								revisedPublishingInterval, 
								revisedLifetimeCount, 
								revisedMaxKeepAliveCount);
						
					}

					@Override
					public void onModifySubscriptionError(
							ServiceResultException error) {
						
						listener.onModifySubscriptionError(error);
						
					}
			
		});
		
	}

	/**
	 * The setPublishingMode methods pass straight through to the client; none of them changes the
	 * publishing flag held in the local UaSubscription.
	 */
	public SetPublishingModeResponse setPublishingMode(
			Boolean publishingEnabled, UnsignedInteger... subscriptionIds)
			throws ServiceFaultException, ServiceResultException {
		return client.setPublishingMode(publishingEnabled, subscriptionIds);
	}

	public SetPublishingModeResponse setPublishingMode(RequestHeader header, Boolean publishingEnabled, UnsignedInteger... subscriptionIds)
			throws ServiceFaultException, ServiceResultException {
		return client.setPublishingMode(header,publishingEnabled, subscriptionIds);
	}

	public SetPublishingModeResponse setPublishingMode(
			SetPublishingModeRequest request) throws ServiceFaultException,
			ServiceResultException {
		return client.setPublishingMode(request);
	}

	public void setPublishingModeAsync(Boolean publishingEnabled,
			UnsignedInteger subscriptionId, final SetPublishingModeListener listener)
			throws ServiceFaultException, ServiceResultException {
		client.setPublishingModeAsync(publishingEnabled, subscriptionId, listener);
	}
	
	public void setPublishingModeAsync(Boolean publishingEnabled,
			UnsignedInteger[] subscriptionIds, final SetPublishingModeListener listener)
			throws ServiceFaultException, ServiceResultException {
		client.setPublishingModeAsync(publishingEnabled, subscriptionIds, listener);
	}

	public void setPublishingModeAsync(RequestHeader header, Boolean publishingEnabled,
			UnsignedInteger subscriptionId, final SetPublishingModeListener listener)
			throws ServiceFaultException, ServiceResultException {
		client.setPublishingModeAsync(header, publishingEnabled, subscriptionId, listener);
	}

	
	public void setPublishingModeAsync(RequestHeader header, Boolean publishingEnabled,
			UnsignedInteger[] subscriptionIds, final SetPublishingModeListener listener)
			throws ServiceFaultException, ServiceResultException {
		client.setPublishingModeAsync(header, publishingEnabled, subscriptionIds, listener);
	}
	
	public void setPublishingModeAsync(
			SetPublishingModeRequest request, final SetPublishingModeListener listener)
			throws ServiceFaultException, ServiceResultException {
		client.setPublishingModeAsync(request, listener);
	}
	

	/**
	 * Deletes with the session's default request timeout as the hint.
	 */
	public StatusCode[] deleteSubscription(UnsignedInteger... subscriptionIds) {
		return deleteSubscription(subscriptionIds, client.getSessionConfiguration().getDefaultRequestedTimeout());
	}
	
	/**
	 * Collects ids from a snapshot of the map and deletes them all in one request; with no
	 * subscriptions the id array is empty.
	 */
	public StatusCode[] deleteAllSubscriptions(){
		List<UnsignedInteger> subscriptionIds = new ArrayList<UnsignedInteger>();
		
		 for(UaSubscription subscription :  subscriptions.values()){
			 subscriptionIds.add(subscription.getSubscriptionId());
		 }
		return deleteSubscription(subscriptionIds.toArray(new UnsignedInteger[subscriptionIds.size()]), client.getSessionConfiguration().getDefaultRequestedTimeout());		 
	}

	public StatusCode[] deleteSubscription(UnsignedInteger subscriptionId,
			UnsignedInteger timeoutHint) {
		return deleteSubscription(new UnsignedInteger[] { subscriptionId },
				timeoutHint);
	}

	/**
	 * Monitored items are deleted first and each failure, including an id with no local entry, is
	 * logged at debug without stopping the loop. Ids leave the local map before the server call,
	 * so publish responses that still arrive for them are dropped.
	 */
	public StatusCode[] deleteSubscription(UnsignedInteger[] subscriptionIds,
			UnsignedInteger timeoutHint) {
	
		for(UnsignedInteger subscriptionId : subscriptionIds){
			UaSubscription subscription = subscriptions.get(subscriptionId);
			try {
				subscription.deleteAllMonitoredItems();
			} catch (Exception se){
				logger.debug(se.getMessage()+" "+se.getStackTrace());
			}
		}

		for (int i = 0; i < subscriptionIds.length; i++) {
			subscriptions.remove(subscriptionIds[i]);
		}

		StatusCode[] results;

		try {
			DeleteSubscriptionsResponse response = client
					.deleteSubscriptions(subscriptionIds);
			
			results = response.getResults();
		} catch (ServiceResultException e) {
			// When the call throws, every id gets the exception's status code; an empty id array
			// still yields one result so the status is not lost.
			results = new StatusCode[subscriptionIds.length > 0 ? subscriptionIds.length
					: 1];

			for (int i = 0; i < results.length; i++) {
				results[i] = e.getStatusCode();
			}
		}

		// Fewer subscriptions lower the allowed publish request count; an empty map makes
		// sendPublishRequests return without sending.
		sendPublishRequests();

		return results;
	}

	/**
	 * Async delete with the session's default request timeout as the hint.
	 */
	public void deleteSubscriptionAsync(final UnsignedInteger subscriptionId, final DeleteSubscriptionListener listener)
			throws ServiceFaultException, ServiceResultException {					
		deleteSubscriptionAsync(subscriptionId, client.getSessionConfiguration().getDefaultRequestedTimeout(), listener);
	}
	
	public void deleteSubscriptionAsync(final UnsignedInteger[] subscriptionIds, final DeleteSubscriptionListener listener)
		throws ServiceFaultException, ServiceResultException {					
		deleteSubscriptionAsync(subscriptionIds, client.getSessionConfiguration().getDefaultRequestedTimeout(), listener);
	}

	public void deleteSubscriptionAsync(final UnsignedInteger subscriptionId,
			UnsignedInteger timeoutHint,
			final DeleteSubscriptionListener listener) throws ServiceFaultException,
			ServiceResultException {
		deleteSubscriptionAsync(new UnsignedInteger[] { subscriptionId },
				timeoutHint, listener);
	}
	
	/**
	 * Removes the ids locally before the request is sent, without deleting their monitored items
	 * first. Publishing is topped up only on success; errors go straight to the caller's listener.
	 */
	public void deleteSubscriptionAsync(final UnsignedInteger[] subscriptionIds,
			UnsignedInteger timeoutHint,
			final DeleteSubscriptionListener listener) throws ServiceFaultException,
			ServiceResultException {

		for (int i = 0; i < subscriptionIds.length; i++) {
			subscriptions.remove(subscriptionIds[i]);
		}

		client.deleteSubscriptionsAsync(subscriptionIds, 
				new DeleteSubscriptionListener(){

					@Override
					public void onDeleteSubscription(
							ResponseHeader responseHeader, StatusCode[] results,
							DiagnosticInfo[] diagnosticInfos) {
						sendPublishRequests();
						listener.onDeleteSubscription(responseHeader, results, diagnosticInfos);
					}

					@Override
					public void onDeleteSubscriptionError(
							ServiceResultException ex) {
						listener.onDeleteSubscriptionError(ex);						
					}
					
				});
	}

	/**
	 * Returns a snapshot array; later changes to the map do not show up in it.
	 */
	public UaSubscription[] getSubscriptions() {
		return subscriptions.values().toArray(
				new UaSubscription[subscriptions.size()]);
	}

	public void addSubscriptionListener(SubscriptionListener listener) {
		subscriptionListeners.add(listener);
	}

	public void removeSubscriptionListener(SubscriptionListener listener) {
		subscriptionListeners.remove(listener);
	}

	public void clearSubscriptionListener() {
		subscriptionListeners.clear();
	}

	/**
	 * Two outstanding publish requests per subscription, capped by the session's configured
	 * maximum; with 3 subscriptions and a maximum of 5 the result is min(6, 5) = 5. No
	 * subscriptions gives 0.
	 */
	private long getMaxPublishRequests() {
		long maxClientPublishRequests = client.getSessionConfiguration()
				.getMaxPendingPublishRequests().longValue();
		long maxActivePublishRequests = (subscriptions.size()) << 1; // *2
		return Math.min(maxActivePublishRequests, maxClientPublishRequests);
	}

	/**
	 * Uses the shortest publishing-interval times keep-alive-count over all subscriptions, scaled
	 * by the allowed number of requests and a 1.25 margin. Two subscriptions at 1000 ms x 10 and
	 * 500 ms x 40 give min(10000, 20000) = 10000, and with 4 requests the hint is 4 * 10000 * 1.25
	 * = 50000 ms. -1 marks that no subscription was seen, giving the default timeout.
	 */
	private UnsignedInteger calculateTimeoutHint() {
		double minMaxKeepAliveLifetime = -1;
		for (UaSubscription subscription : subscriptions.values()) {
			double maxKeepAliveLifetime = subscription
					.getRevisedPublishingInterval()
					* subscription.getRevisedMaxKeepAliveCount().doubleValue();
			if (minMaxKeepAliveLifetime == -1
					|| maxKeepAliveLifetime < minMaxKeepAliveLifetime) {
				minMaxKeepAliveLifetime = maxKeepAliveLifetime;
			}
		}

		if (minMaxKeepAliveLifetime == -1) {
			return client.getSessionConfiguration()
					.getDefaultRequestedTimeout();
		}

		return UnsignedInteger.valueOf((long) (getMaxPublishRequests()
				* minMaxKeepAliveLifetime * 1.25));
	}

	private ExecutorService executor;

	/**
	 * Synchronized, so concurrent callers cannot both read the same pending count and overshoot
	 * the limit together. It returns early when no request is allowed, the session is down or
	 * there are no subscriptions; any exception is logged rather than thrown to the callback that
	 * triggered it.
	 */
	final synchronized void sendPublishRequests() {
		try {
			long maxPublishRequests = getMaxPublishRequests();
	
			if (maxPublishRequests == 0) {
				return;
			}
	
			if (!this.client.isSessionConnected()) {
				return;
			}
	
			if (subscriptions == null
					|| subscriptions.values().toArray().length == 0) {
				return;
			}
	
			// A fresh counter is stored the first time a session id is seen; later calls reuse it
			// so answered requests can decrement the same object.
			AtomicLong pendingCount = new AtomicLong(0);
	
			/*
			 * get count of pending publish requests for this session
			 */
			if (!pendingPublishCounts.containsKey(this.client
					.getSessionChannel().getSession().getSessionId())) {
				pendingPublishCounts
						.put(
								this.client.getSessionChannel().getSession()
										.getSessionId(), pendingCount);
			} else {
				pendingCount = pendingPublishCounts.get(this.client
						.getSessionChannel().getSession().getSessionId());
			}
	
			long count = pendingCount.get();
	
			// Sends one request per missing slot. With a limit of 4 and 1 pending, the loop runs
			// three times, incrementing to 2, 3 and 4 and sending each time. A response may race
			// the snapshot, so each slot is reserved with incrementAndGet and given back when the
			// limit is passed.
			for (long i = count; i < maxPublishRequests; i++) {
				/*
				 * increment pending count but do not send if count is greater
				 * than max publish requests
				 */
				if (pendingCount.incrementAndGet() > maxPublishRequests) {
					long currentCount;
					long newCount;
	
					// Decrements but never below zero; when the count is already 0 the loop ends
					// without a compare-and-set.
					do {
						currentCount = pendingCount.get();
	
						if (currentCount > 0) {
							newCount = currentCount - 1;
						} else {
							newCount = 0;
						}
					} while (currentCount > newCount
							&& !pendingCount.compareAndSet(currentCount,
									newCount));
				} else {
					sendPublishRequest(this.client.getSessionChannel().getSession(),
							pendingCount);
				}
			}
			/*
			 * drop the other sessions' pending counts when more than one session is
			 * tracked
			 */
			if (pendingPublishCounts.size() > 1) {
				// After a reconnect the counts of earlier sessions would never be decremented
				// again, so only the current session's entry is kept.
				pendingPublishCounts.keySet().retainAll(Collections.singleton(this.client.getSessionChannel().getSession()
						.getSessionId()));
			}
		}
		catch (Exception ex){
			logger.error("start next Publish requerst failure: {}", ex.getMessage(), ex);
		}
	}

	/**
	 * Sends one publish request carrying all pending acknowledgements. The request header has the
	 * session token, current time, next request handle, no diagnostics and the computed timeout
	 * hint. The caller has already counted this request in pendingCount, and each outcome below
	 * takes that slot back.
	 */
	private void sendPublishRequest(Session session,
			final AtomicLong pendingCount) {

		SubscriptionAcknowledgement[] ack;

		// Drains the list so each acknowledgement goes into exactly one request; the copy is kept
		// so it can be restored if this request fails.
		synchronized (acknowledgements) {
			ack = acknowledgements
					.toArray(new SubscriptionAcknowledgement[acknowledgements
							.size()]);
			acknowledgements.clear();
		}

		UnsignedInteger requestHandle = client.getNextRequestHandle();

		RequestHeader requestHeader = new RequestHeader(session
				.getAuthenticationToken(), new DateTime(), requestHandle,
				UnsignedInteger.valueOf(0), null, calculateTimeoutHint(), null);

		PublishRequest request = new PublishRequest(requestHeader, ack);

		final SubscriptionAcknowledgement[] sentAcknowledgements = ack;

		try {
			client.publishAsync(request, new PublishListener() {

				@Override
				public void onPublish(
						final ResponseHeader header,
						final UnsignedInteger subscriptionId,
						final UnsignedInteger[] availableSequenceNumbers,
						final Boolean moreNotifications,
						final NotificationMessage notificationMessage,
						final StatusCode[] results,
						final DiagnosticInfo[] diagnosticInfos) {

					// atomically decrement pending count but do not let it be<0
					long currentCount;
					// Releases this request's slot before the response is processed, so the
					// sendPublishRequests in onPublishComplete can replace it.
					long newCount;

					do {
						currentCount = pendingCount.get();

						if (currentCount > 0) {
							newCount = currentCount - 1;
						} else {
							newCount = 0;
						}

					} while (currentCount > newCount
							&& !pendingCount.compareAndSet(currentCount,
									newCount));

					final PublishResponse response = new PublishResponse(
							header, subscriptionId, availableSequenceNumbers,
							moreNotifications, notificationMessage, results,
							diagnosticInfos);

					logger
							.debug(
									"Received PublishResponse, sequenceNumber={}",
									notificationMessage.getSequenceNumber());

					// Responses are processed in order on republishQueue rather than on the
					// transport callback thread, so a sequence gap can pause later responses until
					// recovery has been started.
					republishQueue.enqueue(new Runnable() {
						public void run() {
							onPublishComplete(response);
						}
					});
				}

				@Override
				public void onPublishError(ServiceResultException exception) {

					// atomically decrement pending count but do not let it be<0
					long currentCount;
					// Same floor-at-zero decrement as for a successful response.
					long newCount;

					do {
						currentCount = pendingCount.get();

						if (currentCount > 0) {
							newCount = currentCount - 1;
						} else {
							newCount = 0;
						}

					} while (currentCount > newCount
							&& !pendingCount.compareAndSet(currentCount,
									newCount));

					// return acknowledgements to be sent again
					synchronized (acknowledgements) {
						// Acknowledgements were not delivered, so they go back into the list to be
						// sent with a later request.
						Collections.addAll(acknowledgements,
								sentAcknowledgements);
					}

					for (SubscriptionListener listener : subscriptionListeners) {
						listener.onPublishFailure(exception);
					}

					// A Bad_TooManyPublishRequests rejection does not trigger a refill, since
					// replacement requests would be refused again; any other error sends new
					// requests at once.
					if (exception.getStatusCode().getValue() != StatusCodes.Bad_TooManyPublishRequests) {
						sendPublishRequests();
					}

				}

			});
		}

		catch (ServiceResultException exception) {
			logger.error("Publish  failure: {}", exception.getStatusCode(),
					exception);
			// return acknowledgements to be sent again
			synchronized (acknowledgements) {
				// The send itself failed, so the drained acknowledgements are put back.
				Collections.addAll(acknowledgements, sentAcknowledgements);
			}
			if (exception.getStatusCode().getValue() != StatusCodes.Bad_TooManyPublishRequests) {
				sendPublishRequests();
			}
			// The reserved slot is released after the refill, so a request that keeps failing
			// here does not reserve the same slot again in the nested call.
			long currentCount;
			long newCount;

			do {
				currentCount = pendingCount.get();

				if (currentCount > 0) {
					newCount = currentCount - 1;
				} else {
					newCount = 0;
				}

			} while (currentCount > newCount
					&& !pendingCount.compareAndSet(currentCount,
							newCount));
		}
	}

	/**
	 * Requests missing messages one by one, from fromSequence up to but not including toSequence;
	 * for a gap from 6 to 8 it asks for 6, then 7, then stops. complete becomes true once any
	 * message could not be recovered, and on reaching toSequence the listener gets that flag with
	 * no exception.
	 */
	final void republish(final UaSubscription subscription,
			final long fromSequence, final long toSequence, final boolean complete, final RepublishCompletedListener listener)
			throws ServiceFaultException, ServiceResultException {
		if (fromSequence == toSequence) {		
			listener.OnRepublishComplete(subscription, complete, null);
			return;
		}

		client.republishAsync(subscription.getSubscriptionId(),
				UnsignedInteger.valueOf(fromSequence), new RepublishListener() {

					@Override
					public void onRepublish(ResponseHeader header,
							NotificationMessage notificationMessage) {

						// A recovered message with the wrong sequence number is dropped; recovery
						// goes on with the next number but now reports complete as true.
						try {
							validateRepublishSequence(subscription
									.getSubscriptionId(), notificationMessage,
									new UnsignedInteger(fromSequence));
							republish(subscription, fromSequence + 1,
												toSequence, complete, listener);
						} catch (ServiceResultException e) {
							try {
								republish(subscription, fromSequence + 1,
										toSequence, true, listener);
							} catch (ServiceResultException e1) {
								logger.error("exception in onRepublish occurred" + e1.getMessage() + " " + e1.getStackTrace()); 
							}
						} 
					}

					@Override
					public void onRepublishError(ServiceResultException ex) {
						// Bad_MessageNotAvailable means the server no longer holds that message,
						// so it is skipped and marked as lost; any other error ends recovery and
						// reports the exception.
						if (ex.getStatusCode().getValue() == StatusCodes.Bad_MessageNotAvailable) {
							try {
								republish(subscription, fromSequence + 1,
										toSequence, true,
										listener);
							} catch (ServiceResultException e2) {
								logger.error("exception in onRepublishError occurred" + e2.getMessage() + " " + e2.getStackTrace()); 
							}
						} else {
							listener.OnRepublishComplete(subscription, false, ex);
						}
					}
		});
	}

	/**
	 * Lazily creates one cached pool, so both task queues share the same threads. Threads are
	 * daemon threads, so they do not keep the JVM running, and are named with a running counter.
	 */
	private ExecutorService createExecutor() {
		if (executor == null){
			executor = Executors.newCachedThreadPool(new ThreadFactory() {
			private final AtomicLong threadCount = new AtomicLong(0);

			public Thread newThread(Runnable r) {
				Thread thread = new Thread(r, "evvirel_opc_ua_jtoolkit-"
						+ threadCount.getAndIncrement());
				thread.setDaemon(true);
				return thread;
			}
			});
		}
		
		return executor;
	}

	/**
	 * Asks the server to resend the current condition states to this subscription by calling
	 * ConditionRefresh on ConditionType with the subscription id. Subscriptions without monitored
	 * items are skipped. The call is async and its results and errors are both ignored.
	 */
	public void refreshConditions(UaSubscription subscription)
	 throws ServiceFaultException, ServiceResultException { 
		if (subscription.getMonitoredItems().size()==0)
			 return;
		
		CallMethodRequest methodRequest = new CallMethodRequest();
		methodRequest.setObjectId(Identifiers.ConditionType);
		methodRequest.setMethodId(Identifiers.ConditionType_ConditionRefresh);			
		methodRequest.setInputArguments(new Variant[] {new Variant(subscription.getSubscriptionId())});
			
		UnsignedInteger requestHandle = client.getNextRequestHandle();

		RequestHeader requestHeader = new RequestHeader(
				client.getSessionChannel().getSession().getAuthenticationToken(),
				new DateTime(),
				requestHandle,
				UnsignedInteger.valueOf(0),
				null,				
				calculateTimeoutHint(),
				null);
		
		CallRequest callRequest = new CallRequest(requestHeader, new CallMethodRequest[]{methodRequest});
		
		client.callAsync(callRequest,
			new CallListener(){

				@Override
				public void onCallError(ServiceResultException ex) {

				}

				@Override
				public void onCall(ResponseHeader responseHeader,
						CallMethodResult[] results,
						DiagnosticInfo[] diagnosticInfos) {

				}
			
		});

	}

	/**
	 * Both an error and complete == true mean notifications could not be recovered, and listeners
	 * are told through onNotificationDataLost; an error is also logged at debug. A run that
	 * recovered every message notifies no one.
	 */
	@Override
	public void OnRepublishComplete(UaSubscription subscription,boolean complete, Exception exp) {
		if (exp != null) {
			logger
					.debug("Republish failed: {}", exp
							.getMessage(), exp);
			
			for (SubscriptionListener listener : subscriptionListeners) {
				listener.onNotificationDataLost(subscription);
			}
			
			return;
		} 
			
		if (complete){
			for (SubscriptionListener listener : subscriptionListeners) {
				listener.onNotificationDataLost(subscription);
			}	
		}
	}


	/**
	 * Checks the response's sequence number against the subscription's last one. In order, it
	 * records the number, queues acknowledgements for every available sequence number and hands
	 * the message to notificationQueue. The finally block tops up publish requests on every path,
	 * including unknown subscriptions and gaps.
	 */
	private void onPublishComplete(final PublishResponse response) {
		try {
			
			logger
					.debug(
							"onPublishComplete() response for subscriptionId={}",
							response.getSubscriptionId());
	
			final UnsignedInteger subscriptionId = response.getSubscriptionId();
	
			final UaSubscription subscription = subscriptions.get(subscriptionId);
	
			if (subscription == null) {
				return;
			}
	
			NotificationMessage notificationMessage = response
					.getNotificationMessage();
	
			final long receivedSequence = notificationMessage.getSequenceNumber()
					.longValue();
			final long expectedSequence = subscription.getSequenceNumber() + 1;
	
			/*
			 * If we detect missed notifications, call the Republish service to
			 * recover.
			 */
			if (receivedSequence > expectedSequence) {
				logger
						.warn(
								"[id={}] expected sequence={}, received sequence={}. Calling Republish service...",
								new Object[] {
										subscriptionId,
										expectedSequence,
										receivedSequence });
	
				republishQueue.pause();
				// enqueue this task again
				republishQueue.enqueueFirst(new Runnable() {
					public void run() {
						onPublishComplete(response);
					}
				});
	
				try {
					// republish only starts the async requests, so the finally block runs right
					// after the first request is sent; recovered messages are queued on
					// notificationQueue from the Republish callbacks.
					republish(subscription, expectedSequence, receivedSequence, false, this);
				} catch (ServiceResultException e) {
					logger
							.debug("Republish failed: {}", e
									.getMessage(), e);
					return;
				} finally {
					subscription.setSequenceNumber(receivedSequence - 1);
					republishQueue.resume();
				}
	
				return;
			}
	
			subscription.setSequenceNumber(receivedSequence);
	
			// Every available sequence number is acknowledged, not just the one received, and the
			// debug logging sits inside the same lock so it reads a consistent set.
			synchronized (acknowledgements) {
				for (UnsignedInteger sequenceNumber : response
						.getAvailableSequenceNumbers()) {
					acknowledgements.add(new SubscriptionAcknowledgement(
							subscriptionId, sequenceNumber));
				}
	
				/*
				 * DEBUG logging
				 */
				if (logger.isDebugEnabled()) {
					String[] ss = new String[response
							.getAvailableSequenceNumbers().length];
	
					for (int i = 0; i < response.getAvailableSequenceNumbers().length; i++) {
						UnsignedInteger sequenceNumber = response
								.getAvailableSequenceNumbers()[i];
	
						ss[i] = String.format("id=%s/seq=%s", subscriptionId,
								sequenceNumber);
					}
	
					logger
							.debug(
									"[id={}] PublishResponse sequence={}, available sequences={}",
									new Object[] {
											subscriptionId,
											receivedSequence,
											Arrays.toString(ss) });
				}
			}
	
			notificationQueue.enqueue(new Runnable() {
				public void run() {
					processNotificationMessage(subscriptionId,
							notificationMessage);
				}
			});
		} finally {
			sendPublishRequests();
		}
	}

	/**
	 * Decodes each notification in the message with the default encoder context and dispatches it
	 * by type. Data-change values and events go to the monitored item found by client handle;
	 * unknown handles are ignored. A decoding failure is logged and the remaining notifications
	 * are still processed.
	 */
	private void processNotificationMessage(
			UnsignedInteger subscriptionId,
			NotificationMessage notificationMessage) {

		final DateTime publishTime = notificationMessage.getPublishTime();

		logger
				.debug(
						"onNotificationMessage(), subscriptionId={}, sequenceNumber={}, publishTime={}",
						new Object[] { subscriptionId,
								notificationMessage.getSequenceNumber(),
								publishTime });

		UaSubscription subscription = subscriptions.get(subscriptionId);

		if (subscription == null) {
			return;
		}

		Map<UnsignedInteger, MonitoredItem> itemsMap = subscription
				.getMonitoredItemsByClientHandle();

		// Stays true only when the message has no notification data or when the last notification
		// processed is an empty data change; otherwise listeners get no keep-alive call.
		boolean keepAlive = true;

		if (notificationMessage.getNotificationData() != null) {
			for (ExtensionObject xo : notificationMessage.getNotificationData()) {
				keepAlive = false;

				try {
					Object target = xo.decode(EncoderContext.getDefaultInstance());

					if (target instanceof DataChangeNotification) {
						DataChangeNotification dcn = (DataChangeNotification) target;

						logger
								.trace(
										"Received {} MonitoredItemNotifications",
										dcn
												.getMonitoredItems().length);

						for (MonitoredItemNotification min : dcn
								.getMonitoredItems()) {

							logger
									.trace(
											"MonitoredItemNotificationListener: clientHandle={}, value={}",
											min.getClientHandle(), min.getValue());

							MonitoredItem monitoredItem = itemsMap.get(min
									.getClientHandle());

							if (monitoredItem != null) {
								monitoredItem.publishValue(min.getValue());
							}
						}

						keepAlive = (dcn
								.getMonitoredItems().length == 0);
					} else if (target instanceof EventNotificationList) {
						EventNotificationList enl = (EventNotificationList) target;

						for (EventFieldList efl : enl.getEvents()) {
							logger
									.trace(
											"EventFieldList: clientHandle={}, values={}",
											efl.getClientHandle(), Arrays
													.toString(efl.getEventFields()));

							MonitoredItem monitoredItem = itemsMap.get(efl
									.getClientHandle());

							if (monitoredItem != null) {
								monitoredItem.publishEvent(efl);
							}
						}
					} else if (target instanceof StatusChangeNotification) {
						StatusChangeNotification scn = (StatusChangeNotification) target;

						logger.debug("StatusChangeNotification: {}", scn
								.getStatus());

						for (SubscriptionListener listener : subscriptionListeners) {
							listener.onStatusChangeNotification(subscription,
									scn.getStatus());
						}
						
						// Bad_Timeout means the server has dropped the subscription, so it is
						// removed locally and the publish request count is lowered to match.
						if (scn.getStatus().getValue() == StatusCodes.Bad_Timeout){
							subscriptions.remove(subscriptionId);							
							sendPublishRequests();						
						}
						
					}
				} catch (DecodingException e) {
					logger
							.error(
									"Error while proceccing StatusChangeNotification: {} {}",
									e
											.getMessage(), e
											.getStackTrace());
				}
			}
		}

		if (keepAlive) {
			for (SubscriptionListener listener : subscriptionListeners) {
				listener.onSubscriptionKeepAlive(subscription, publishTime);
			}
		}
	}

	/**
	 * A recovered message is dispatched only when its sequence number equals the one requested;
	 * otherwise Bad_SequenceNumberInvalid is thrown so republish treats the message as lost.
	 * Unlike onPublishComplete, this path neither acknowledges the message nor updates the
	 * subscription's sequence number.
	 */
	private void validateRepublishSequence(
			final UnsignedInteger subscriptionId,
			final NotificationMessage notificationMessage,
			final UnsignedInteger expectedSequence) throws ServiceResultException {

		final UnsignedInteger receivedSequence = notificationMessage
				.getSequenceNumber();

		if (receivedSequence.equals(expectedSequence)) {
			notificationQueue.enqueue(new Runnable() {
				public void run() {
					processNotificationMessage(subscriptionId,
							notificationMessage);
				}
			});
		} else {
			throw new ServiceResultException(
					StatusCodes.Bad_SequenceNumberInvalid, "expected sequence="
							+ expectedSequence + ", received sequence="
							+ receivedSequence);
		}
	}

}
