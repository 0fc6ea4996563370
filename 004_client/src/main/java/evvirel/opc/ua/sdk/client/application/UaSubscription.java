package evvirel.opc.ua.sdk.client.application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.ExtensionObject;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedByte;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.CreateMonitoredItemsResponse;
import org.opcfoundation.ua.core.ModifyMonitoredItemsResponse;
import org.opcfoundation.ua.core.MonitoredItemCreateRequest;
import org.opcfoundation.ua.core.MonitoredItemCreateResult;
import org.opcfoundation.ua.core.MonitoredItemModifyRequest;
import org.opcfoundation.ua.core.MonitoredItemModifyResult;
import org.opcfoundation.ua.core.MonitoringFilter;
import org.opcfoundation.ua.core.MonitoringMode;
import org.opcfoundation.ua.core.MonitoringParameters;
import org.opcfoundation.ua.core.RequestHeader;
import org.opcfoundation.ua.core.ResponseHeader;
import org.opcfoundation.ua.core.SetMonitoringModeRequest;
import org.opcfoundation.ua.core.SetMonitoringModeResponse;
import org.opcfoundation.ua.core.StatusCodes;
import org.opcfoundation.ua.core.TimestampsToReturn;
import org.opcfoundation.ua.encoding.DecodingException;
import org.opcfoundation.ua.utils.StackUtils;

import evvirel.opc.ua.sdk.client.application.listener.CreateMonitoringItemsListener;
import evvirel.opc.ua.sdk.client.application.listener.DeleteMonitoringItemsListener;
import evvirel.opc.ua.sdk.client.application.listener.ModifyMonitoringItemsListener;
import evvirel.opc.ua.sdk.client.application.listener.MonitoredItemNotificationListener;
import evvirel.opc.ua.sdk.client.application.listener.SetMonitoredModeListener;

public class UaSubscription {
		
	/**
	 * Items are indexed twice: by client handle for incoming notifications and by server id for
	 * modify and delete calls. Both maps hold only items the server created successfully, and must
	 * be updated together.
	 */
	private final Map<UnsignedInteger, MonitoredItem> monitoredItemsByClientHandle = new ConcurrentHashMap<UnsignedInteger, MonitoredItem>();
	/**
	 * ConcurrentHashMap lets asynchronous callbacks and caller threads change the maps at the same
	 * time. It rejects null keys, so every registered item needs a non-null client handle and
	 * monitored item id.
	 */
	private final Map<UnsignedInteger, MonitoredItem> monitoredItemsById = new ConcurrentHashMap<UnsignedInteger, MonitoredItem>();
	
	private final UaClient client;
	/**
	 * Internal sequence number, read and written only through the package-private accessors. It is
	 * volatile so a write on one thread is visible on others.
	 */
	private volatile long sequenceNumber = 0;
	private final UnsignedInteger subscriptionId;
	private volatile double revisedPublishingInterval = 0.0;
	private volatile UnsignedInteger revisedLifetimeCount = UnsignedInteger.valueOf(0);
	private volatile UnsignedInteger revisedMaxKeepAliveCount = UnsignedInteger.valueOf(0);
	private volatile UnsignedInteger maxNotificationsPerPublish;
	private volatile boolean publishingEnabled;
	private volatile UnsignedByte priority;
	
	/**
	 * The interval and counts are stored as passed. The package-private setters below replace them
	 * later.
	 */
	public UaSubscription(UaClient client, UnsignedInteger subscriptionId, double revisedPublishingInterval, UnsignedInteger revisedLifetimeCount, UnsignedInteger revisedMaxKeepAliveCount, UnsignedInteger maxNotificationsPerPublish, boolean publishingEnabled, UnsignedByte priority)
	{
		this.client = client;
		this.subscriptionId = subscriptionId;
		this.revisedPublishingInterval = revisedPublishingInterval;
		this.revisedLifetimeCount = revisedLifetimeCount;
		this.revisedMaxKeepAliveCount = revisedMaxKeepAliveCount;
		this.maxNotificationsPerPublish = maxNotificationsPerPublish;
		this.publishingEnabled = publishingEnabled; 
		this.priority = priority;
	}
	
	/**
	 * Set monitoring modes for monitored items (Synchronously).
	 * 
	 * @param monitoringMode New monitoring mode 
	 * @param monitoredItems Monitored items to be modified
	 * @return StatusCode for each monitored item
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	
	public List<StatusCode> setMonitoringMode(MonitoringMode monitoringMode, List<MonitoredItem> monitoredItems) 
			throws ServiceFaultException, ServiceResultException {
		List<UnsignedInteger> monitoredItemIds = new ArrayList<UnsignedInteger>();
		for (MonitoredItem item : monitoredItems)
			monitoredItemIds.add( item.getMonitoredItemId() );
		// The id array follows the order of the item list, so results[i] belongs to
		// monitoredItemIds.get(i).
		SetMonitoringModeResponse response = this.client.setMonitoringMode(this.subscriptionId, monitoringMode, monitoredItemIds.toArray(new UnsignedInteger[monitoredItemIds.size()]));
		StatusCode[] results = response.getResults();
		for (int i=0; i<monitoredItemIds.size(); i++) {
			UnsignedInteger monitoredItemId = monitoredItemIds.get(i);
			MonitoredItem item = this.monitoredItemsById.get(monitoredItemId);
			// The local mode changes only for items the server accepted and that are registered
			// here. Other items still get their server status in the returned list.
			if (results[i].isGood() && item!=null)
				item.setMonitoringMode(monitoringMode);
		}
		// Arrays.asList returns a fixed-size view backed by the results array. Adding to or
		// removing from it throws.
		return Arrays.asList( results );
	}
	
	/**
	 * Set publishing mode of the Subscription (synchronously).
	 * 
	 * @param publishingEnabled true if publishing should be enabled for the subscription
	 * @return StatusCode
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	public StatusCode setPublishingMode(boolean publishingEnabled) throws ServiceFaultException, ServiceResultException {
		// Only this subscription's id is sent, so the response has a single result. The local flag
		// changes only when that result is good.
		StatusCode result = this.client.setPublishingMode(publishingEnabled, this.subscriptionId).getResults()[0];
		if (result.isGood())
			this.publishingEnabled = publishingEnabled;
		return result;
	}

	/**
	 * 
	 * @return Id of this subscription
	 */
	public UnsignedInteger getSubscriptionId() {
		return this.subscriptionId;
	}

	/**
	 * 
	 * @return Revised publishing interval for this subscription
	 */
	public double getRevisedPublishingInterval() {
		return this.revisedPublishingInterval;
	}
	
	/**
	 * 
	 * @return Revised lifetime count for this subscription
	 */
	public UnsignedInteger getRevisedLifetimeCount() {
		return this.revisedLifetimeCount;
	}
	
	/**
	 * 
	 * @return Revised max keep alive count for this subscription
	 */
	public UnsignedInteger getRevisedMaxKeepAliveCount() {
		return this.revisedMaxKeepAliveCount;
	}

	/**
	 * 
	 * @return Max number of monitored items per publish response
	 */
	public UnsignedInteger getMaxNotificationsPerPublish() {
		return this.maxNotificationsPerPublish;
	}
	
	/**
	 * 
	 * @return True if publishing is enabled for this subscription
	 */
	public boolean isPublishingEnabled() {
		return this.publishingEnabled;
	}
	
	/**
	 * 
	 * @return Priority of this subscription
	 */
	public UnsignedByte getPriority() {
		return priority;
	}
	
	/**
	 * 
	 * @return List of monitored items in this subscription
	 */
	public ArrayList<MonitoredItem> getMonitoredItems() {
		// Returns a copy, so later creates or deletes do not change a list the caller already
		// holds.
		return new ArrayList<MonitoredItem>( this.monitoredItemsByClientHandle.values() );
	}	
	
	/**
	 * 
	 * @return Monitored items in this subscription, keyed by client handle
	 */
	final Map<UnsignedInteger, MonitoredItem> getMonitoredItemsByClientHandle() {
		// Returns the live map, not a copy. Changes made through it affect this subscription
		// directly.
		return this.monitoredItemsByClientHandle;
	}
	
	final long getSequenceNumber() {
		return this.sequenceNumber;
	}

	/**
	 * @param revisedPublishingInterval the revisedPublishingInterval to set
	 */
	final void setRevisedPublishingInterval(double revisedPublishingInterval) {
		this.revisedPublishingInterval = revisedPublishingInterval;
	}

	/**
	 * @param revisedLifetimeCount the revisedLifetimeCount to set
	 */
	final void setRevisedLifetimeCount(UnsignedInteger revisedLifetimeCount) {
		this.revisedLifetimeCount = revisedLifetimeCount;
	}

	/**
	 * @param revisedMaxKeepAliveCount the revisedMaxKeepAliveCount to set
	 */
	final void setRevisedMaxKeepAliveCount(UnsignedInteger revisedMaxKeepAliveCount) {
		this.revisedMaxKeepAliveCount = revisedMaxKeepAliveCount;
	}

	/**
	 * @param maxNotificationsPerPublish the maxNotificationsPerPublish to set
	 */
	final void setMaxNotificationsPerPublish(
			UnsignedInteger maxNotificationsPerPublish) {
		this.maxNotificationsPerPublish = maxNotificationsPerPublish;
	}
	/**
	 * @param priority the priority to set
	 */
	final void setPriority(UnsignedByte priority) {
		this.priority = priority;
	}

	/**
	 * Set internal sequence number.
	 * 
	 * @param sequenceNumber
	 */
	final void setSequenceNumber(long sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}
	
	/**
	 * Create monitored item for this subscription. Default timestamps are used.
	 * 
	 * @param item Description of item to monitor
	 * @return Monitored item
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	public MonitoredItem createMonitoredItems(MonitoredItemCreateRequest item)
			throws ServiceFaultException, ServiceResultException {
		List<MonitoredItemCreateRequest> items = new ArrayList<MonitoredItemCreateRequest>();
		items.add( item );
		List<MonitoredItem> results = this.createMonitoredItems(TimestampsToReturn.Both, items);
		// Returns the single result even when creation failed. Callers must check getStatusCode().
		return results.get( 0 );
	}
	
	/**
	 * Create monitored item for this subscription.
	 * 
	 * @param timestamps timestamps to return
	 * @param item Description of item to monitor
	 * @return Monitored item
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	public MonitoredItem createMonitoredItems(TimestampsToReturn timestamps, 
			MonitoredItemCreateRequest item)
			throws ServiceFaultException, ServiceResultException {
		List<MonitoredItemCreateRequest> items = new ArrayList<MonitoredItemCreateRequest>();
		items.add( item );
		List<MonitoredItem> results = this.createMonitoredItems(timestamps, items);
		return results.get( 0 );
	}	
	
	/**
	 * Create monitored items for this subscription. When created the monitored items
	 * are added to this subscription and data is received from server.
	 * By default the timestamps of values received are both Server and Source timestamps. 
	 * 
	 * Beware of FilterError StatusCode returned by MonitoredItem.getStatusCode()
	 * @param itemsToAdd Description of items to monitor
	 * @return Monitored items
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	
	public List<MonitoredItem> createMonitoredItems(List<MonitoredItemCreateRequest> itemsToAdd )
			throws ServiceFaultException, ServiceResultException {
		return this.createMonitoredItems(TimestampsToReturn.Both, itemsToAdd);
	}	

	/**
	 * Create monitored item for this subscription and a MonitoredItemNotificationListener for it. Default timestamps are used.
	 * @param item Description of item to monitor
	 * @param listener listener for the given item
	 * @return Monitored items
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	public MonitoredItem createMonitoredItems(MonitoredItemCreateRequest item,
			MonitoredItemNotificationListener listener) throws ServiceFaultException, ServiceResultException {
		List<MonitoredItemCreateRequest> items = new ArrayList<MonitoredItemCreateRequest>();
		items.add( item );
		List<MonitoredItem> results = this.createMonitoredItems(TimestampsToReturn.Both, items);
		for ( MonitoredItem res : results ) {
			// A listener is attached only to items the server accepted. A failed item is returned
			// without one.
			if ( res.getStatusCode().isGood() ) {
				res.addNotificationListener(listener);
			}
		}
		
		return results.get( 0 );
	}
	
	/**
     * Create monitored items for this subscription and a MonitoredItemNotificationListener for it. Default timestamps are used.
     * @param itemsToAdd Description of items to monitor
     * @param listener listener for the given item
     * @return Monitored items
     * @throws ServiceFaultException
     * @throws ServiceResultException
     */
    public List<MonitoredItem> createMonitoredItems(List<MonitoredItemCreateRequest> itemsToAdd, MonitoredItemNotificationListener listener ) 
            throws ServiceFaultException, ServiceResultException {
       
        List<MonitoredItem> results = this.createMonitoredItems(TimestampsToReturn.Both, itemsToAdd); 
        
        for(MonitoredItem item: results){
            if( item.getStatusCode().isGood() ){
                item.addNotificationListener(listener);
            }
        }
      
        return results;
            
    }

	/**
	 * Create monitored items for this subscription. When created the monitored items
	 * are added to this subscription and data is received from server.
	 * 
	 * Beware of FilterError StatusCode returned by MonitoredItem.getStatusCode()
	 * @param timestampsToReturn timestamps to return
	 * @param itemsToAdd Description of items to monitor
	 * @return Monitored items
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	
	public List<MonitoredItem> createMonitoredItems(TimestampsToReturn timestampsToReturn, List<MonitoredItemCreateRequest> itemsToAdd )
			throws ServiceFaultException, ServiceResultException {	
		return createMonitoredItems(timestampsToReturn, itemsToAdd, null);
	}
	
	/**
	 * Create monitored items for this subscription. When created the monitored items
	 * are added to this subscription and data is received from server.
	 * 
	 * Beware of FilterError StatusCode returned by MonitoredItem.getStatusCode()
	 * @param timestampsToReturn timestamps to return
	 * @param itemsToAdd Description of items to monitor
	 * @param timeout timeout hint of the request
	 * @return Monitored items
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	
	public List<MonitoredItem> createMonitoredItems(TimestampsToReturn timestampsToReturn, List<MonitoredItemCreateRequest> itemsToAdd, UnsignedInteger timeout)
			throws ServiceFaultException, ServiceResultException {
		
		// The loop walks an array copy of the list but changes each request object in place. The
		// caller's requests end up pointing at completed copies of their parameters.
		for (MonitoredItemCreateRequest itemToAdd : itemsToAdd.toArray( new MonitoredItemCreateRequest[itemsToAdd.size()] ) ) {
			
			// To not make changes to a parameter set that user might still reuse!
			if (itemToAdd.getRequestedParameters()!=null)
				itemToAdd.setRequestedParameters( itemToAdd.getRequestedParameters().clone() );
			
			// Complete item creation request
			if (itemToAdd.getRequestedParameters()==null) {
				// A request with no parameters falls back to the session's default monitoring
				// parameters.
				MonitoringParameters parameters = this.client.getSessionConfiguration().getDefaultMonitoringParameters().clone();
				itemToAdd.setRequestedParameters(parameters);
			}
			// The client handle keys monitoredItemsByClientHandle. If a caller supplies a handle
			// that is already in use, line 412 replaces the earlier entry in that map.
			if (itemToAdd.getRequestedParameters().getClientHandle()==null)
				itemToAdd.getRequestedParameters().setClientHandle( this.client.getNextRequestHandle() );
			if (itemToAdd.getRequestedParameters().getSamplingInterval()==null) {
				Double samplingInterval = this.client.getSessionConfiguration().getDefaultMonitoringParameters().getSamplingInterval();
				itemToAdd.getRequestedParameters().setSamplingInterval( samplingInterval );
			}
			if (itemToAdd.getRequestedParameters().getDiscardOldest()==null) {
				Boolean discardOldest = this.client.getSessionConfiguration().getDefaultMonitoringParameters().getDiscardOldest();
				itemToAdd.getRequestedParameters().setDiscardOldest( discardOldest );
			}
			
		}
		// A header is built only when a timeout is given. Otherwise null is passed to the client.
		RequestHeader header = null;
    	if(timeout != null){
    		header = new RequestHeader();
    		header.setTimeoutHint(timeout);
    	}
		
		CreateMonitoredItemsResponse response = this.client.createMonitoredItems(header, this.subscriptionId, timestampsToReturn, itemsToAdd.toArray(new MonitoredItemCreateRequest[itemsToAdd.size()]));
		List<MonitoredItem> resultItems = new ArrayList<MonitoredItem>();
		MonitoredItemCreateResult[] createResults = response.getResults();
		// Results are matched to requests by position, so the response must hold one result per
		// request, in request order.
		for (int i=0; i<itemsToAdd.size(); i++) {
			MonitoredItemCreateRequest createRequest = itemsToAdd.get(i);
			MonitoredItemCreateResult createResult = createResults[i];
			MonitoringFilter monitoringFilter = null;
			if (createRequest.getRequestedParameters().getFilter()!=null) {
				// Unlike the asynchronous path, a DecodingException is not caught here. It leaves
				// the method after the server has already created the items, and the maps then
				// hold only the items handled before the failure.
				monitoringFilter = (MonitoringFilter)createRequest.getRequestedParameters().getFilter().decode(StackUtils.getDefaultSerializer(), this.client.getApplication().getEncoderContext(), null);
			}
		
			MonitoredItem item = new MonitoredItem(
					createRequest.getRequestedParameters().getClientHandle(), 
					createRequest.getItemToMonitor(), 
					createResult.getMonitoredItemId(), 
					createResult.getStatusCode(), 
					createResult.getRevisedSamplingInterval(), 
					createResult.getRevisedQueueSize(), 
					createResult.getFilterResult(), 
					monitoringFilter,
					createRequest.getMonitoringMode(),
					createRequest.getRequestedParameters().getDiscardOldest()
					
			);
			// Only items the server accepted are registered. Failed items are still returned, so
			// callers must check getStatusCode() on each one.
			if (item.getStatusCode().isGood()) {
				this.monitoredItemsByClientHandle.put(item.getClientHandle(), item);
				this.monitoredItemsById.put(item.getMonitoredItemId(), item);
			}
			resultItems.add(item);
		}
		
		return resultItems;
	}

///////////////////////////////////////////////////////////////////////// A S Y N C  //////////////////////////////////////////////////////
	 	 /**
		  * Create Monitored items for this subscription (AsyncCall)
		  * 
		  * @param item Description of item to monitor
		  * @param listener Listener which provides callback methods for handling the result.
		  * @throws ServiceFaultException
		  * @throws ServiceResultException
		  */
		  public void createMonitoredItemsAsync(MonitoredItemCreateRequest item, CreateMonitoringItemsListener listener)
				  throws ServiceFaultException, ServiceResultException {
			  List<MonitoredItemCreateRequest> items = new ArrayList<MonitoredItemCreateRequest>();
			  items.add( item );
			  this.createMonitoredItemsAsync(items, listener);
		  }
		  
		  /**
		  * Create Monitored items for this subscription (AsyncCall)
		  * 
		  * @param item Description of item to monitor
		  * @param listener Implementor of listener which provides callback methods for handling the result.
		  * @throws ServiceFaultException
		  * @throws ServiceResultException
		  */
		 public void createMonitoredItemsAsync(TimestampsToReturn timestamps, MonitoredItemCreateRequest item, CreateMonitoringItemsListener listener)
				 throws ServiceFaultException, ServiceResultException {
			 List<MonitoredItemCreateRequest> items = new ArrayList<MonitoredItemCreateRequest>();
			 items.add( item );
			 this.createMonitoredItemsAsync(timestamps, items, listener);
		 }

		 
		 /**
		  * Create Monitored items for this subscription (AsyncCall)
		  *
		  * @param itemsToAdd Description of items to monitor
		  * @param listener Listener which provides callback methods for handling the result.
		  * @throws ServiceFaultException
		  * @throws ServiceResultException
		  */
		  public void createMonitoredItemsAsync( List<MonitoredItemCreateRequest> itemsToAdd, CreateMonitoringItemsListener listener )
				  throws ServiceFaultException, ServiceResultException {
			 
			  this.createMonitoredItemsAsync(TimestampsToReturn.Both, itemsToAdd, listener);
		  }
		  
		  /**
		  * Create Monitored items for this subscription (AsyncCall)
		  *
		  * @param itemsToAdd Description of items to monitor
		  * @param listener Implementor of listener which provides callback methods for handling the result.
		  * @throws ServiceFaultException
		  * @throws ServiceResultException
		  */
		 public void createMonitoredItemsAsync(TimestampsToReturn timestampsToReturn, List<MonitoredItemCreateRequest> itemsToAdd, CreateMonitoringItemsListener listener)
				 throws ServiceFaultException, ServiceResultException {
			 this.createMonitoredItemsAsync(timestampsToReturn, itemsToAdd, null, listener);
		 }
		 
		 /**
		  * Create Monitored items for this subscription (AsyncCall)
		  *
		  * @param itemsToAdd Description of items to monitor
		  * @param timeout - the timeout before we should get the request, otherwise it should be aborted
		  * @param listener Listener which provides callback methods for handling the result
		  * @throws ServiceFaultException
		  * @throws ServiceResultException
		  */
		  public void createMonitoredItemsAsync(TimestampsToReturn timestampsToReturn, final List<MonitoredItemCreateRequest> itemsToAdd,UnsignedInteger timeout, final CreateMonitoringItemsListener listener)
				   throws ServiceFaultException, ServiceResultException {
			  // Like the synchronous create, requested parameters are cloned before missing
			  // fields are filled, so the caller's MonitoringParameters objects are not changed.
			  for (MonitoredItemCreateRequest itemToAdd : itemsToAdd.toArray( new MonitoredItemCreateRequest[itemsToAdd.size()] ) ) {
					
					// To not make changes to a parameter set that user might still reuse!
					if (itemToAdd.getRequestedParameters()!=null)
						itemToAdd.setRequestedParameters( itemToAdd.getRequestedParameters().clone() );
					
					// Complete item creation request
					if (itemToAdd.getRequestedParameters()==null) {
						MonitoringParameters parameters = this.client.getSessionConfiguration().getDefaultMonitoringParameters().clone();
						itemToAdd.setRequestedParameters(parameters);
					}
					if (itemToAdd.getRequestedParameters().getClientHandle()==null)
						itemToAdd.getRequestedParameters().setClientHandle( this.client.getNextRequestHandle() );
					if (itemToAdd.getRequestedParameters().getSamplingInterval()==null) {
						Double samplingInterval = this.client.getSessionConfiguration().getDefaultMonitoringParameters().getSamplingInterval();
						itemToAdd.getRequestedParameters().setSamplingInterval( samplingInterval );
					}
					if (itemToAdd.getRequestedParameters().getDiscardOldest()==null) {
						Boolean discardOldest = this.client.getSessionConfiguration().getDefaultMonitoringParameters().getDiscardOldest();
						itemToAdd.getRequestedParameters().setDiscardOldest( discardOldest );
					}
				}
			  RequestHeader header = null;
				if(timeout != null){
					header = new RequestHeader();
					header.setTimeoutHint(timeout);
				}
				
				// The wrapper listener updates the maps before forwarding to the caller, so
				// registered items are already visible when the caller's callback runs.
				this.client.createMonitoredItemsAsync(header, this.subscriptionId, timestampsToReturn, itemsToAdd.toArray(new MonitoredItemCreateRequest[itemsToAdd.size()]), new CreateMonitoringItemsListener(){

				 @Override
				 public final void onCreateMonitoringItems(ResponseHeader responseHeader,
							MonitoredItemCreateResult[] results, DiagnosticInfo[] diagnosticInfos)
					{
						// itemsToAdd is read again when the response arrives. The caller must keep
						// its order and contents unchanged until the callback runs, or results
						// pair with the wrong requests.
						for (int i=0; i<itemsToAdd.size(); i++) {
							MonitoredItemCreateRequest createRequest = itemsToAdd.get(i);
							MonitoredItemCreateResult createResult = results[i];
							MonitoringFilter monitoringFilter = null;
							if (createRequest.getRequestedParameters().getFilter()!=null) {
								try {
									monitoringFilter = (MonitoringFilter)createRequest.getRequestedParameters().getFilter().decode(StackUtils.getDefaultSerializer(), client.getApplication().getEncoderContext(), null);
								} catch (DecodingException ignore) {
									monitoringFilter = null;
								}
							}
						
							MonitoredItem item = new MonitoredItem(
									createRequest.getRequestedParameters().getClientHandle(), 
									createRequest.getItemToMonitor(), 
									createResult.getMonitoredItemId(), 
									createResult.getStatusCode(), 
									createResult.getRevisedSamplingInterval(), 
									createResult.getRevisedQueueSize(), 
									createResult.getFilterResult(), 
									monitoringFilter,
									createRequest.getMonitoringMode(),
									createRequest.getRequestedParameters().getDiscardOldest()
									
							);
							if (item.getStatusCode().isGood()) {
								monitoredItemsByClientHandle.put(item.getClientHandle(), item);
								monitoredItemsById.put(item.getMonitoredItemId(), item);
							}
						}
						// The listener gets the raw server results, not MonitoredItem objects.
						// Registered items can be fetched afterwards through getMonitoredItems().
						listener.onCreateMonitoringItems(responseHeader, results, diagnosticInfos);
					}

					
					@Override
					public final void onCreateMonitoringItemsError(ServiceResultException e)
					{
						// On error the maps are left unchanged, because nothing was registered
						// before the response.
						listener.onCreateMonitoringItemsError(e);
					}
					
				});
			
		}
		 

//////////////////////////////////////////////////////////////////
//													        	//
//															    // 
//	 			   [ M O D I F Y ] - I T E M				    //
//																//
//																//
//																//
//////////////////////////////////////////////////////////////////
	
	/**
	 * Modify monitored item. Default timestamps value is used
	 * 
	 * @param item MonitoredItem to be modified
	 * @param requestedParameters new monitoring parameters
	 * @return StatusCode of the modification
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	
	public StatusCode modifyMonitoredItem(MonitoredItem item, MonitoringParameters requestedParameters) throws ServiceFaultException, ServiceResultException {
		return this.modifyMonitoredItem(item, requestedParameters, TimestampsToReturn.Both, null);
	}
	
	/**
	 * Modify monitored item
	 * 
	 * @param monitoredItem MonitoredItem to be modified
	 * @param requestedParameters new monitoring parameters
	 * @param timestampsToReturn timestamps to return in responded values
	 * @return StatusCode of the modification
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	
	public StatusCode modifyMonitoredItem(MonitoredItem monitoredItem, MonitoringParameters requestedParameters, TimestampsToReturn timestampsToReturn) throws ServiceFaultException, ServiceResultException {
		return this.modifyMonitoredItem(monitoredItem, requestedParameters, timestampsToReturn, null);
	}
	
	/**
	 * Modify monitored item
	 * 
	 * @param monitoredItem MonitoredItem to be modified
	 * @param requestedParameters new monitoring parameters
	 * @param timestampsToReturn timestamps to return in responded values
	 * @param timeoutHint Timeout in milliseconds  
	 * @return StatusCode of the modification
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	
	public StatusCode modifyMonitoredItem(MonitoredItem monitoredItem, MonitoringParameters requestedParameters, TimestampsToReturn timestampsToReturn, UnsignedInteger timeoutHint) throws ServiceFaultException, ServiceResultException {
		// The request targets the item's server id. Parameter completion and result handling
		// happen in modifyMonitoredItems.
		MonitoredItemModifyRequest modifyRequest = new MonitoredItemModifyRequest(monitoredItem.getMonitoredItemId(), requestedParameters);
		RequestHeader requestHeader = null;
		if(timeoutHint != null){
			requestHeader = new RequestHeader();
			requestHeader.setTimeoutHint(timeoutHint);
		}
		return this.modifyMonitoredItems(timestampsToReturn, timeoutHint, modifyRequest )[0];
	}
	
	/**
	 * Modify monitored items listed in the request array. Default TimestampsToReturn value is used.
	 * 
	 * @param monitoredItemModifyRequests List of requested modify requests
	 * @return StatusCode for all monitored items included in the request.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */

	public StatusCode[] modifyMonitoredItems(MonitoredItemModifyRequest... monitoredItemModifyRequests) throws ServiceFaultException, ServiceResultException {
		return this.modifyMonitoredItems(TimestampsToReturn.Both, null, monitoredItemModifyRequests);		
	}
	
	/**
	 * Modify monitored items listed in the request array
	 * 
	 * @param timestampsToReturn timestamps to return
	 * @param monitoredItemModifyRequests List of requested modify requests
	 * @return StatusCode for all monitored items included in the request.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException 
	 */

	public StatusCode[] modifyMonitoredItems(TimestampsToReturn timestampsToReturn, MonitoredItemModifyRequest... monitoredItemModifyRequests) throws ServiceFaultException, ServiceResultException {
		return this.modifyMonitoredItems(timestampsToReturn, null, monitoredItemModifyRequests);		
	}
	
	/**
	 * Modify monitored items listed in the request array
	 * 
	 * @param timestampsToReturn timestamps to return
	 * @param monitoredItemModifyRequests List of requested modify requests
	 * @param timeoutHint Timeout in milliseconds  
	 * @return StatusCode for all monitored items included in the request.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException 
	 */

	public StatusCode[] modifyMonitoredItems(TimestampsToReturn timestampsToReturn, UnsignedInteger timeoutHint, MonitoredItemModifyRequest... monitoredItemModifyRequests ) throws ServiceFaultException, ServiceResultException {
		RequestHeader requestHeader = null;
		if(timeoutHint != null){
			requestHeader = new RequestHeader();
			requestHeader.setTimeoutHint(timeoutHint);
		}
		// Each request's parameters are cloned before they are completed, so the caller's object
		// is not changed. The request itself still gets the copy.
		for( MonitoredItemModifyRequest modifyItem : monitoredItemModifyRequests ) {
			// To not make changes to a parameter set that user might still reuse!
			if (modifyItem.getRequestedParameters()!=null)
				modifyItem.setRequestedParameters( modifyItem.getRequestedParameters().clone() );
			
			// Complete item modify request
			if (modifyItem.getRequestedParameters()==null)
				modifyItem.setRequestedParameters( this.client.getSessionConfiguration().getDefaultMonitoringParameters().clone() );
			// For a known item, missing fields are filled from its current local state, so omitted
			// values keep their present settings instead of falling back to defaults. For an
			// unknown id, any unset fields stay as given.
			MonitoredItem item = this.monitoredItemsById.get(modifyItem.getMonitoredItemId());
			if (item != null) {
				if (modifyItem.getRequestedParameters().getClientHandle()==null)
					modifyItem.getRequestedParameters().setClientHandle( item.getClientHandle() );
				if (modifyItem.getRequestedParameters().getSamplingInterval()==null)
					modifyItem.getRequestedParameters().setSamplingInterval( item.getSamplingInterval() );
				if (modifyItem.getRequestedParameters().getDiscardOldest()==null)
					modifyItem.getRequestedParameters().setDiscardOldest( item.getDiscardOldest() );
				if (modifyItem.getRequestedParameters().getQueueSize()==null)
					modifyItem.getRequestedParameters().setQueueSize( item.getQueueSize() );
			}
		}
		
		ModifyMonitoredItemsResponse response = this.client.modifyMonitoredItems(requestHeader, this.subscriptionId, timestampsToReturn, monitoredItemModifyRequests);
		List<StatusCode> resultCodes = new ArrayList<StatusCode>();
		MonitoredItemModifyResult[] results = response.getResults();
		// Results are paired with requests by index, so the server must answer in request order.
		for (int i=0; i< results.length; i++) {
			MonitoredItemModifyRequest request = monitoredItemModifyRequests[i];
			MonitoredItemModifyResult result = results[i];
			StatusCode resultCode = result.getStatusCode();
			MonitoredItem item = this.monitoredItemsById.get( request.getMonitoredItemId() );
			if (item!=null) {
				item.setStatusCode(resultCode);
				// The revised sampling interval is unboxed here, so a response without it would
				// throw at this line.
				item.setSamplingInterval( result.getRevisedSamplingInterval().doubleValue() );
				item.setQueueSize( result.getRevisedQueueSize() );
				MonitoringFilter monitoringFilter;
				try {
					monitoringFilter = (MonitoringFilter)request.getRequestedParameters().getFilter().decode(StackUtils.getDefaultSerializer(), client.getApplication().getEncoderContext(), null);
				} catch ( DecodingException | NullPointerException ignore) {
					// No filter or filter not decodable
					monitoringFilter = null;
				}
				ExtensionObject filterResult = result.getFilterResult();
				// When the server returns no filter result but a filter was decoded, the requested
				// filter itself is stored as the filter result.
				if (filterResult==null && monitoringFilter!=null)
					filterResult = request.getRequestedParameters().getFilter();
				item.setFilterResult( filterResult );
				item.setMonitoringFilter( monitoringFilter );
			} else
				resultCode = new StatusCode( StatusCodes.Bad_MonitoredItemIdInvalid );
			resultCodes.add( resultCode );
		}
		
		return resultCodes.toArray( new StatusCode[resultCodes.size()] );		
	}
	
	/**
	 * Async Modify monitored item. Default timestamps value is used
	 * 
	 * @param item MonitoredItem to be modified
	 * @param requestedParameters new monitoring parameters
	 * @param listener Listener which provides callback methods for handling the result.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	
	public void modifyMonitoredItemsAsync(MonitoredItem item, MonitoringParameters requestedParameters, ModifyMonitoringItemsListener listener) throws ServiceFaultException, ServiceResultException {
		this.modifyMonitoredItemsAsync(item, requestedParameters, TimestampsToReturn.Both, null, listener);
	}
	
	/**
	 * Async Modify monitored item
	 * 
	 * @param monitoredItem MonitoredItem to be modified
	 * @param requestedParameters new monitoring parameters
	 * @param timestampsToReturn timestamps to return in responded values
	 * @param listener Listener which provides callback methods for handling the result.  
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	
	public void modifyMonitoredItemsAsync(MonitoredItem monitoredItem, MonitoringParameters requestedParameters, TimestampsToReturn timestampsToReturn, ModifyMonitoringItemsListener listener) throws ServiceFaultException, ServiceResultException {
		this.modifyMonitoredItemsAsync(monitoredItem, requestedParameters, timestampsToReturn, null, listener);
	}
	
	/**
	 * Async Modify monitored item
	 * 
	 * @param monitoredItem MonitoredItem to be modified
	 * @param requestedParameters new monitoring parameters
	 * @param timestampsToReturn timestamps to return in responded values
	 * @param timeoutHint Timeout in milliseconds - the timeout before we should get the request, otherwise it should be aborted
	 * @param listener Listener which provides callback methods for handling the result.  
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	
	public void modifyMonitoredItemsAsync(MonitoredItem monitoredItem, MonitoringParameters requestedParameters, TimestampsToReturn timestampsToReturn, UnsignedInteger timeoutHint, ModifyMonitoringItemsListener listener) throws ServiceFaultException, ServiceResultException {
		MonitoredItemModifyRequest modifyRequest = new MonitoredItemModifyRequest(monitoredItem.getMonitoredItemId(), requestedParameters);
		List<MonitoredItemModifyRequest> modifyRequestList = new ArrayList<MonitoredItemModifyRequest>();
		modifyRequestList.add(modifyRequest);
		RequestHeader requestHeader = null;
		if(timeoutHint != null){
			requestHeader = new RequestHeader();
			requestHeader.setTimeoutHint(timeoutHint);
		}
		this.modifyMonitoredItemsAsync(timestampsToReturn, modifyRequestList, timeoutHint, listener );
	}
	
	/**
	 * Modify monitored items listed in the request array. Default TimestampsToReturn value is used.
	 * 
	 * @param monitoredItemModifyRequests List of requested modify requests
	 * @param listener Listener which provides callback methods for handling the result.  
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */

	public void modifyMonitoredItemsAsync(List<MonitoredItemModifyRequest> monitoredItemModifyRequests, ModifyMonitoringItemsListener listener) throws ServiceFaultException, ServiceResultException {
		this.modifyMonitoredItemsAsync(TimestampsToReturn.Both, monitoredItemModifyRequests, listener);		
	}
	
	/**
	 * Modify monitored items listed in the request array
	 * 
	 * @param timestampsToReturn timestamps to return
	 * @param monitoredItemModifyRequests List of requested modify requests
	 * @param listener Listener which provides callback methods for handling the result.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException 
	 */

	public void modifyMonitoredItemsAsync(TimestampsToReturn timestampsToReturn, List<MonitoredItemModifyRequest> monitoredItemModifyRequests, ModifyMonitoringItemsListener listener) throws ServiceFaultException, ServiceResultException {
		this.modifyMonitoredItemsAsync(timestampsToReturn, monitoredItemModifyRequests, null, listener);		
	}
	
	/**
	 * Modify monitored items listed in the request array
	 * 
	 * @param timestampsToReturn timestamps to return
	 * @param monitoredItemModifyRequests List of requested modify requests
	 * @param timeoutHint Timeout in milliseconds - the timeout before we should get the request, otherwise it should be aborted
	 * @param listener Listener which provides callback methods for handling the result.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException 
	 */

	public void modifyMonitoredItemsAsync(TimestampsToReturn timestampsToReturn, final List<MonitoredItemModifyRequest> monitoredItemModifyRequests, UnsignedInteger timeoutHint, final ModifyMonitoringItemsListener listener) throws ServiceFaultException, ServiceResultException {
		RequestHeader requestHeader = null;
		if(timeoutHint != null){
			requestHeader = new RequestHeader();
			requestHeader.setTimeoutHint(timeoutHint);
		}
		for( MonitoredItemModifyRequest modifyItem : monitoredItemModifyRequests ) {
			// To not make changes to a parameter set that user might still reuse!
			if (modifyItem.getRequestedParameters()!=null)
				modifyItem.setRequestedParameters( modifyItem.getRequestedParameters().clone() );
			
			// Complete item modify request
			if (modifyItem.getRequestedParameters()==null)
				modifyItem.setRequestedParameters( this.client.getSessionConfiguration().getDefaultMonitoringParameters().clone() );
			MonitoredItem item = this.monitoredItemsById.get(modifyItem.getMonitoredItemId());
			if (item != null) {
				if (modifyItem.getRequestedParameters().getClientHandle()==null)
					modifyItem.getRequestedParameters().setClientHandle( item.getClientHandle() );
				if (modifyItem.getRequestedParameters().getSamplingInterval()==null)
					modifyItem.getRequestedParameters().setSamplingInterval( item.getSamplingInterval() );
				if (modifyItem.getRequestedParameters().getDiscardOldest()==null)
					modifyItem.getRequestedParameters().setDiscardOldest( item.getDiscardOldest() );
				if (modifyItem.getRequestedParameters().getQueueSize()==null)
					modifyItem.getRequestedParameters().setQueueSize( item.getQueueSize() );
			}
		}
		
		this.client.modifyMonitoredItemsAsync(requestHeader, this.subscriptionId, timestampsToReturn, monitoredItemModifyRequests.toArray( new MonitoredItemModifyRequest[monitoredItemModifyRequests.size()] ) ,  new ModifyMonitoringItemsListener() {
			
			@Override
			public final void onModifyMonitoringItems(ResponseHeader responseHeader,
					MonitoredItemModifyResult[] results, DiagnosticInfo[] diagnosticInfos)
			{
				
				// The asynchronous modify updates known items the same way as the synchronous one.
				// It passes the server's results to the listener unchanged, with no substitution
				// for unknown ids.
				for (int i=0; i< results.length; i++) {
					MonitoredItemModifyRequest request = monitoredItemModifyRequests.get(i);
					MonitoredItemModifyResult result = results[i];
					StatusCode resultCode = result.getStatusCode();
					MonitoredItem item = monitoredItemsById.get( request.getMonitoredItemId() );
					if (item!=null) {
						item.setStatusCode(resultCode);
						item.setSamplingInterval( result.getRevisedSamplingInterval().doubleValue() );
						item.setQueueSize( result.getRevisedQueueSize() );
						MonitoringFilter monitoringFilter;
						try {
							monitoringFilter = (MonitoringFilter)request.getRequestedParameters().getFilter().decode(StackUtils.getDefaultSerializer(), client.getApplication().getEncoderContext(), null);
						} catch ( DecodingException | NullPointerException ignore) {
							// No filter or filter not decodable
							monitoringFilter = null;
						}
						ExtensionObject filterResult = result.getFilterResult();
						if (filterResult==null && monitoringFilter!=null)
							filterResult = request.getRequestedParameters().getFilter();
						item.setFilterResult( filterResult );
						item.setMonitoringFilter( monitoringFilter );
					} 
				}
				listener.onModifyMonitoringItems(responseHeader, results, diagnosticInfos);
			}
			
			@Override
			public final void onModifyMonitoringItemsError(ServiceResultException e)
			{
				listener.onModifyMonitoringItemsError(e);
			}
			
		});
		
	}
//////////////////////////////////////////////////////////////////
  

	
//////////////////////////////////////////////////////////////////
//																//
//															    // 
//	 [ SET-MONITORING-MODE ] - I T E M S	   			    	//
//																//
//																//
//																//
//////////////////////////////////////////////////////////////////
	/**
	 * Set the monitoring mode for the given monitored items (Synchronously - Thread blocks until response).
	 * 
	 * @param monitoringMode the monitoring mode
	 * @param monitoredItems ids of the monitored items
	 * @return SetMonitoringModeResponse for All monitored items included in the request.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	
	public SetMonitoringModeResponse setMonitoringMode(MonitoringMode monitoringMode, UnsignedInteger... monitoredItems) throws ServiceFaultException, ServiceResultException{
		// This overload and the other id-based overloads below only forward to the client. Unlike
		// setMonitoringMode at line 79, they never update the monitoring mode stored on local
		// MonitoredItem objects.
		return this.client.setMonitoringMode(this.getSubscriptionId(), monitoringMode, monitoredItems);
	}
	
	/**
	 * Set the monitoring mode for the given monitored items using the given request header.
	 * 
	 * @param requestHeader the request header
	 * @param monitoringMode the monitoring mode
	 * @param monitoredItems ids of the monitored items
	 * @return SetMonitoringModeResponse for All monitored items included in the request.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	
	
	public SetMonitoringModeResponse setMonitoringMode(RequestHeader requestHeader, MonitoringMode monitoringMode, UnsignedInteger... monitoredItems) throws ServiceFaultException, ServiceResultException{
		
		return this.client.setMonitoringMode(requestHeader, this.getSubscriptionId(), monitoringMode, monitoredItems);
	}

	/**
	 * Set the monitoring mode for the monitored items listed in the request (Synchronously - Thread blocks until response).
	 * 
	 * @param request set monitoring mode request
	 * @return SetMonitoringModeResponse for All monitored items included in the request.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */

	public SetMonitoringModeResponse setMonitoringMode(SetMonitoringModeRequest request) throws ServiceFaultException, ServiceResultException{
		return this.client.setMonitoringMode(request);
	}
	
	/**
	 * Set the monitoring mode of all monitored items of this subscription asynchronously.
	 * 
	 * @param monitoringMode the monitoring mode
	 * @param timoutHint the timeout hint of the request
	 * @param listener Listener which provides callback methods for handling the result.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */

	public void setMonitoringModeAsync(MonitoringMode monitoringMode, UnsignedInteger timoutHint, SetMonitoredModeListener listener) throws ServiceFaultException, ServiceResultException{
		this.setMonitoringModeAsync(new RequestHeader(), monitoringMode, timoutHint, listener);
	}
	
	/**
	 * Set the monitoring mode for the given monitored items asynchronously.
	 * 
	 * @param monitoringMode the monitoring mode for the monitored items
	 * @param monitoredItems ids of the monitored items that should update their monitoring mode
	 * @param listener Listener which provides callback methods for handling the result.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */

	public void setMonitoringModeAsync(MonitoringMode monitoringMode, UnsignedInteger[] monitoredItems, SetMonitoredModeListener listener) throws ServiceFaultException, ServiceResultException{
		this.client.setMonitoringModeAsync(this.getSubscriptionId(), monitoringMode, monitoredItems, listener);
	}
  
    /**
     * Set the monitoring mode of all monitored items of this subscription asynchronously using the given request header.
     * 
     * @param header the request header
     * @param monitoringMode the monitoring mode
     * @param timoutHint the timeout hint of the request, set in the header
     * @param listener Listener which provides callback methods for handling the result.
     * @throws ServiceFaultException
     * @throws ServiceResultException
     */
	
    public void setMonitoringModeAsync(RequestHeader header, MonitoringMode monitoringMode, UnsignedInteger timoutHint, SetMonitoredModeListener listener ) throws ServiceFaultException, ServiceResultException{
        header.setTimeoutHint(timoutHint);
        this.client.setMonitoringModeAsync(header, this.getSubscriptionId(), monitoringMode, this.monitoredItemsById.keySet().toArray(new UnsignedInteger[0]), listener);
    }
	
	
	/**
	 * Set the monitoring mode for the given monitored items asynchronously using the given request header.
	 * 
	 * @param header the request header
	 * @param monitoringMode the monitoring mode for the monitored items
	 * @param monitoredItems ids of the monitored items
	 * @param listener Listener which provides callback methods for handling the result.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	
	public void setMonitoringModeAsync(RequestHeader header, MonitoringMode monitoringMode, UnsignedInteger[] monitoredItems, SetMonitoredModeListener listener) throws ServiceFaultException, ServiceResultException{
		this.client.setMonitoringModeAsync(header, this.getSubscriptionId(), monitoringMode, monitoredItems, listener);
	}

	
	/**
	 * Set the monitoring mode for the monitored items listed in the request asynchronously. 
	 * 
	 * @param monitoringModeRequests set monitoring mode request
	 * @param listener Listener which provides callback methods for handling the result.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */

	public void setMonitoringModeAsync(SetMonitoringModeRequest monitoringModeRequests, SetMonitoredModeListener listener) throws ServiceFaultException, ServiceResultException{
		this.client.setMonitoringModeAsync(monitoringModeRequests, listener);
	}
	
//////////////////////////////////////////////////////////////////
	

	/**
	 * Delete all monitored items in this subscription.
	 * 
	 * @return Status code for each monitored item
	 */
	public StatusCode[] deleteAllMonitoredItems() {
		// Passes a snapshot of the current items, so the maps can be changed while the request
		// runs.
		return this.deleteMonitoredItems( this.getMonitoredItems(), null );
	}
	
	/**
	 * Delete the given monitored item from this subscription.
	 * 
	 * @return Status code of the monitored item
	 */
	public StatusCode deleteMonitoredItems(MonitoredItem monitoredItem) {
		List<MonitoredItem> monitoredItemss = new ArrayList<MonitoredItem>();
		monitoredItemss.add(monitoredItem);
		// The list has exactly one element, so index 0 always exists in the returned array.
		return this.deleteMonitoredItems(monitoredItemss, null)[0];
	}
	
	/**
	 * Delete the given monitored item from this subscription.
	 * 
	 * @return Status code for each monitored item
	 */
	public StatusCode[] deleteMonitoredItems(MonitoredItem monitoredItem, UnsignedInteger timoutHint) {
		List<MonitoredItem> monitoredItems = new ArrayList<MonitoredItem>();
		monitoredItems.add(monitoredItem);
		return this.deleteMonitoredItems(monitoredItems, timoutHint );
	}
	
	/**
	 * Delete the given monitored items from this subscription.
	 * 
	 * @return Status code for each monitored item
	 */
	public StatusCode[] deleteMonitoredItems( List<MonitoredItem> monitoredItems) {
		return this.deleteMonitoredItems( monitoredItems, null );
	}
	
	/**
	 * Delete the given monitored items from this subscription.
	 * 
	 * @return Status code for each monitored item
	 */
	public StatusCode[] deleteMonitoredItems( List<MonitoredItem> monitoredItems, UnsignedInteger timoutHint ) {
		// The ids keep the order of monitoredItems, so each result lines up with the item at the
		// same position.
		List<UnsignedInteger> monitoredItemIds = new ArrayList<UnsignedInteger>();
		for (MonitoredItem item : monitoredItems)
			monitoredItemIds.add( item.getMonitoredItemId() );
		StatusCode[] results;
		RequestHeader requestHeader = null;
		if(timoutHint != null){
			requestHeader = new RequestHeader();
			requestHeader.setTimeoutHint(timoutHint);
		}
		// This method declares no checked exceptions. A ServiceResultException from the client
		// becomes per-item status codes rather than being thrown.
		try {
			results = this.client.deleteMonitoredItems(requestHeader, this.subscriptionId, monitoredItemIds.toArray(new UnsignedInteger[monitoredItemIds.size()])).getResults();
		} catch (ServiceResultException e) {
			// When the delete call fails, every item gets the status code of the exception. For an
			// empty input list the array still has one element, so the single-item overload at
			// line 1032 can always read index 0.
			results = new StatusCode[monitoredItems.size()>0 ? monitoredItems.size() : 1];
			for (int i=0; i<results.length; i++)
				results[i] = e.getStatusCode();
		}
		
		// Local removal runs whatever the server answered, even when the call failed. Afterwards
		// the maps no longer hold these items, and clearing their listeners stops any notification
		// from reaching old callbacks.
		for (MonitoredItem item : monitoredItems) {
			this.monitoredItemsByClientHandle.remove(item.getClientHandle());
			this.monitoredItemsById.remove(item.getMonitoredItemId());
			item.clearNotificationListeners();
		}
		
		return results;
	}
	
//////////////////////////////////////////////////////////////
//															//
//															//
//						[ASYNC]								//
//															//
//															//
//															//
//////////////////////////////////////////////////////////////	
	
	
	/**
	 * Delete the given monitored item from this subscription asynchronously.
	 * 
	 * @param listener Listener which provides callback methods for handling the result and errors.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	public void deleteMonitoredItemsAsync(MonitoredItem monitoredItem, DeleteMonitoringItemsListener listener) throws ServiceFaultException, ServiceResultException {
		List<MonitoredItem> monitoredItems = new ArrayList<MonitoredItem>();
		monitoredItems.add(monitoredItem);
		this.deleteMonitoredItemsAsync(monitoredItems, listener);
	}
	
	/**
	 * Delete the given monitored item from this subscription asynchronously.
	 * 
	 * @param timeoutHint the timeout in miliseconds before the request will be considered as abandoned.
	 * @param listener Listener which provides callback methods for handling the result and errors.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	public void deleteMonitoredItemsAsync(MonitoredItem monitoredItem, UnsignedInteger timeoutHint,
			DeleteMonitoringItemsListener listener) throws ServiceFaultException, ServiceResultException {
		List<MonitoredItem> monitoredItems = new ArrayList<MonitoredItem>();
		monitoredItems.add(monitoredItem);
		this.deleteMonitoredItemsAsync(monitoredItems, timeoutHint, listener);
	}
	
	/**
	 * Delete the given monitored items from this subscription asynchronously.
	 * 
	 * 
	 * @param listener Listener which provides callback methods for handling the result and errors.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	public void deleteMonitoredItemsAsync(List<MonitoredItem> monitoredItems,
			DeleteMonitoringItemsListener listener) throws ServiceFaultException, ServiceResultException {
		this.deleteMonitoredItemsAsync(monitoredItems, null, listener);
	}
	
	/**
	 * Delete the given monitored items from this subscription asynchronously.
	 * 
	 * @param timeoutHint the timeout in miliseconds before the request will be considered as abandoned.
	 * @param listener Listener which provides callback methods for handling the result and errors.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	public void deleteMonitoredItemsAsync(final List<MonitoredItem> monitoredItems, UnsignedInteger timeoutHint,
			final DeleteMonitoringItemsListener listener) throws ServiceFaultException, ServiceResultException {
		List<UnsignedInteger> monitoredItemIds = new ArrayList<UnsignedInteger>();
		for (MonitoredItem item : monitoredItems)
			monitoredItemIds.add( item.getMonitoredItemId() );
		RequestHeader requestHeader = null;
		if(timeoutHint != null){
			requestHeader = new RequestHeader();
			requestHeader.setTimeoutHint(timeoutHint);
		}
		this.client.deleteMonitoredItemsAsync(requestHeader, this.subscriptionId, monitoredItemIds.toArray(new UnsignedInteger[monitoredItemIds.size()]),
				new DeleteMonitoringItemsListener() {


					@Override
					public final void onDeleteMonitoringItems(ResponseHeader responseHeader,
							StatusCode[] results, DiagnosticInfo[] diagnosticInfos)
					{
						// Unlike the synchronous delete, the items leave the maps only when the
						// server responds. On the error path they stay registered and keep their
						// listeners.
						for (MonitoredItem item : monitoredItems) {
							monitoredItemsByClientHandle.remove(item.getClientHandle());
							monitoredItemsById.remove(item.getMonitoredItemId());
							item.clearNotificationListeners();
						}

					
						listener.onDeleteMonitoringItems(responseHeader, results, diagnosticInfos);
					}


					@Override
					public final void onDeleteMonitoringItemsError(ServiceResultException e) {
						listener.onDeleteMonitoringItemsError(e);
					}

				});   
	}
}
