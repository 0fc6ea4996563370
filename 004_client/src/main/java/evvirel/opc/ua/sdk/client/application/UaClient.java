/*
 * Wraps the OPC UA stack's Client as a session client that opens its session on demand, forwards
 * service calls to a UaSessionChannel and resolves separator-joined name paths to nodes. Most
 * service methods first run ensureConnected, which calls connect() under reconnectLock when no
 * channel exists, or when the existing one dropped while auto-connect is on. A thread started in
 * the constructor also calls reconnect() at the configured interval until close() clears running.
 * Path and NodeId lookups browse the address space step by step and memoise ReferenceDescriptions
 * and paths in three maps guarded by cacheLock; connect() can prefill these maps by browsing down
 * from the configured root. Static helpers discover, filter and rank endpoints, replacing host
 * names that don't resolve with the discovery host, and keep-alive and connection-state events
 * from the channel are fanned out to listener lists.
 */
package evvirel.opc.ua.sdk.client.application;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.opcfoundation.ua.application.Application;
import org.opcfoundation.ua.application.Client;
import org.opcfoundation.ua.application.Session;
import org.opcfoundation.ua.application.SessionChannel;
import org.opcfoundation.ua.builtintypes.ByteString;
import org.opcfoundation.ua.builtintypes.ExpandedNodeId;
import org.opcfoundation.ua.builtintypes.ExtensionObject;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedByte;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.builtintypes.Variant;
import org.opcfoundation.ua.common.NamespaceTable;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.ActivateSessionResponse;
import org.opcfoundation.ua.core.ApplicationDescription;
import org.opcfoundation.ua.core.BrowseDescription;
import org.opcfoundation.ua.core.BrowseDirection;
import org.opcfoundation.ua.core.BrowseNextRequest;
import org.opcfoundation.ua.core.BrowseNextResponse;
import org.opcfoundation.ua.core.BrowsePath;
import org.opcfoundation.ua.core.BrowseRequest;
import org.opcfoundation.ua.core.BrowseResponse;
import org.opcfoundation.ua.core.BrowseResult;
import org.opcfoundation.ua.core.BrowseResultMask;
import org.opcfoundation.ua.core.CallMethodRequest;
import org.opcfoundation.ua.core.CallMethodResult;
import org.opcfoundation.ua.core.CallRequest;
import org.opcfoundation.ua.core.CallResponse;
import org.opcfoundation.ua.core.CreateMonitoredItemsRequest;
import org.opcfoundation.ua.core.CreateMonitoredItemsResponse;
import org.opcfoundation.ua.core.CreateSubscriptionRequest;
import org.opcfoundation.ua.core.CreateSubscriptionResponse;
import org.opcfoundation.ua.core.DeleteMonitoredItemsRequest;
import org.opcfoundation.ua.core.DeleteMonitoredItemsResponse;
import org.opcfoundation.ua.core.DeleteSubscriptionsRequest;
import org.opcfoundation.ua.core.DeleteSubscriptionsResponse;
import org.opcfoundation.ua.core.EndpointDescription;
import org.opcfoundation.ua.core.EventFieldList;
import org.opcfoundation.ua.core.EventFilter;
import org.opcfoundation.ua.core.FindServersRequest;
import org.opcfoundation.ua.core.FindServersResponse;
import org.opcfoundation.ua.core.HistoryReadRequest;
import org.opcfoundation.ua.core.HistoryReadResponse;
import org.opcfoundation.ua.core.HistoryReadValueId;
import org.opcfoundation.ua.core.HistoryUpdateRequest;
import org.opcfoundation.ua.core.HistoryUpdateResponse;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.MessageSecurityMode;
import org.opcfoundation.ua.core.ModifyMonitoredItemsRequest;
import org.opcfoundation.ua.core.ModifyMonitoredItemsResponse;
import org.opcfoundation.ua.core.ModifySubscriptionRequest;
import org.opcfoundation.ua.core.ModifySubscriptionResponse;
import org.opcfoundation.ua.core.MonitoredItemCreateRequest;
import org.opcfoundation.ua.core.MonitoredItemModifyRequest;
import org.opcfoundation.ua.core.MonitoringMode;
import org.opcfoundation.ua.core.NodeClass;
import org.opcfoundation.ua.core.PublishRequest;
import org.opcfoundation.ua.core.PublishResponse;
import org.opcfoundation.ua.core.ReadRequest;
import org.opcfoundation.ua.core.ReadResponse;
import org.opcfoundation.ua.core.ReadValueId;
import org.opcfoundation.ua.core.ReferenceDescription;
import org.opcfoundation.ua.core.RegisterNodesRequest;
import org.opcfoundation.ua.core.RegisterNodesResponse;
import org.opcfoundation.ua.core.RepublishRequest;
import org.opcfoundation.ua.core.RepublishResponse;
import org.opcfoundation.ua.core.RequestHeader;
import org.opcfoundation.ua.core.ServerState;
import org.opcfoundation.ua.core.ServerStatusDataType;
import org.opcfoundation.ua.core.SetMonitoringModeRequest;
import org.opcfoundation.ua.core.SetMonitoringModeResponse;
import org.opcfoundation.ua.core.SetPublishingModeRequest;
import org.opcfoundation.ua.core.SetPublishingModeResponse;
import org.opcfoundation.ua.core.SimpleAttributeOperand;
import org.opcfoundation.ua.core.StatusCodes;
import org.opcfoundation.ua.core.SubscriptionAcknowledgement;
import org.opcfoundation.ua.core.TimestampsToReturn;
import org.opcfoundation.ua.core.TranslateBrowsePathsToNodeIdsRequest;
import org.opcfoundation.ua.core.TranslateBrowsePathsToNodeIdsResponse;
import org.opcfoundation.ua.core.UnregisterNodesRequest;
import org.opcfoundation.ua.core.UnregisterNodesResponse;
import org.opcfoundation.ua.core.WriteRequest;
import org.opcfoundation.ua.core.WriteResponse;
import org.opcfoundation.ua.transport.ChannelService;
import org.opcfoundation.ua.transport.ResultListener;
import org.opcfoundation.ua.transport.SecureChannel;
import org.opcfoundation.ua.transport.security.SecurityMode;
import org.opcfoundation.ua.transport.security.SecurityPolicy;
import org.opcfoundation.ua.utils.EndpointUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import evvirel.opc.ua.sdk.client.application.listener.BrowseListener;
import evvirel.opc.ua.sdk.client.application.listener.CallListener;
import evvirel.opc.ua.sdk.client.application.listener.CreateMonitoringItemsListener;
import evvirel.opc.ua.sdk.client.application.listener.CreateSubscriptionListener;
import evvirel.opc.ua.sdk.client.application.listener.DeleteMonitoringItemsListener;
import evvirel.opc.ua.sdk.client.application.listener.DeleteSubscriptionListener;
import evvirel.opc.ua.sdk.client.application.listener.FindServerListener;
import evvirel.opc.ua.sdk.client.application.listener.HistoryReadListener;
import evvirel.opc.ua.sdk.client.application.listener.HistoryUpdateListener;
import evvirel.opc.ua.sdk.client.application.listener.ModifyMonitoringItemsListener;
import evvirel.opc.ua.sdk.client.application.listener.ModifySubscriptionListener;
import evvirel.opc.ua.sdk.client.application.listener.PublishListener;
import evvirel.opc.ua.sdk.client.application.listener.ReadListener;
import evvirel.opc.ua.sdk.client.application.listener.RegisterNodesListener;
import evvirel.opc.ua.sdk.client.application.listener.RepublishListener;
import evvirel.opc.ua.sdk.client.application.listener.SessionConnectionStateChangeListener;
import evvirel.opc.ua.sdk.client.application.listener.SessionKeepAliveListener;
import evvirel.opc.ua.sdk.client.application.listener.SetMonitoredModeListener;
import evvirel.opc.ua.sdk.client.application.listener.SetPublishingModeListener;
import evvirel.opc.ua.sdk.client.application.listener.TranslateBrowsePathsToNodeIdsListener;
import evvirel.opc.ua.sdk.client.application.listener.UnregisterNodesListener;
import evvirel.opc.ua.sdk.client.application.listener.WriteListener;
import evvirel.opc.ua.sdk.client.application.model.nodes.UaNode;
import evvirel.opc.ua.sdk.client.core.BrowseNames;
import evvirel.opc.ua.sdk.client.core.UaReadValueId;
import evvirel.opc.ua.sdk.client.core.UaWriteValue;
import evvirel.opc.ua.sdk.client.core.attributes.UaAttributes;
import evvirel.opc.ua.sdk.client.utils.StopWatch;
import evvirel.opc.ua.sdk.client.utils.UaEndpointUtils;
import evvirel.opc.ua.sdk.client.utils.UaNodeIdUtils;
import evvirel.opc.ua.sdk.client.utils.UaTrimUtils;

//This class represents an OPC UA client with path based browsing, automatic reconnect and subscription support


public class UaClient extends Client implements AutoCloseable, SessionConnectionStateChangeListener, SessionKeepAliveListener {

	/**
	 * Reference descriptions of previous browse calls identified by the browse path
	 */
	private HashMap<String, ReferenceDescription> referenceDescriptionsByPath = new HashMap<String, ReferenceDescription>();
	/**
	 * Paths of previous browse calls identified by its NodeId
	 */
	private HashMap<NodeId, ArrayList<String>> pathsByNodeId = new HashMap<NodeId, ArrayList<String>>();
	/**
	 * Reference descriptions of previous browse calls identified by its NodeId
	 */
	private HashMap<NodeId, ReferenceDescription> referenceDescriptionsByNodeId = new HashMap<NodeId, ReferenceDescription>();
	/**
	 * Lock guarding the path and NodeId caches
	 */
	private final Object cacheLock = new Object();

	/**
	 * Background loop created in the constructor; it polls the session and calls reconnect() when
	 * the channel is down and auto-connect is enabled.
	 */
	private Thread reconnectThread = null;
	/**
	 * Cleared only by close(); volatile so the reconnect thread sees the change and leaves its
	 * loop after its current sleep step.
	 */
	private volatile boolean running = true;
	/**
	 * Separator used by path based API
	 */
	private char separator = '.';
	/**
	 * Lock used while reconnecting
	 */
	private Object reconnectLock = new Object();
	/**
	 * Counts the browse calls while filling the caches from the address space.
	 * Browsing stops after 1500 calls
	 */
	private long browseCounter = 0;
	/**
	 * Cache for UaNodes
	 */
	private UaNodeCache nodeCache = new UaNodeCache(TimeUnit.MINUTES);

	/**
	 * Created during field initialisation, which runs after the superclass constructor but before
	 * the constructor body assigns configuration.
	 */
	private UaAddressSpace addressSpace = new UaAddressSpace(this);
	/**
	 * Factory for the creation of nodes of classes inheriting from the class UaNode
	 */
	private NodeFactory nodeFactory = new NodeFactory(this);

	/**
	 * Package-private; the reconnect loop fetches the interval and auto-connect flag from it anew
	 * on every pass instead of keeping copies.
	 */
	ClientConfiguration configuration;
	/**
	 * Null until the first connect(), which replaces it on every call after closing the previous
	 * channel; service methods dereference it after ensureConnected.
	 */
	private UaSessionChannel sessionChannel = null;

	/**
	 * Copy-on-write, so the callback loops iterate a snapshot while listeners are added or
	 * removed, also from inside a callback.
	 */
	private CopyOnWriteArrayList<SessionKeepAliveListener> keepAliveListeners = new CopyOnWriteArrayList<SessionKeepAliveListener>();
	/**
	 * Fed by onSessionConnectionStateChanged, which the session channel calls because connect()
	 * registers this client as its handler.
	 */
	private CopyOnWriteArrayList<SessionConnectionStateChangeListener> connectionStateListeners = new CopyOnWriteArrayList<SessionConnectionStateChangeListener>();

	/**
	 * Source for getNextRequestHandle; an AtomicLong starts at 0, so the first handle handed out
	 * is 0.
	 */
	private final AtomicLong requestHandleCounter = new AtomicLong();
	/**
	 * Logger for this class
	 */	
	private Logger logger = LoggerFactory.getLogger(UaClient.class);

	/**
	 * Final and built in the constructor; reconnect() asks it to reactivate subscriptions on the
	 * new session, and close() asks it to drop them.
	 */
	private final UaSubscriptionManager subscriptionManager;
	
	/**
	 * True only while connect() runs, including a failing run, because the finally block resets
	 * it; the reconnect loop skips its attempt while it is set.
	 */
	private boolean connecting = false;
	
    /**
     * Stores the application name and version, keeps the configuration, creates the subscription
     * manager and starts the reconnect thread. The thread runs from construction on, before any
     * connect() call, but it acts only once a session channel exists.
     */
    public UaClient(String applicationVersion, String applicationName, ClientConfiguration config) {
    	
    	// The stack Application held by the configuration becomes this Client's application; its
    	// encoder context later receives the server's namespace table.
    	super(config.application);
    	ApplicationSettings.setApplicationVersion(applicationVersion);
		ApplicationSettings.setApplicationName(applicationName);
		configuration = config;
		subscriptionManager = new UaSubscriptionManager(this);

		final UaClient client = this;

		// Spawns a thread which reconnects automatically to the server
		// if the connection was lost
        if(reconnectThread == null){
        	
        	// Anonymous subclass with a final run(); each pass waits one interval and then decides
        	// whether a reconnect is due.
        	client.reconnectThread = new Thread() { 
				@Override
				public final void run() {
					// The stopwatch measures the time since the pass started, so the wait lasts at
					// least the configured interval even though it sleeps in fixed steps.
					StopWatch watch = new StopWatch();
					while(client.running){
						try {
							watch.reset();
							watch.start();
							long i;
							// Sleep step: twice the interval when the interval lies between 11 and
							// 999 ms, otherwise 500 ms. With an interval of 100 the step is 200
							// ms, so one sleep ends the wait; with 5000 the loop sleeps ten times;
							// with 5 it still sleeps 500 ms once.
							if (client.configuration.getAutoReconnectInterval() > 10 && client.configuration.getAutoReconnectInterval() < 1000) i = client.configuration.getAutoReconnectInterval() << 1;
							else if (!client.configuration.isAutoConnectEnabled()) i = 500;
							else i = 500;
							// Checks running after each step, so close() ends the wait within one
							// step rather than a full interval.
							while(client.running && watch.getElapsedMilliseconds() < client.configuration.getAutoReconnectInterval())
								Thread.sleep(i);
							watch.stop();
							// Reconnects only when a channel was opened earlier, no connect() is
							// in progress, the client still runs, the channel reports disconnected
							// and auto-connect is on. Before the first connect() the channel is
							// null and nothing happens.
							if(client.getSessionChannel() != null && !client.connecting && client.running && !client.getSessionChannel().isConnected() && client.configuration.isAutoConnectEnabled() ) client.reconnect();
						} catch (Exception e) {
							// Any failure, including an interrupted sleep, is logged and the loop
							// goes on, so only running ends the thread.
							client.logger.error(e.getMessage());
						}
					}
				}
			};
			// Started at the end of construction; the first check comes one interval later.
			client.reconnectThread.start();
        }
    }
    
	public final UaSubscriptionManager getSubscriptionManager() {
		return subscriptionManager;
	}
    

	/**
	 * False both when no channel has been opened yet and when the opened channel has dropped.
	 */
	final boolean isSessionConnected(){
		if(getSessionChannel() == null) return false;
		return getSessionChannel().isConnected();
	}
	

	/**
	 * tries to reconnect to the server
	 */
	public void reconnect()
	{
		// ensureConnected takes the same lock before connecting, so an explicit reconnect and a
		// lazy connect from a service call never open sessions at the same time.
		synchronized(reconnectLock){
			try {
				logger.error("trying to reconnect...");
				// Opens a fresh session; if that throws, subscriptions are not reactivated and the
				// error is only logged, leaving the next attempt to the reconnect loop.
				connect();
				// Runs only after connect() has returned, because reactivation needs the new
				// session channel.
				subscriptionManager.reActivateAllSubscriptions();
			} catch (Exception e) {
				logger.error(e.getMessage());
			}
		}
	}

	/**
	 * Browses the server address space recursively and stores the found reference descriptions and paths
	 * @param nodeId The NodeId to start browse with
	 * @param path The path of incoming nodes is stored here
	 */
	void browseAddressSpace(NodeId nodeId, StringBuilder path)
	{
		// Returns without an error when the session is down, leaving the caches as filled so far.
		if(getSessionChannel().isConnected() == false) return;
		synchronized(cacheLock){
			// The counter restarts only while the path cache is empty, that is at the start of a
			// first fill; once entries exist, a later fill continues counting from the earlier
			// total.
			if(pathsByNodeId == null || pathsByNodeId.size() == 0) browseCounter = 0;
		}
		// Post-increment: calls that see the values 0 through 1500 proceed, so one fill performs
		// at most 1501 browse calls across the whole recursion, which also bounds cycles in the
		// address space.
		if(browseCounter++ > 1500) return;
		try {
			// A null path marks the call on the root; child calls receive their parent's path
			// buffer.
			if(path == null) path = new StringBuilder();
			BrowseDescription desc;
			desc = new BrowseDescription();
			desc.setBrowseDirection(BrowseDirection.Forward);
			desc.setIncludeSubtypes(true);
			// Only Object and Variable targets are followed, so methods, types and views never
			// enter the caches.
			desc.setNodeClassMask(NodeClass.Object, NodeClass.Variable);
			desc.setResultMask(BrowseResultMask.All);

			desc.setNodeId(nodeId);
			BrowseResponse response = browse(desc);
			// The request holds one BrowseDescription, so there is one result and this loop runs
			// once.
			for(BrowseResult r : response.getResults()){
				// A bad status ends this node's browse, and the catch below only logs it; the
				// parent's loop over its other children carries on because the exception stays
				// inside this call.
				if(r.getStatusCode().isBad()) throw new ServiceResultException(r.getStatusCode(), "");
				if(r.getReferences()!=null){
					for(ReferenceDescription rf : r.getReferences()){
						//build path
						StringBuilder buffer = new StringBuilder(path.toString());
						// Child path = parent path + separator + display name; below the root the
						// parent path is empty, so there is no leading separator. Example: parent
						// 'Objects' and child 'Server' give 'Objects.Server'.
						if(buffer.length() != 0) buffer.append(getSeparator());
						buffer.append(rf.getDisplayName().toString());

						// All three maps change inside one lock, and readers hold the same lock,
						// so a reader never sees a path without its NodeId entries.
						synchronized(cacheLock){
						// A node reachable along several routes collects each distinct path. The
						// list is copied, extended and put back rather than changed in place, so a
						// list already handed out by getPathByNodeId is not altered.
						if(pathsByNodeId.containsKey(UaNodeIdUtils.toNodeId(rf.getNodeId()))){
							ArrayList<String> nPaths = new ArrayList<String>(pathsByNodeId.get(UaNodeIdUtils.toNodeId(rf.getNodeId())));
							
							if(!nPaths.contains(buffer.toString())) nPaths.add(buffer.toString());
							
							pathsByNodeId.put(UaNodeIdUtils.toNodeId(rf.getNodeId()), nPaths);		
						}else{
							ArrayList<String> paths = new ArrayList<String>();
							paths.add(buffer.toString());
							pathsByNodeId.put(UaNodeIdUtils.toNodeId(rf.getNodeId()),paths);
						}

						// The first reference seen for a node or a path wins; later routes to the
						// same node do not replace it.
						if(!referenceDescriptionsByNodeId.containsKey(UaNodeIdUtils.toNodeId(rf.getNodeId())))
							referenceDescriptionsByNodeId.put(UaNodeIdUtils.toNodeId(rf.getNodeId()),rf);

						if(!referenceDescriptionsByPath.containsKey(buffer.toString()))
							referenceDescriptionsByPath.put(buffer.toString(),rf);
						}
						// Recursion runs outside the lock, depth first, with the child's full path
						// as the prefix for its own children.
						browseAddressSpace(UaNodeIdUtils.toNodeId(rf.getNodeId()),buffer);
					}
				}
			}
		} catch (ServiceResultException e) {
			// The error ends only the current node's browse; the fill goes on with the remaining
			// branches.
			logger.error("error while browsing the server adress space " + e.getMessage());
		}

	}

	/**
	 * Shuts down in order: stop the reconnect loop, close the subscriptions before the channel
	 * they were created on, close the channel, then drop the listeners. Errors from the channel
	 * are swallowed so listener cleanup still runs.
	 */
	@Override
	public void close() throws ServiceFaultException, ServiceResultException {
		running = false;
		this.subscriptionManager.closeAndClearAllSubscriptions();
		try{
			// The field is not cleared, so later calls find a closed channel instead of null.
			if(sessionChannel != null) sessionChannel.close();
			try{
				sessionChannel.finalize();
			}catch(Throwable e){}
		}catch(Exception e){

		}
		try
		{
			keepAliveListeners.clear();
			connectionStateListeners.clear();
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Decides per call whether a new session is needed. It returns at once when the channel is
	 * connected, or when a channel exists and auto-connect is off, in which case the caller's own
	 * check finds it disconnected. Otherwise it connects under reconnectLock; with no channel at
	 * all, connect() runs even when auto-connect is off.
	 */
	private void ensureConnected() throws ServiceFaultException,ServiceResultException{
		if(getSessionChannel() != null && (getSessionChannel().isConnected() || !configuration.isAutoConnectEnabled())){
			if(!getSessionChannel().isConnected() && configuration.isAutoConnectEnabled()) reconnect();
			return;
		}
		// Checked again under the lock, so threads that waited while another thread connected
		// return without opening a second session.
		synchronized(reconnectLock){
			if(getSessionChannel() != null && getSessionChannel().isConnected()) return;
			connect();
		}
	}

	/**
	 * Gets the NodeId of a path
	 * @param path QualifiedNames of each node
	 * @return NodeId of the target node specified by the path
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	public NodeId getNodeIdByPath(ArrayList<QualifiedName> path) throws ServiceFaultException, ServiceResultException{
		// Joins only the name parts of the QualifiedNames and drops their namespace indexes.
		// Example: [Objects, Server] with '.' gives 'Objects.Server'; an empty list gives the
		// empty path, which resolves to the root.
		StringBuilder fullPath = new StringBuilder();
		for(QualifiedName x : path){
			if(fullPath.length() > 0) fullPath.append(this.separator);
			fullPath.append(x.getName());
		}
		return getNodeIdByPath(fullPath.toString());
	}

	/**
	 * Gets the NodeId of a path
	 * @param path Full path to target node separated by the separator
	 * @return NodeId of the target node specified by the path
	 */
	public NodeId getNodeIdByPath(String path) throws ServiceFaultException, ServiceResultException{
		// Throws when the session is still down after the connection attempt, for example with
		// auto-connect off and a dropped channel.
		ensureConnected();
		if(!isSessionConnected()) throw new ServiceResultException("Session is not connected");
		// An empty or null path names the configured root itself and is answered without a server
		// call.
		if(path == null || path.equals("")) return configuration.getRootNodeId();	
		// Resolves and caches each path segment in turn; an unknown segment throws
		// Bad_NodeIdUnknown.
		ReferenceDescription refDesc = getReferenceDescriptionByPath(path);
		return UaNodeIdUtils.toNodeId(refDesc.getNodeId());
	}

	/**
	 * Gets the ReferenceDescription of a Node by its NodeId
	 * @param nodeId Target node to find its reference description
	 * @return Reference description
	 * @throws ServiceResultException
	 */
	public ReferenceDescription getReferenceDescriptionByNodeId(NodeId nodeId) throws ServiceResultException{
		// Served from the cache filled by browsing. On a miss, the description is rebuilt from a
		// neighbour's view of the node, which costs one browse plus one browse per neighbour.
		ensureConnected();
		if(!isSessionConnected()) throw new ServiceResultException("Session is not connected");
		// A null NodeId stands for the root, but only a root description already in the cache is
		// returned; this method never fetches it.
		if(nodeId == null) {
			synchronized(cacheLock){
				if(this.referenceDescriptionsByNodeId.containsKey(configuration.getRootNodeId())){
					return this.referenceDescriptionsByNodeId.get(configuration.getRootNodeId());
				}
			}
			throw new ServiceResultException(StatusCodes.Bad_NodeIdInvalid, "mNodeId does not refer to a valid variable or object node.");

		}
		synchronized(cacheLock){
			if(this.referenceDescriptionsByNodeId.containsKey(nodeId)) return this.referenceDescriptionsByNodeId.get(nodeId);
		}
		// Browses the node in both directions, then browses each neighbour and looks for the
		// neighbour's reference that points back at the node. A ReferenceDescription describes its
		// target, so only a reference from elsewhere carries the node's own browse name, display
		// name and type definition.
		for(ReferenceDescription description : browseAllReferences(nodeId).getValues()){

			for(ReferenceDescription description2 : browseAllReferences(UaNodeIdUtils.toNodeId(description.getNodeId())).getValues()){
				// The first match wins, whether it comes from a parent or a child, whichever is
				// browsed first, and it is cached for later calls.
				if(UaNodeIdUtils.toNodeId(description2.getNodeId()).equals(nodeId)){
					synchronized(cacheLock){
						this.referenceDescriptionsByNodeId.put(nodeId, description2);
					}
					return description2;
				} 		 
			}
		} 	
		// Reached when no neighbour refers back to the node.
		throw new ServiceResultException(StatusCodes.Bad_NodeIdInvalid, "mNodeId does not refer to a valid variable or object node.");
	}


	
	/**
	 * Gets the ReferenceDescription of a target node by a given path
	 * @param path QualifiedNames of each node from the root node (included) to the target node (included)
	 * @return Reference description of the target node
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	public ReferenceDescription getReferenceDescriptionByPath(ArrayList<QualifiedName> path) throws ServiceFaultException, ServiceResultException{
		// Same joining rule as getNodeIdByPath: names only, separated by the current separator.
		StringBuilder fullPath = new StringBuilder();
		for(QualifiedName x : path){
			if(fullPath.length() > 0) fullPath.append(this.separator);
			fullPath.append(x.getName());
		}
		return getReferenceDescriptionByPath(fullPath.toString());
	}
	
	/**
	 * Gets the ReferenceDescription of a target node by a given path
	 * @param path Names of each node to the target node (included), separated by the separator
	 * @return Reference description of the target node
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	public ReferenceDescription getReferenceDescriptionByPath(String path) throws ServiceFaultException, ServiceResultException{
		ensureConnected();
		if(!isSessionConnected()) throw new ServiceResultException("Session is not connected");
		// An empty path yields the first reference the server lists below the root, not the root
		// itself, and that answer is cached under the empty key.
		if((path == null) || (path.equals(""))){
			synchronized(cacheLock){
				if(this.referenceDescriptionsByPath.containsKey("")) return this.referenceDescriptionsByPath.get("");
			}
			BrowseDescription desc;
			desc = new BrowseDescription();
			desc.setBrowseDirection(BrowseDirection.Forward);
			desc.setIncludeSubtypes(true);
			desc.setNodeClassMask(NodeClass.ALL);
			desc.setResultMask(BrowseResultMask.All);
			desc.setNodeId(configuration.getRootNodeId());
			// The request is built with no header, view or per-node reference limit; only the
			// single description is set.
			BrowseRequest request = new BrowseRequest(null, null,null, new BrowseDescription[]{desc});
			BrowseResponse response = getSessionChannel().Browse(request);
			if(response.getResults()[0].getStatusCode().isBad()) throw new ServiceResultException(response.getResults()[0].getStatusCode());
			ReferenceDescription ret = response.getResults()[0].getReferences()[0];
			synchronized(cacheLock){
				this.referenceDescriptionsByPath.put("", ret);
			}
			return ret;
		}
		StringBuilder testPath = new StringBuilder();
		synchronized(cacheLock){
			// A hit on the full path skips the walk; otherwise each prefix is looked up in turn,
			// so known ancestors cost no server calls.
			if(this.referenceDescriptionsByPath.containsKey(path)) return this.referenceDescriptionsByPath.get(path);
		}
		// Pattern.quote makes the separator literal; without it '.' would be a regex wildcard and
		// match every character.
		String[] nodes = path.split(Pattern.quote(String.valueOf(separator)));
		// split returns no parts when the path consists only of separators, such as '..'; the
		// whole string is then treated as one name.
		if(nodes.length == 0) nodes = new String[]{path};
		ReferenceDescription currentRef = null;
		StringBuilder cPath = new StringBuilder();
		// Walk example for 'Objects.Server': the prefix 'Objects' is searched among the root's
		// children, then 'Objects.Server' among the children of the node found for 'Objects'; each
		// prefix found is cached.
		for(String node : nodes){
			if(cPath.length() > 0) cPath.append(separator);
			cPath.append(node);
			ReferenceDescription cachedRef;
			synchronized(cacheLock){
				// Only the lookup is locked; the browse below runs unlocked, so two threads may
				// resolve the same prefix and both store an entry for it.
				cachedRef = this.referenceDescriptionsByPath.get(cPath.toString());
			}
			if(cachedRef == null){
				BrowseDescription desc;
				desc = new BrowseDescription();
				desc.setBrowseDirection(BrowseDirection.Forward);
				desc.setIncludeSubtypes(true);
				desc.setNodeClassMask(NodeClass.ALL);
				desc.setResultMask(BrowseResultMask.All);
				// The first segment is browsed from the configured root, and each later one from
				// the node matched for the previous segment.
				if(currentRef != null) desc.setNodeId(UaNodeIdUtils.toNodeId(currentRef.getNodeId()));
				else desc.setNodeId(configuration.getRootNodeId());
				boolean found = false;
				
				BrowseRequest request = new BrowseRequest(null, null, null, new BrowseDescription[]{desc});
				
				BrowseResponse response = getSessionChannel().Browse(request);

				if(response.getResults()[0].getStatusCode().isBad()) throw new ServiceResultException(response.getResults()[0].getStatusCode());
				// Browse names are tried across all children first; the display-name text is
				// compared only in a second pass when none matched, so a browse-name match beats a
				// display-name match that appears earlier in the list.
				for(ReferenceDescription rd : response.getResults()[0].getReferences()){
					if(rd.getBrowseName().getName().equals(node)){
						currentRef = rd;
						found = true;
						synchronized(cacheLock){
							this.referenceDescriptionsByPath.put(cPath.toString(), currentRef);
						}
						break;
					}
				}
				if(!found)
					for(ReferenceDescription rd : response.getResults()[0].getReferences()){
					if(rd.getDisplayName().getText().equals(node)){
						currentRef = rd;
						found = true;
						synchronized(cacheLock){
							this.referenceDescriptionsByPath.put(cPath.toString(), currentRef);
						}
						break;
					}
				}
				// The walk fails at the first segment without a match; prefixes resolved before it
				// stay cached.
				if(!found) throw new ServiceResultException(StatusCodes.Bad_NodeIdUnknown);
			}else{
				currentRef = cachedRef;
			}
		}
		return currentRef;
	}


	/**
	 * Gets the path of a given NodeId
	 * @param nodeId NodeId of the target node
	 * @return Path to the target node
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	public ArrayList<String> getPathByNodeId(ExpandedNodeId nodeId) throws ServiceFaultException, ServiceResultException{
		return getPathByNodeId(UaNodeIdUtils.toNodeId(nodeId));
	}

	/**
	 * Gets the path of a given NodeId
	 * @param nodeId NodeId of the target node
	 * @return Path to the target node
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	public ArrayList<String> getPathByNodeId(NodeId nodeId) throws ServiceFaultException, ServiceResultException{
		ensureConnected();
		if(!isSessionConnected()) throw new ServiceResultException("Session is not connected");
		synchronized(cacheLock){
			// Returns the cached list object itself, so a caller that changes it changes the
			// cache.
			if(this.pathsByNodeId.containsKey(nodeId)) return this.pathsByNodeId.get(nodeId);
		}
		// The DisplayName attribute seeds the upward walk; it becomes the last segment of every
		// path found.
		ReadResponse response = read(nodeId, UaAttributes.DisplayName);
		if(response.getResults()[0].getStatusCode().isBad()) throw new ServiceResultException(response.getResults()[0].getStatusCode());

		ArrayList<String> initial = new ArrayList<String>();
		ReferenceDescription initialNode = new ReferenceDescription();
		// A synthetic description holding only the name and NodeId is enough, since
		// buildPathsUpward reads nothing else from its start node.
		initialNode.setDisplayName((LocalizedText)(response.getResults()[0].getValue().getValue()));
		initialNode.setNodeId(new ExpandedNodeId(nodeId));

		// Paths grow from the node towards the root, and each ends with a separator; see
		// buildPathsUpward for a trace.
		ArrayList<String> result = buildPathsUpward(initial, initialNode,"");
		for(int i = 0; i < result.size(); i++){
			// Drops the trailing separator left by the first step. Example:
			// 'Objects.Server.ServerStatus.' becomes 'Objects.Server.ServerStatus'.
			result.set(i, UaTrimUtils.TrimEnd(result.get(i),String.valueOf(separator)));
		}

		synchronized(cacheLock){
			// Stored even when empty, so a node without Object or Variable parents is not walked
			// again.
			this.pathsByNodeId.put(nodeId, result);
			if(this.pathsByNodeId.containsKey(nodeId))
				return this.pathsByNodeId.get(nodeId);
		}

		return new ArrayList<String>();
	}


	// Browses inverse references recursively and prepends the parent names to the collected paths
	private ArrayList<String> buildPathsUpward(ArrayList<String> paths, ReferenceDescription current, String previousPath) throws ServiceFaultException, ServiceResultException{
		// Each recursion level checks the connection again and throws if the session is down,
		// abandoning the partial paths.
		ensureConnected();
		if(!isSessionConnected()) throw new ServiceResultException("Session is not connected");
		String curName = current.getDisplayName().toString();
		// searchPath is this node's suffix: its name, a separator, and everything already
		// collected below it. For a start node 'ServerStatus' it is 'ServerStatus.'.
		String searchPath = curName + separator + previousPath;
	
		BrowseDescription desc;
		desc = new BrowseDescription();
		// Inverse references lead to the parents; only Object and Variable parents count, as in
		// the downward fill.
		desc.setBrowseDirection(BrowseDirection.Inverse);
		desc.setIncludeSubtypes(true);
		desc.setNodeClassMask(NodeClass.Object, NodeClass.Variable);
		desc.setResultMask(BrowseResultMask.All);
		desc.setNodeId(UaNodeIdUtils.toNodeId(current.getNodeId()));
		
		BrowseRequest request = new BrowseRequest(null, null, null, new BrowseDescription[]{desc});
		
		BrowseResponse response = getSessionChannel().Browse(request);
		
		if(response.getResults()[0].getStatusCode().isBad()) throw new ServiceResultException(response.getResults()[0].getStatusCode());
		// Each parent either extends existing paths or starts a new one, then the walk recurses
		// into it. Trace for ServerStatus under Server under Objects under the root: parent Server
		// adds 'Server.ServerStatus.'; at Server, parent Objects turns it into
		// 'Objects.Server.ServerStatus.'; at Objects, the root parent matches but adds nothing.
		for(ReferenceDescription rf : response.getResults()[0].getReferences()){
			boolean found = false;
			for(int i = 0; i < paths.size(); i++){
				String path = paths.get(i);
				// Paths that currently start with this node's name are extended by the parent's
				// name; the root's name is never prepended, so paths start below the root.
				if(path.startsWith(current.getDisplayName().toString() + separator)){
					found = true;
					if(!UaNodeIdUtils.toNodeId(rf.getNodeId()).equals(configuration.getRootNodeId())) paths.set(i, rf.getDisplayName().toString() + separator + path);
				}
			}
			// No path starts with this node yet, so a new one is added, but only as often as this
			// parent's display name occurs among the parents; this keeps repeated visits of the
			// same route from adding duplicates.
			if(!found){

				// allowedEndings counts the parents sharing rf's display name; countedEndings
				// counts the paths already ending with that name plus searchPath. Example: two
				// parents both named 'Folder' allow two such paths, and a third visit adds none.
				int allowedEndings = 0;

				for(ReferenceDescription r : response.getResults()[0].getReferences()){
					if(r.getDisplayName().equals(rf.getDisplayName()))
						allowedEndings++;  		 
				}
				int countedEndings = 0;
				for(String b : paths){
					if(b.endsWith(rf.getDisplayName().toString() + separator + searchPath)){
						countedEndings++;  		 
					}
				}
				if(countedEndings < allowedEndings){
					// A root parent contributes only searchPath, without the root's own name.
					if(UaNodeIdUtils.toNodeId(rf.getNodeId()).equals(configuration.getRootNodeId())) paths.add(searchPath);
					else paths.add(rf.getDisplayName().toString() + separator + searchPath);
				}
			}
			// The parent receives searchPath, so its suffix includes the names below it; the
			// recursion ends at nodes whose inverse browse returns no Object or Variable
			// references.
			buildPathsUpward(paths, rf, searchPath);		
		}

		// The same list object is changed and returned at every level.
		return paths;
	}

	/**
	 * returns the used separator
	 * @return char value of the used separator
	 */
	public char getSeparator() {
		return separator;
	}

	/**
	 * Set the separator to use for browse path in this Client.
	 * The default is .(dot)
	 */
	public void setSeparator(char separator) {
		// Cached keys are not rewritten: paths cached earlier keep the old separator, and lookups
		// with the new one miss them and browse again.
		this.separator = separator;
	}
	
	
	/**
	 * Finds the select clause whose browse path is exactly one element equal to the name, ignoring
	 * case, and returns the event field at the same index, since event fields arrive in
	 * select-clause order. Returns null when there is no filter or no clause matches.
	 */
	public static NodeId findEventElement(MonitoredItem monitoredItem, EventFieldList elist, BrowseNames browseName)
	{
		EventFilter eventFilter = (EventFilter)monitoredItem.getMonitoringFilter();
		if(eventFilter != null)
		{
			for(int i = 0; i < eventFilter.getSelectClauses().length; i++)
			{
				SimpleAttributeOperand operand = eventFilter.getSelectClauses()[i];
				// Requiring exactly one element excludes nested paths, such as a field of a child
				// object with the same name.
				if(operand.getBrowsePath() != null && operand.getBrowsePath().length != 0 && operand.getBrowsePath()[0] != null && operand.getBrowsePath()[0].toString() != null && operand.getBrowsePath().length == 1 && operand.getBrowsePath()[0].toString().equalsIgnoreCase(browseName.getText().toString()))
					return (NodeId)elist.getEventFields()[i].getValue();	 
			}
			return null;
		}else{
			return null;
		}  	
	}
	
	/**
	 * Returns the NodeId of an Event.
	 * @param monitoredItem
	 * @param elist
	 * @return ConditionType NodeId
	 */
	public static NodeId findConditionInstanceNode(MonitoredItem monitoredItem, EventFieldList elist) {

		// Returns field 0, so the result is the condition node only when the filter's first select
		// clause selects it.
		EventFilter eventFilter = (EventFilter) monitoredItem
				.getMonitoringFilter();
		if (eventFilter != null) {
			return (NodeId) elist.getEventFields()[0].getValue();
		} else {
			return null;
		}
	}
	
	// Factory methods:
	
	public UaNodeCache getNodeCache(){
		return nodeCache;
	}
	
	public UaAddressSpace getUaAddressSpace(){
		return addressSpace;
	}

	/**
	 * Resolves the type definition through getReferenceDescriptionByNodeId, which may browse the
	 * server when the node is not cached, then lets the factory build the node.
	 */
	public UaNode getUaNode(NodeId nodeId) throws ServiceResultException{
		return nodeFactory.createNode(nodeId, UaNodeIdUtils.toNodeId(getReferenceDescriptionByNodeId(nodeId).getTypeDefinition()));
	}

	/**
	 * Uses the type definition already present in the description, so no lookup is needed here.
	 */
	public UaNode getUaNode(ReferenceDescription rd) throws ServiceResultException{
		return nodeFactory.createNode(UaNodeIdUtils.toNodeId(rd.getNodeId()), UaNodeIdUtils.toNodeId(rd.getTypeDefinition()));
	}
	public UaNode getUaNode(ExpandedNodeId nodeId) throws ServiceResultException{
		return nodeFactory.createNode(UaNodeIdUtils.toNodeId(nodeId), UaNodeIdUtils.toNodeId(getReferenceDescriptionByNodeId(UaNodeIdUtils.toNodeId(nodeId)).getTypeDefinition()));
	}
	
	/**
	 * The caller supplies the type definition, so no lookup happens; the two overloads below
	 * differ only in how the NodeId is given.
	 */
	public UaNode getUaNode(NodeId nodeId, NodeId typeDefinition) throws ServiceResultException{
		return nodeFactory.createNode(nodeId, typeDefinition);
	}

	public UaNode getUaNode(ReferenceDescription rd, NodeId typeDefinition) throws ServiceResultException{
		return nodeFactory.createNode(UaNodeIdUtils.toNodeId(rd.getNodeId()), typeDefinition);
	}
	public UaNode getUaNode(ExpandedNodeId nodeId, NodeId typeDefinition) throws ServiceResultException{
		return nodeFactory.createNode(UaNodeIdUtils.toNodeId(nodeId), typeDefinition);
	}

	/**
	 * Hands out the live configuration object held in the field.
	 */
	public ClientConfiguration getSessionConfiguration(){
		return configuration;
	}

	/**
	 * Null before the first connect(); afterwards it may be a closed or dropped channel.
	 */
	public UaSessionChannel getSessionChannel() {
		return this.sessionChannel;
	}

	/**
	 * Asks the server at discoveryUrl for its endpoints through a throwaway stack Client, then
	 * makes each endpoint URL reachable from here. A 'localhost' host becomes the discovery host,
	 * a trailing '/discovery' is cut off, and a host that does not resolve is replaced by the
	 * discovery host, keeping scheme, port and path.
	 */
	public static EndpointDescription[] discoverEndpoints(URI discoveryUrl) throws ServiceResultException{		
		Client client = new Client(new Application());
		EndpointDescription[] endpoints = client.discoverEndpoints( discoveryUrl.toString() );
		
		HashSet<String> unknownHosts = new HashSet<String>();
		HashSet<String> knownHosts = new HashSet<String>();
		
		for (EndpointDescription endpoint : endpoints) {
			// Only the "localhost" match ignores case; the path keeps its case.
			endpoint.setEndpointUrl(endpoint.getEndpointUrl().replaceFirst("(?i)://localhost:","://" + discoveryUrl.getHost() + ":"));
			if(endpoint.getEndpointUrl().toLowerCase().endsWith("/discovery"))
				endpoint.setEndpointUrl(endpoint.getEndpointUrl().substring(0, (endpoint.getEndpointUrl().length() - "/discovery".length())));
			
			URI uri = URI.create(endpoint.getEndpointUrl());
			InetAddress ip = null;
			// Hosts are lower-cased before the set lookups, so each host is resolved at most once
			// per call.
			String host = uri.getHost().toLowerCase();
			// A host already tried is not resolved again; ip then stays null, and the known and
			// unknown sets decide below.
			if(unknownHosts.contains(host) || knownHosts.contains(host)){
				
			}else{
				try {
					ip = InetAddress.getByName(host);
					if(ip != null)
						knownHosts.add(host);
				} catch (UnknownHostException e) {
					unknownHosts.add(host);
					ip = null;
				}
			}
			// Rewrites when this lookup failed or the host failed earlier; a host resolved earlier
			// is left alone even though ip is null on this pass.
			if(ip == null && !knownHosts.contains(host)){
				try {
					// Only the host is replaced; user info, port, path, query and fragment are
					// carried over. A URISyntaxException leaves the URL as it was.
					uri = new URI(    //change host
						uri.getScheme(),
						uri.getUserInfo(),
						discoveryUrl.getHost(),
						uri.getPort(),
						uri.getPath(),
						uri.getQuery(),
						uri.getFragment());
				endpoint.setEndpointUrl(uri.toString());
				} catch (URISyntaxException e) {
				}
			}
		}
		
		// The array from discovery is returned with its descriptions changed in place.
		return endpoints;
	}

	/**
	 * Same rewriting as the URI form, with the given address serving both as discovery host and as
	 * the substitute host.
	 */
	public static EndpointDescription[] discoverEndpoints(String address, int port) throws ServiceResultException{

		// The address is inserted as is, so an IPv6 literal needs its brackets from the caller.
		String discoveryUrl = String.format("opc.tcp://" + address + ":" + port);
		Client client = new Client(new Application());
		EndpointDescription[] endpoints = client.discoverEndpoints(discoveryUrl);

		HashSet<String> unknownHosts = new HashSet<String>();
		HashSet<String> knownHosts = new HashSet<String>();

		for (EndpointDescription endpoint : endpoints) {
			endpoint.setEndpointUrl(endpoint.getEndpointUrl().replaceFirst("(?i)://localhost:","://" + address + ":"));
			if(endpoint.getEndpointUrl().toLowerCase().endsWith("/discovery"))
				endpoint.setEndpointUrl(endpoint.getEndpointUrl().substring(0, (endpoint.getEndpointUrl().length() - "/discovery".length())));

			URI uri = URI.create(endpoint.getEndpointUrl());
			InetAddress ip = null;
			String host = uri.getHost().toLowerCase();
			if(unknownHosts.contains(host) || knownHosts.contains(host)){

			}else{
				try {
					ip = InetAddress.getByName(host);
					if(ip != null) knownHosts.add(host);
				} catch (UnknownHostException e) {
					unknownHosts.add(host);
					ip = null;
				}
			}
			if(ip == null && !knownHosts.contains(host)){
				try {
					uri = new URI(    //change host
							uri.getScheme(),
							uri.getUserInfo(),
							address,
							uri.getPort(),
							uri.getPath(),
							uri.getQuery(),
							uri.getFragment());
					endpoint.setEndpointUrl(uri.toString());
				} catch (URISyntaxException e){ }
			}
		}

		return endpoints;
	}

	/**
	 * Adds '/endpoint' to the discovery URL only when endpoint is non-empty; otherwise it works
	 * like the two-argument form.
	 */
	public static EndpointDescription[] discoverEndpoints( String serverAddress, int port, String endpoint ) throws ServiceResultException{
		String discoveryUrl = String.format("opc.tcp://"+serverAddress+":"+port + ((endpoint==null || endpoint.isEmpty()) ? "":"/"+endpoint));
		Client client = new Client(new Application());
		EndpointDescription[] endpoints = client.discoverEndpoints(discoveryUrl);

		HashSet<String> unknownHosts = new HashSet<String>();
		HashSet<String> knownHosts = new HashSet<String>();

		for (EndpointDescription e : endpoints) {
			e.setEndpointUrl(e.getEndpointUrl().replaceFirst("(?i)://localhost:","://" + serverAddress + ":"));
			if(e.getEndpointUrl().toLowerCase().endsWith("/discovery"))
				e.setEndpointUrl(e.getEndpointUrl().substring(0, (e.getEndpointUrl().length() - "/discovery".length())));

			URI uri = URI.create(e.getEndpointUrl());
			InetAddress ip = null;
			String host = uri.getHost().toLowerCase();
			if(unknownHosts.contains(host) || knownHosts.contains(host)){

			}else{
				try {
					ip = InetAddress.getByName(host);
					if(ip != null) knownHosts.add(host);
				} catch (UnknownHostException aex) {
					unknownHosts.add(host);
					ip = null;
				}
			}
			if(ip == null && !knownHosts.contains(host)){
				try {
					uri = new URI(    //change host
							uri.getScheme(),
							uri.getUserInfo(),
							serverAddress,
							uri.getPort(),
							uri.getPath(),
							uri.getQuery(),
							uri.getFragment());
					e.setEndpointUrl(uri.toString());
				} catch (URISyntaxException ex){ }
			}
		}

		return endpoints;
	}

	/**
	 * Picks, among the discovered endpoints that pass the URL test below and have the requested
	 * security mode, the one with the highest security level, then repairs its host as
	 * discoverEndpoints does, without the localhost rewrite. Returns null when nothing matches.
	 */
	public static EndpointDescription findBestEndpoint( URI discoveryUri, MessageSecurityMode secMode ) throws ServiceResultException, URISyntaxException {

		Client client = new Client(new Application());  
		EndpointDescription[] endpoints = client.discoverEndpoints(discoveryUri.toString());

		EndpointDescription bestEndpoint = null;
		for( EndpointDescription e : endpoints ){
			if(e.getEndpointUrl().startsWith( discoveryUri.getScheme() ) && new URI(e.getEndpointUrl()).getPort() != discoveryUri.getPort()){
				// Only None, Sign and SignAndEncrypt can match; any other mode selects nothing and
				// the method returns null.
				switch(secMode){
				case None: case Sign: case SignAndEncrypt:
					if(e.getSecurityMode().equals(secMode)){
						if(bestEndpoint == null) bestEndpoint = e;
						// Strictly greater, so on equal levels the endpoint listed first stays.
						// Levels 1, 3, 3 pick the first endpoint with level 3.
						if(e.getSecurityLevel().intValue() > bestEndpoint.getSecurityLevel().intValue()) 
							bestEndpoint = e;
					}
				}
			}

		}


		if(bestEndpoint == null) return null;


		if(bestEndpoint.getEndpointUrl().toLowerCase().endsWith("/discovery"))
			bestEndpoint.setEndpointUrl(bestEndpoint.getEndpointUrl().toLowerCase().substring(0, (bestEndpoint.getEndpointUrl().length() - "/discovery".length())));
		URI uri = URI.create(bestEndpoint.getEndpointUrl());
		InetAddress ip = null;
		String host = uri.getHost().toLowerCase();
		try {
			// A single DNS lookup; on failure the host is swapped for the discovery URI's host,
			// keeping port and path.
			ip = InetAddress.getByName(host);
		} catch (UnknownHostException e) {
			ip = null;
		}

		if(ip == null){
			try {
				uri = new URI( uri.getScheme(), uri.getUserInfo(),  discoveryUri.getHost(), uri.getPort(), uri.getPath(), uri.getQuery(), uri.getFragment());
				bestEndpoint.setEndpointUrl(uri.toString());
			} catch (URISyntaxException e) { }
		}
		return bestEndpoint;
	}

	/**
	 * Same selection as the two-argument form, except that scheme and port are compared with
	 * endpointUrl instead of the discovery URI, which still supplies the replacement host.
	 */
	public static EndpointDescription findBestEndpoint( URI discoveryUri, URI endpointUrl, MessageSecurityMode secMode ) throws ServiceResultException, URISyntaxException {

		Client client = new Client(new Application());  
		EndpointDescription[] endpoints = client.discoverEndpoints(discoveryUri.toString());

		EndpointDescription bestEndpoint = null;
		for( EndpointDescription e : endpoints ){

			if(e.getEndpointUrl().startsWith( endpointUrl.getScheme() ) && new URI(e.getEndpointUrl()).getPort() != endpointUrl.getPort()){

				switch(secMode){
				case None: case Sign: case SignAndEncrypt:
					if(e.getSecurityMode().equals(secMode)){
						if(bestEndpoint == null && bestEndpoint == null) bestEndpoint = e;
						if(e.getSecurityLevel().intValue() > bestEndpoint.getSecurityLevel().intValue()) 
							bestEndpoint = e;
					}
				}
			}
		}
		if(bestEndpoint == null) return null;
		if(bestEndpoint.getEndpointUrl().toLowerCase().endsWith("/discovery"))
			bestEndpoint.setEndpointUrl(bestEndpoint.getEndpointUrl().toLowerCase().substring(0, (bestEndpoint.getEndpointUrl().length() - "/discovery".length())));
		URI uri = URI.create(bestEndpoint.getEndpointUrl());
		InetAddress ip = null;
		String host = uri.getHost().toLowerCase();
		try {
			ip = InetAddress.getByName(host);
		} catch (UnknownHostException e) {
			ip = null;
		}

		if(ip == null){
			try {
				uri = new URI( uri.getScheme(), uri.getUserInfo(),  discoveryUri.getHost(), uri.getPort(), uri.getPath(), uri.getQuery(), uri.getFragment());
				bestEndpoint.setEndpointUrl(uri.toString());
			} catch (URISyntaxException e) { }
		}
		return bestEndpoint;
	}

	/**
	 * Filters by transport first, then picks the highest security level for the mode, and repairs
	 * the host in two passes.
	 */
	public static EndpointDescription findBestEndpoint( URI discoveryUri, EndpointProtocol mode, MessageSecurityMode secMode ) throws ServiceResultException, URISyntaxException {

		Client client = new Client(new Application());  
		EndpointDescription[] endpoints = client.discoverEndpoints(discoveryUri.toString());
		EndpointDescription bestEndpoint = null;
		for( EndpointDescription e : endpoints )
		{
			switch(mode){
			// Prefix test on the trimmed, lower-cased URL: 'opc' for opc_tcp, and 'http:' and
			// 'https:' with the colon, so the http case does not also take https URLs.
			case opc_tcp: if(!e.getEndpointUrl().toLowerCase().trim().startsWith( "opc" )) continue; break;
			case http: if(!e.getEndpointUrl().toLowerCase().trim().startsWith( "http:" )) continue; break;
			case https: if(!e.getEndpointUrl().toLowerCase().trim().startsWith( "https:" )) continue; break;
			}

			// Same rule as the other overloads: strictly greater wins, the first of equal levels
			// stays, and unsupported modes give null.
			switch(secMode){
			case SignAndEncrypt: case Sign: case None:
				if(e.getSecurityMode().equals(secMode)){
					if(bestEndpoint == null) bestEndpoint = e;
					if(e.getSecurityLevel().intValue() > bestEndpoint.getSecurityLevel().intValue()) 
						bestEndpoint = e;
				}
			}
		}
		if(bestEndpoint == null) return null;
		if(bestEndpoint.getEndpointUrl().toLowerCase().endsWith("/discovery"))
			bestEndpoint.setEndpointUrl(bestEndpoint.getEndpointUrl().toLowerCase().substring(0, (bestEndpoint.getEndpointUrl().length() - "/discovery".length())));


		if(bestEndpoint != null){
			URI uri = new URI(bestEndpoint.getEndpointUrl());
			// This pass touches only an endpoint that shares the discovery scheme.
			if(uri.getScheme().equals(discoveryUri.getScheme())){
				// Without a port in the URL, it is rebuilt on the discovery host. java.net.URL
				// accepts only known protocols, hence the temporary switch from opc.tcp to http
				// for parsing; the query and fragment are dropped.
				if(uri.getPort() == -1){
					try {
						String test = uri.toString().toLowerCase().replace("opc.tcp://","http://");
						URL url = new URL(test);
						uri = new URI( uri.getScheme(), url.getUserInfo(),  discoveryUri.getHost(), url.getPort(), url.getPath(), null, null);
						bestEndpoint.setEndpointUrl(uri.toString());
					} catch (MalformedURLException ex) {
						ex.printStackTrace();
					} 
				}
				InetAddress ip;
				// If the host does not resolve, it is swapped for the discovery host; a
				// URISyntaxException from that rebuild is not caught here and leaves the method.
				try {
					ip = InetAddress.getByName(uri.getHost());
				} catch (UnknownHostException e2) {
					e2.printStackTrace();

					uri = new URI( uri.getScheme(), uri.getUserInfo(),  discoveryUri.getHost(), uri.getPort(), uri.getPath(), uri.getQuery(), uri.getFragment());
					bestEndpoint.setEndpointUrl(uri.toString());
					System.out.println("");
				}
			}
		}


		// Second pass, for any scheme: the host of the result is resolved again and replaced by
		// the discovery host if the lookup fails.
		if(bestEndpoint != null){
			URI uri = URI.create(bestEndpoint.getEndpointUrl());
			InetAddress ip = null;
			String host = uri.getHost().toLowerCase();
			try {
				ip = InetAddress.getByName(host);
			} catch (UnknownHostException e) {
				ip = null;
			}

			if(ip == null){
				try {
					uri = new URI( uri.getScheme(), uri.getUserInfo(),  discoveryUri.getHost(), uri.getPort(), uri.getPath(), uri.getQuery(), uri.getFragment());
					bestEndpoint.setEndpointUrl(uri.toString());
				} catch (URISyntaxException e) { }
			}
		}
		return bestEndpoint;
	}


	/**
	 * Directions other than Asc and Desc return the input array unchanged.
	 */
	public static EndpointDescription[] sortBySecurityLevel( EndpointDescription[] endpoints, SortDirection direction ){

		switch(direction){
		case Asc: return UaEndpointUtils.sortBySecurityLevelAsc(endpoints);
		case Desc: return UaEndpointUtils.sortBySecurityLevelDesc(endpoints);
		default: return endpoints;
		}

	}


	/**
	 * Selects by URL scheme text, then sorts if a direction is given; a protocol without a case
	 * leaves the search text empty.
	 */
	public static EndpointDescription[] filterEndpoints( EndpointDescription[] endpoints, EndpointProtocol protocol, SortDirection direction){

		String searchString ="";
		switch(protocol){
		case opc_tcp: searchString = "opc.tcp"; break;
		case http: searchString = "http"; break;
		case https: searchString = "https"; break;
		}

		EndpointDescription[] resultEndpoints = UaEndpointUtils.selectByProtocol(endpoints, searchString);
		// A direction without a case keeps the order returned by selectByProtocol.
		switch(direction){
		case Asc: resultEndpoints = UaEndpointUtils.sortBySecurityLevelAsc(resultEndpoints); break;
		case Desc: resultEndpoints = UaEndpointUtils.sortBySecurityLevelDesc(resultEndpoints); break;
		}

		return resultEndpoints;
	}

	/**
	 * Adds a message-security-mode filter after the protocol filter; the sort comes last, so it
	 * orders only the endpoints left.
	 */
	public static EndpointDescription[] filterEndpoints( EndpointDescription[] endpoints, EndpointProtocol protocol, MessageSecurityMode secMode, SortDirection direction){

		String searchString ="";
		switch(protocol){
		case opc_tcp: searchString = "opc.tcp"; break;
		case http: searchString = "http"; break;
		case https: searchString = "https"; break;
		}

		EndpointDescription[] resultEndpoints = UaEndpointUtils.selectByProtocol(endpoints, searchString);
		resultEndpoints = UaEndpointUtils.selectByMessageSecurityMode(resultEndpoints, secMode);		
		switch(direction){
		case Asc: resultEndpoints = UaEndpointUtils.sortBySecurityLevelAsc(resultEndpoints); break;
		case Desc: resultEndpoints = UaEndpointUtils.sortBySecurityLevelDesc(resultEndpoints); break;
		}

		return resultEndpoints;
	}

	/**
	 * Three filters in a row, protocol, then security mode, then security policy, followed by the
	 * optional sort.
	 */
	public static EndpointDescription[] filterEndpoints( EndpointDescription[] endpoints, EndpointProtocol protocol, MessageSecurityMode secMode, SecurityPolicy policy, SortDirection direction){

		String searchString ="";
		switch(protocol){
		case opc_tcp: searchString = "opc.tcp"; break;
		case http: searchString = "http"; break;
		case https: searchString = "https"; break;
		}

		EndpointDescription[] resultEndpoints = UaEndpointUtils.selectByProtocol(endpoints, searchString);
		resultEndpoints = UaEndpointUtils.selectByMessageSecurityMode(resultEndpoints, secMode);
		resultEndpoints = UaEndpointUtils.selectBySecurityPolicy(resultEndpoints, policy);
		switch(direction){
		case Asc: resultEndpoints = UaEndpointUtils.sortBySecurityLevelAsc(resultEndpoints); break;
		case Desc: resultEndpoints = UaEndpointUtils.sortBySecurityLevelDesc(resultEndpoints); break;
		}

		return resultEndpoints;
	}


	/**
	 * Uses the same URL for the discovery channel and as the server URL in the request.
	 */
	public static ApplicationDescription[] findServer(String serverUrl) throws ServiceResultException{
		return findServer(serverUrl, serverUrl);
	}

	/**
	 * Opens a one-off unsecured channel, sends FindServers and returns the server list; the
	 * channel is closed and disposed whether or not the call throws.
	 */
	public static ApplicationDescription[] findServer(String siteDiscoveryUrl, String serverUrl) throws ServiceResultException{

		FindServersResponse response = null;
		SecurityMode securityMode = SecurityMode.NONE;

		org.opcfoundation.ua.transport.SecureChannel channel = null;

		Client client = new Client(new Application());
		channel = client.createSecureChannel(siteDiscoveryUrl, serverUrl, securityMode, null);

		org.opcfoundation.ua.transport.ChannelService channelService = new ChannelService(channel);
		try{
			// Empty locale and server-URI lists put no filter on the answer.
			FindServersRequest req = new FindServersRequest(null, serverUrl, new String[0], new String[0]);

			req.setRequestHeader(new RequestHeader());
			// Timeout hint of 10000 ms, that is 10 s, carried to the server in the request header.
			req.getRequestHeader().setTimeoutHint(UnsignedInteger.valueOf(10000));
			response = channelService.FindServers(req);
		} finally{
			channel.close();
			channel.dispose();
		}

		return response.getServers();
	}

	/**
	 * Uses the same unsecured channel and 10000 ms timeout hint as findServer. The result arrives
	 * through the listener, and the channel is closed and disposed once the answer or the error
	 * has been handed to it.
	 */
	public static void findServerAsync(String siteDiscoveryUrl, String serverUrl, final FindServerListener listener) throws ServiceResultException{

		SecurityMode securityMode = SecurityMode.NONE;

		Client client = new Client(new Application());
		final org.opcfoundation.ua.transport.SecureChannel channel = client.createSecureChannel(siteDiscoveryUrl, serverUrl, securityMode, null);

		org.opcfoundation.ua.transport.ChannelService channelService = new ChannelService(channel);
		try{
			FindServersRequest req = new FindServersRequest(null, serverUrl, new String[0], new String[0]);

			req.setRequestHeader(new RequestHeader());
			req.getRequestHeader().setTimeoutHint(UnsignedInteger.valueOf(10000));

			// Each callback closes and disposes the channel in a finally block, so an exception
			// thrown by the listener does not keep the channel open.
			channelService.FindServersAsync(req).setListener(new ResultListener<FindServersResponse>() {

				@Override
				public void onError(ServiceResultException serviceResultException) {
					try { listener.onFindServerError(serviceResultException); } finally { channel.close(); channel.dispose(); }
				}

				@Override
				public void onCompleted(FindServersResponse serviceResponse) {
					try { listener.onFindServer(serviceResponse.getResponseHeader(), serviceResponse.getServers()); } finally { channel.close(); channel.dispose(); }
				}
			});

		} catch (RuntimeException e) {
			// If sending fails with a runtime exception, the channel is released here before the
			// exception is rethrown.
			channel.close();
			channel.dispose();
			throw e;
		}
	}

	/**
	 * Walks the HasSubtype hierarchy upward from a type and returns its supertypes, nearest first.
	 * Example: a type T whose supertype is S, whose supertype is R, yields [S, R].
	 */
	public static ReferenceDescriptionCollection browseSuperTypes(SessionChannel sessionChannel, NodeId nodeId, boolean throwOnError) throws ServiceResultException {

		ReferenceDescriptionCollection supertypes = new ReferenceDescriptionCollection();
		try {

			NodeId typeId = nodeId;

			BrowseDescription nodeToBrowse = new BrowseDescription();

			nodeToBrowse.setNodeId(typeId);
			nodeToBrowse.setBrowseDirection(BrowseDirection.Inverse);
			nodeToBrowse.setReferenceTypeId(Identifiers.HasSubtype);
			nodeToBrowse.setIncludeSubtypes(false);
			// A node class mask of zero places no restriction on the node class.
			nodeToBrowse.setNodeClassMask(UnsignedInteger.ZERO);
			nodeToBrowse.setResultMask(new UnsignedInteger(BrowseResultMask.All.getValue()));

			ReferenceDescription[] references = null;

			// Browse errors, whether thrown or reported as a status, end the walk quietly, and the
			// collection gathered so far is returned.
			try {
				BrowseResponse response = sessionChannel.Browse(new BrowseRequest(null, null, null,
						new BrowseDescription[]{nodeToBrowse}));
				if (response.getResults()[0].getStatusCode().isGood()) {
					references = response.getResults()[0].getReferences();
				}
			} catch (Exception _ex) {
				references = null;
			}

			// Loops until a type has no supertype or a step fails; each step follows only the
			// first reference, so further supertypes are ignored.
			while (references != null && references.length > 0) {
				supertypes.add(references[0]);
				typeId = UaNodeIdUtils.toNodeId(references[0].getNodeId());
				nodeToBrowse.setNodeId(typeId);
				references = null;

				try {
					BrowseResponse response = sessionChannel.Browse(null, null, null,
							nodeToBrowse);
					if (response.getResults()[0].getStatusCode().isGood()) {
						references = response.getResults()[0].getReferences();
					}
				} catch (Exception e2) {
					references = null;
				}
			}
			return supertypes;
		} catch (Exception e) {
			// Only exceptions outside the browse calls reach here; with throwOnError they are
			// wrapped as Bad_UnexpectedError, otherwise null is returned instead of a partial
			// list.
			if (throwOnError) {
				throw new ServiceResultException(StatusCodes.Bad_UnexpectedError,
						e);
			}
		}
		return null;
	}
	
	/**
	 * The descriptions go into a BrowseRequest without header, view or reference limit.
	 */
	public BrowseResponse browse(BrowseDescription...nodesToBrowse ) throws ServiceFaultException, ServiceResultException {
		ensureConnected();
		return browse(new BrowseRequest(null,null,null, nodesToBrowse));
	}

	/**
	 * A single server call; continuation points in the results are left to the caller, unlike in
	 * browseFull.
	 */
	public BrowseResponse browse(BrowseRequest parameters)
	   throws ServiceFaultException, ServiceResultException {
		ensureConnected();
		return sessionChannel.Browse(parameters);
	}

	public BrowseResponse browseFull(BrowseDescription...nodesToBrowse)
	   throws ServiceFaultException, ServiceResultException {
		ensureConnected();
		return browseFull(new BrowseRequest(null, null, null, nodesToBrowse));
	}

	/**
	 * Like browse, but for each good result it follows continuation points with BrowseNext until
	 * the server returns none, appending the extra references to that result. If a BrowseNext
	 * fails, its status replaces the result's status and the references gathered so far stay.
	 */
	public BrowseResponse browseFull(BrowseRequest parameters)
	   throws ServiceFaultException, ServiceResultException {
		ensureConnected();
		BrowseResponse response = sessionChannel.Browse(parameters);
		for (BrowseResult result : response.getResults()) {
			// Results that are already bad keep their status and are not continued.
			if (result.getStatusCode().isNotGood()) {
				continue;
			}
	
			ByteString continuationPoint = result.getContinuationPoint();
			while (continuationPoint != null) {
				
				// releaseContinuationPoints false asks for the next batch rather than freeing the
				// point.
				BrowseNextRequest nextParams = new BrowseNextRequest(null,false, new ByteString[] { continuationPoint });
				BrowseNextResponse nextResult = sessionChannel.BrowseNext(nextParams);
				if (nextResult.getResults()[0].getStatusCode().isNotGood()) {
					result.setStatusCode(nextResult.getResults()[0].getStatusCode());
					break;
				}
				// The arrays are concatenated with the earlier references first, so the server's
				// order is kept.
				result.setReferences(Stream
					.concat(Arrays.stream(result.getReferences()), Arrays.stream(nextResult.getResults()[0].getReferences()))
					.toArray(ReferenceDescription[]::new));
				
				continuationPoint = nextResult.getResults()[0].getContinuationPoint();
			}
		}
		return response;
	}

	/**
	 * The asynchronous browse forms check the connection, then attach a listener adapter; each of
	 * the three wraps the caller's BrowseListener in its own adapter class.
	 */
	public void browseAsync(BrowseDescription nodeToBrowse, final BrowseListener listener) throws ServiceFaultException,ServiceResultException {
		ensureConnected();
		BrowseRequest nodesToBrowse = new BrowseRequest(null, null, null, new BrowseDescription[] { nodeToBrowse });
		sessionChannel.BrowseAsync(nodesToBrowse).setListener(new BrowseResultListener(listener));
	}

	public void browseAsync(BrowseDescription[] nodesToBrowse, final BrowseListener listener)
		throws ServiceFaultException, ServiceResultException {
		ensureConnected();
		BrowseRequest request = new BrowseRequest(null,null,null,nodesToBrowse);
		sessionChannel.BrowseAsync(request).setListener(new BrowseNodesResultListener(listener));
	}

	public void browseAsync( BrowseRequest parameters, final BrowseListener listener)
			throws ServiceFaultException, ServiceResultException {
		ensureConnected();
		sessionChannel.BrowseAsync(parameters).setListener(new BrowseRequestResultListener(listener));	
	}

	/**
	 * Send a BrowseNext request.
	 *
	 * @param releaseContinuationPoints Indicates if continuation points should be reset at the end of server call
	 * @param continuationPoint Previously returned continuation point to continue from
	 * @return BrowseNextResponse
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	public BrowseNextResponse browseNext(Boolean releaseContinuationPoints, ByteString...continuationPoint )
			throws ServiceFaultException, ServiceResultException {
		// No request header is passed; the continuation points go to the server as given.
		ensureConnected();
		return sessionChannel.BrowseNext(null, releaseContinuationPoints, continuationPoint);
	}	
	
	/**
	 * Send a BrowseNext request.
	 *
	 * @param parameters request parameters containing list of continuation points to continue from
	 * @return BrowseNextResponse
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	public BrowseNextResponse browseNext(BrowseNextRequest parameters)
			throws ServiceFaultException, ServiceResultException {
		ensureConnected();
		return sessionChannel.BrowseNext(parameters);
	}

	/**
	 * Begins an asynchronous operation to send a BrowseNext request.
	 *
	 * @param releaseContinuationPoints Indicates if continuation points should be reset at the end of server call
	 * @param continuationPoint Previously returned continuation point to continue from
	 * @param listener where the results are available
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	public void browseNextAsync(Boolean releaseContinuationPoints, ByteString continuationPoint, final BrowseListener listener)
			throws ServiceFaultException, ServiceResultException {
		ensureConnected();
		sessionChannel.BrowseNextAsync(null, releaseContinuationPoints, continuationPoint).setListener(new BrowseNextResultListener(listener));
	}
	
	/**
	 * Begins an asynchronous operation to send a BrowseNext request.
	 *
	 * @param releaseContinuationPoints Indicates if continuation points should be reset at the end of server call
	 * @param continuationPoints List of previously returned continuation points to continue from
	 * @param listener where the results are available
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */	
	public void browseNextAsync(Boolean releaseContinuationPoints, ByteString[] continuationPoints, final BrowseListener listener)
			throws ServiceFaultException, ServiceResultException {
		ensureConnected();
		
		sessionChannel.BrowseNextAsync(null, releaseContinuationPoints, continuationPoints).setListener(new BrowseNextPointsResultListener(listener));
	}
	
	/**
	 * Begins an asynchronous operation to send a BrowseNext request.
	 *
	 * @param parameters request parameters containing list of continuation points to continue from
	 * @param listener where the results are available
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */	
	public void browseNextAsync( BrowseNextRequest parameters, final BrowseListener listener)
			throws ServiceFaultException, ServiceResultException {
		ensureConnected();
		sessionChannel.BrowseNextAsync(parameters).setListener(new BrowseNextRequestResultListener(listener));
	}

	// TranslateBrowsePaths support
	
	public TranslateBrowsePathsToNodeIdsResponse translateBrowsePathsToNodeIds(BrowsePath...browsePaths)
			throws ServiceFaultException, ServiceResultException {
		// Wraps the paths in a request without header and delegates, so the connection check
		// happens once, in the request form.
		return translateBrowsePathsToNodeIds(new TranslateBrowsePathsToNodeIdsRequest(null, browsePaths));
	}

	public TranslateBrowsePathsToNodeIdsResponse translateBrowsePathsToNodeIds( TranslateBrowsePathsToNodeIdsRequest parameters)
		throws ServiceFaultException, ServiceResultException {
		ensureConnected();
		return sessionChannel.TranslateBrowsePathsToNodeIds(parameters);
	}

	public void translateBrowsePathsToNodeIdsAsync(BrowsePath browsePath, TranslateBrowsePathsToNodeIdsListener listener)
			throws ServiceFaultException, ServiceResultException {
		// The single-path and array forms both funnel into the request form below.
		translateBrowsePathsToNodeIdsAsync(new TranslateBrowsePathsToNodeIdsRequest(null, new BrowsePath[] { browsePath }), listener);
	}
	
	public void translateBrowsePathsToNodeIdsAsync(	BrowsePath[] browsePaths, TranslateBrowsePathsToNodeIdsListener listener)
			throws ServiceFaultException, ServiceResultException {
		translateBrowsePathsToNodeIdsAsync(new TranslateBrowsePathsToNodeIdsRequest(null, browsePaths), listener);
	}
	
	public void translateBrowsePathsToNodeIdsAsync( TranslateBrowsePathsToNodeIdsRequest parameters, final TranslateBrowsePathsToNodeIdsListener listener)
			throws ServiceFaultException, ServiceResultException {
		ensureConnected();
		sessionChannel.TranslateBrowsePathsToNodeIdsAsync(parameters).setListener(new TranslateBrowsePathsToNodeIdsResultListener(listener));
	}
	
	/**
	 * Send a RegisterNodes request.
	 *
	 * @param nodesToRegister The list of nodes that the client wants to register.
	 * @return The server returns an identifier for each node which the client uses during subsequent access operations.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	public RegisterNodesResponse registerNodes(NodeId... nodesToRegister) throws ServiceFaultException, ServiceResultException {
		// Per OPC UA, registered ids are valid only within the session that registered them, and
		// each connect() replaces the session.
		ensureConnected();
		return sessionChannel.RegisterNodes(null, nodesToRegister);
	}
	
	/**
	 * Send a RegisterNodes request.
	 *
	 * @param requestHeader header containing the details of a session which is executing the request
	 * @param nodesToRegister The list of nodes that the client wants to register.
	 * @return The server returns an identifier for each node which the client uses during subsequent access operations.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	public RegisterNodesResponse registerNodes(RequestHeader requestHeader, NodeId... nodesToRegister) throws ServiceFaultException, ServiceResultException {
		return sessionChannel.RegisterNodes(requestHeader, nodesToRegister);
	}	
	
	/**
	 * Send a RegisterNodes request.
	 *
	 * @param parameters request containing the nodes to register
	 * @return The server returns an identifier for each node which the client uses during subsequent access operations.
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	public RegisterNodesResponse registerNodes(RegisterNodesRequest parameters) throws ServiceFaultException, ServiceResultException {
		ensureConnected();
		return sessionChannel.RegisterNodes(parameters);
	}

	/**
	 * Send a asynchronous RegisterNodes request.
	 *
	 * @param nodesToRegister The list of nodes that the client wants to register.
	 * @param listener where the results are available
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	public void registerNodesAsync(NodeId[] nodesToRegister, final RegisterNodesListener listener) throws ServiceFaultException, ServiceResultException {
		ensureConnected();
		// Each asynchronous register form uses its own listener adapter around the same
		// RegisterNodesListener.
		sessionChannel.RegisterNodesAsync(null,nodesToRegister).setListener(new RegisterNodesResultListener(listener));
	}
	
	/**
	 * Send a asynchronous RegisterNodes request.
	 *
	 * @param requestHeader header containing the details of a session which is executing the request
	 * @param nodesToRegister The list of nodes that the client wants to register.
	 * @param listener where the results are available
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	public void registerNodesAsync(RequestHeader requestHeader, NodeId[] nodesToRegister, final RegisterNodesListener listener) throws ServiceFaultException, ServiceResultException {
		ensureConnected();
		sessionChannel.RegisterNodesAsync(requestHeader,nodesToRegister).setListener(new RegisterNodesHeaderResultListener(listener));
	}
	
	/**
	 * Send a asynchronous RegisterNodes request.
	 *
	 * @param parameters request containing the nodes to register
	 * @param listener where the results are available
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	public void registerNodesAsync(RegisterNodesRequest parameters, final RegisterNodesListener listener) throws ServiceFaultException, ServiceResultException {
		ensureConnected();
		sessionChannel.RegisterNodesAsync(parameters).setListener(new RegisterNodesRequestResultListener(listener));
	}
	
	/**
	 * Send a UnregisterNodes request.
	 *
	 * @param nodesToUnregister The list of nodes that the client wants to unregister.
	 * @return UnregisterNodesResponse
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	public UnregisterNodesResponse unregisterNodes(NodeId...nodesToUnregister)
			throws ServiceFaultException, ServiceResultException {
		ensureConnected();
		return sessionChannel.UnregisterNodes(null, nodesToUnregister);
	}

	/**
	 * Send a UnregisterNodes request.
	 *
	 * @param requestHeader header containing the details of a session which is executing the request
	 * @param nodesToUnregister The list of nodes that the client wants to unregister.
	 * @return UnregisterNodesResponse
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	public UnregisterNodesResponse unregisterNodes(RequestHeader requestHeader, NodeId...nodesToUnregister)
			throws ServiceFaultException, ServiceResultException {
		return sessionChannel.UnregisterNodes(requestHeader, nodesToUnregister);
	}

	/**
	 * Send a UnregisterNodes request.
	 *
	 * @param parameters request containing the nodes to unregister.
	 * @return UnregisterNodesResponse
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	public UnregisterNodesResponse unregisterNodes(	UnregisterNodesRequest parameters)
			throws ServiceFaultException, ServiceResultException {
		ensureConnected();
		return sessionChannel.UnregisterNodes(parameters);
	}

	/**
	 * Send a asynchronous UnregisterNodes request.
	 *
	 * @param nodesToUnregister The list of nodes that the client wants to unregister.
	 * @param listener where the results are available
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	public void unregisterNodesAsync(
			NodeId[] nodesToUnregister, final UnregisterNodesListener listener)
			throws ServiceFaultException, ServiceResultException {
		ensureConnected();
		// The asynchronous unregister forms mirror the register ones, each with its own adapter
		// class around the listener.
		sessionChannel.UnregisterNodesAsync(null,nodesToUnregister).setListener(new UnregisterNodesResultListener(listener));
	}

	/**
	 * Send a asynchronous UnregisterNodes request.
	 *
	 * @param requestHeader header containing the details of a session which is executing the request
	 * @param nodesToUnregister The list of nodes that the client wants to unregister.
	 * @param listener where the results are available
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	public void unregisterNodesAsync(
			RequestHeader requestHeader, 
			NodeId[] nodesToUnregister, final UnregisterNodesListener listener)
			throws ServiceFaultException, ServiceResultException {
		ensureConnected();
		sessionChannel.UnregisterNodesAsync(requestHeader,nodesToUnregister).setListener(new UnregisterNodesHeaderResultListener(listener));
	}

	/**
	 * Send a asynchronous UnregisterNodes request.
	 *
	 * @param parameters request containing the nodes to unregister.
	 * @param listener where the results are available
	 * @throws ServiceFaultException
	 * @throws ServiceResultException
	 */
	public void unregisterNodesAsync(
			UnregisterNodesRequest parameters, final UnregisterNodesListener listener)
			throws ServiceFaultException, ServiceResultException {
		ensureConnected();
		sessionChannel.UnregisterNodesAsync(parameters).setListener(new UnregisterNodesRequestResultListener(listener));
	}
	
	// Reading Methods

	public ReadResponse readValue(NodeId...nodesToRead)throws ServiceFaultException, ServiceResultException {
		
		// Create the read parameters
		ArrayList<ReadValueId> readValueIds = new ArrayList<ReadValueId>();
		// Each node gets a ReadValueId for the Value attribute; the request has no header and no
		// maxAge and asks for both timestamps.
		for (NodeId nodeId : nodesToRead) {
			readValueIds.add(new UaReadValueId(nodeId, UaAttributes.Value.getValue()));
		}

		ReadRequest params = new ReadRequest(
					null, 
					null,
					TimestampsToReturn.Both,
					readValueIds.toArray(new ReadValueId[readValueIds.size()])
				);
		
		return this.read(params);
	}
	
	/**
	 * Same request shape as readValue, for one node and an attribute given by its numeric id.
	 */
	public ReadResponse read( NodeId nodeToRead, UnsignedInteger attributeIdentifier)throws ServiceFaultException, ServiceResultException {
		// Create the read parameters
		ArrayList<ReadValueId> readValueIds = new ArrayList<ReadValueId>();
		readValueIds.add(new UaReadValueId(nodeToRead, attributeIdentifier));
		
		ReadRequest params = new ReadRequest(
				null , 
				null,
				TimestampsToReturn.Both,
				readValueIds.toArray(new ReadValueId[readValueIds.size()])
			);

		return this.read(params);
	}

	/**
	 * The attribute is given as UaAttributes, and its numeric id goes into the request.
	 */
	public ReadResponse read(NodeId nodeToRead, UaAttributes attributeIdentifier)
			throws ServiceFaultException, ServiceResultException {
		
		// Create the read parameters
		ArrayList<ReadValueId> readValueIds = new ArrayList<ReadValueId>();
		readValueIds.add(new UaReadValueId(nodeToRead, attributeIdentifier.getValue()));
		
		ReadRequest params = new ReadRequest(
					null ,
					null,
					TimestampsToReturn.Both,
					readValueIds.toArray(new ReadValueId[readValueIds.size()])
				);

		return this.read(params);
	}
	
	public ReadResponse read(NodeId[] nodesToRead, UaAttributes attributeIdentifier)
			throws ServiceFaultException, ServiceResultException {
		// Create the read parameters
		ArrayList<ReadValueId> readValueIds = new ArrayList<ReadValueId>();
		for (NodeId nodeId : nodesToRead) {
			readValueIds.add(new UaReadValueId(nodeId, attributeIdentifier.getValue()));
		}
		
		ReadRequest params = new ReadRequest(
					null ,
					null,
					TimestampsToReturn.Both,
					readValueIds.toArray(new ReadValueId[readValueIds.size()])
				);



		return this.read(params);
	}

	public ReadResponse read(NodeId[] nodesToRead, UnsignedInteger attributeIdentifier)
			throws ServiceFaultException, ServiceResultException {
		// Create the read parameters
		ArrayList<ReadValueId> readValueIds = new ArrayList<ReadValueId>();
		for (NodeId nodeId : nodesToRead) {
			readValueIds.add(new UaReadValueId(nodeId, attributeIdentifier));
		}
		
		ReadRequest params = new ReadRequest(
					null ,
					null,
					TimestampsToReturn.Both,
					readValueIds.toArray(new ReadValueId[readValueIds.size()])
				);


		return this.read(params);
	}
	
	/**
	 * Caller-built ReadValueIds are sent as given, with both timestamps and no maxAge.
	 */
	public ReadResponse read(ReadValueId...nodesToRead)throws ServiceFaultException, ServiceResultException {
		
		ReadRequest params = new ReadRequest(
					null,
					null,
					TimestampsToReturn.Both, 
					nodesToRead
				);
		
		return this.read(params);
	}
	
	/**
	 * Only the forms taking maxAge and timestamps let the caller set those two request fields.
	 */
	public ReadResponse read(Double maxAge, TimestampsToReturn timeStampToReturn, ReadValueId...nodesToRead)throws ServiceFaultException, ServiceResultException {
		
		ReadRequest params = new ReadRequest(
					null,
					maxAge,
					timeStampToReturn, 
					nodesToRead
				);
		
		return this.read(params);
	}

	/**
	 * Every synchronous read overload ends here, so this is the one place where reads check the
	 * connection.
	 */
	public ReadResponse read( ReadRequest parameters)
		throws ServiceFaultException, ServiceResultException {

		ensureConnected();
		
		return sessionChannel.Read(parameters);
	}

	/**
	 * Asynchronous counterpart of readValue for one node; every asynchronous read form builds its
	 * request and hands it to readAsync(ReadRequest, listener).
	 */
	public void readValueAsync (NodeId nodeToRead, ReadListener listener) throws ServiceFaultException, ServiceResultException {
		ArrayList<ReadValueId> readValueIds = new ArrayList<ReadValueId>();
		readValueIds.add(new UaReadValueId(nodeToRead, UaAttributes.Value.getValue()));
		
		ReadRequest params = new ReadRequest(
					null , 
					null,
					TimestampsToReturn.Both,
					readValueIds.toArray(new ReadValueId[readValueIds.size()])
				);
		readAsync(params, listener);
	}

	public void readValuesAsync (NodeId[] nodesToRead, ReadListener listener) throws ServiceFaultException, ServiceResultException {
		ArrayList<ReadValueId> readValueIds = new ArrayList<ReadValueId>();
		for (NodeId nodeId : nodesToRead) {
			readValueIds.add(new UaReadValueId(nodeId, UaAttributes.Value.getValue()));
		}

		ReadRequest params = new ReadRequest(
					null , 
					null,
					TimestampsToReturn.Both,
					readValueIds.toArray(new ReadValueId[readValueIds.size()])
				);
		readAsync(params, listener);
	}

	public void readAsync (NodeId nodeToRead, UnsignedInteger attributeId, ReadListener listener) throws ServiceFaultException, ServiceResultException {
		ArrayList<ReadValueId> readValueIds = new ArrayList<ReadValueId>();
		readValueIds.add(new UaReadValueId(nodeToRead, attributeId));
		
		ReadRequest requestParameters = new ReadRequest(
				null, 
				null,
				TimestampsToReturn.Both,
				readValueIds.toArray(new ReadValueId[readValueIds.size()])
			);
		readAsync(requestParameters, listener);

	}

	public void readAsync (NodeId[] nodesToRead, UnsignedInteger attributeId, ReadListener listener) throws ServiceFaultException, ServiceResultException {
		ArrayList<ReadValueId> readValueIds = new ArrayList<ReadValueId>();
		for (NodeId nodeId : nodesToRead) {
			readValueIds.add(new UaReadValueId(nodeId, attributeId));
		}
		
		ReadRequest requestParameters = new ReadRequest(  
				null,
				null,
				TimestampsToReturn.Both,
				readValueIds.toArray(new ReadValueId[readValueIds.size()])
			);
		readAsync(requestParameters, listener);

	}

	public void readAsync(ReadValueId nodeToRead, ReadListener listener) throws ServiceFaultException, ServiceResultException {

		ReadRequest requestParameters = new ReadRequest(  
				null,
				null,
				TimestampsToReturn.Both,
				new ReadValueId[] {nodeToRead}
			);
		readAsync(requestParameters, listener);
	}

	public void readAsync(ReadValueId[] nodesToRead, ReadListener listener) throws ServiceFaultException, ServiceResultException {

		ReadRequest requestParameters = new ReadRequest(  
				null,
				null,
				TimestampsToReturn.Both,
				nodesToRead
			);
		readAsync(requestParameters, listener);
	}

	public void readAsync(Double maxAge, TimestampsToReturn timeStampToReturn, ReadValueId nodeToRead, ReadListener listener) throws ServiceFaultException, ServiceResultException {

		ReadRequest requestParameters = new ReadRequest(  
				null,
				maxAge,
				timeStampToReturn,
				new ReadValueId[] {nodeToRead}
			);
		readAsync(requestParameters, listener);
	}
	
	public void readAsync(Double maxAge, TimestampsToReturn timeStampToReturn, ReadValueId[] nodesToRead, ReadListener listener) throws ServiceFaultException, ServiceResultException {

		ReadRequest requestParameters = new ReadRequest(  
				null,
				maxAge,
				timeStampToReturn,
				nodesToRead
			);
		readAsync(requestParameters, listener);
	}
	
	/**
	 * Collects every reference of a node in both directions, with no reference-type or node-class
	 * filter set here, following continuation points until none is left. A bad status on the first
	 * browse throws.
	 */
	private ReferenceDescriptionCollection browseAllReferences(NodeId nodeId) throws ServiceFaultException, ServiceResultException{
		BrowseDescription desc;
		desc = new BrowseDescription();
		desc.setBrowseDirection(BrowseDirection.Both);
		desc.setIncludeSubtypes(true);
		desc.setResultMask(BrowseResultMask.All);
		desc.setNodeId(nodeId);
		
		BrowseResponse response = browse(desc);
		if(!response.getResults()[0].getStatusCode().isGood()) throw new ServiceResultException(response.getResults()[0].getStatusCode());
		ByteString continuationPoint = response.getResults()[0].getContinuationPoint();
		ReferenceDescriptionCollection references = new ReferenceDescriptionCollection();
		references.addRange(response.getResults()[0].getReferences());
		// Continuation points are followed with releaseContinuationPoints false; each browseNext
		// call checks the connection again and fetches the next batch.
		while(continuationPoint != null){
			BrowseNextResponse moreResponse = browseNext(false, continuationPoint);
			continuationPoint = moreResponse.getResults()[0].getContinuationPoint();
			references.addRange(moreResponse.getResults()[0].getReferences());
		}
		return references;

	}

	/**
	 * All asynchronous read forms end here: the connection is checked, then the response reaches
	 * the listener through a ReadResultListener adapter.
	 */
	public void readAsync(ReadRequest parameters, final ReadListener listener) throws ServiceFaultException, ServiceResultException {
		ensureConnected();
		sessionChannel.ReadAsync(parameters).setListener(new ReadResultListener(listener));	
	}

	// Write methods
	
	public StatusCode writeValue(NodeId nodeToWrite, Object valueToWrite) throws ServiceFaultException, ServiceResultException, IllegalArgumentException{
		
		// Any failure converting the object to a Variant surfaces as IllegalArgumentException,
		// before any connection check or server call.
		Variant newValue;
		try {
			newValue = new Variant(valueToWrite);
		} catch (Exception e) {
			throw new IllegalArgumentException("Illegal data type while converting to target datatype Variant. Please check the parameter valueToWrite");
		}

		// The two-argument UaWriteValue constructor chooses the attribute; the status of the
		// single write is returned, while a service-level failure throws.
		UaWriteValue writeValue = new UaWriteValue(nodeToWrite, newValue);		
		return write(new WriteRequest(null, new UaWriteValue[]{writeValue})).getResults()[0];
	}
	
	/**
	 * The attribute is given as UaAttributes and written through its numeric id; returns the
	 * status of the one write.
	 */
	public StatusCode write(NodeId nodeToWrite, Object valueToWrite, UaAttributes attribute) throws ServiceFaultException, ServiceResultException, IllegalArgumentException{
		
		Variant newValue;
		try {
			newValue = new Variant(valueToWrite);
		} catch (Exception e) {
			throw new IllegalArgumentException("Illegal data type while converting to target datatype Variant. Please check the parameter valueToWrite");
		}

		UaWriteValue writeValue = new UaWriteValue(nodeToWrite, attribute.getValue(), newValue);		
		return write(new WriteRequest(null, new UaWriteValue[]{writeValue})).getResults()[0];
	}
	
	public StatusCode write(NodeId nodeToWrite, Object valueToWrite, UnsignedInteger attribute) throws ServiceFaultException, ServiceResultException, IllegalArgumentException{
	
		Variant newValue;
		try {
			newValue = new Variant(valueToWrite);
		} catch (Exception e) {
			throw new IllegalArgumentException("Illegal data type while converting to target datatype Variant. Please check the parameter valueToWrite");
		}
		UaWriteValue writeValue = new UaWriteValue(nodeToWrite, attribute, newValue);		
		return write(new WriteRequest(null, new UaWriteValue[]{writeValue})).getResults()[0];		
	}

	/**
	 * Sends all values in one request and returns the whole response, whose results follow the
	 * order of nodesToWrite.
	 */
	public WriteResponse write(UaWriteValue...nodesToWrite)throws ServiceFaultException, ServiceResultException{
		
		return write(new WriteRequest(
					null, 
					nodesToWrite
				));
	}
	
	/**
	 * Every synchronous write form ends here, the only place where writes check the connection.
	 */
	public WriteResponse write( WriteRequest parameters)throws ServiceFaultException, ServiceResultException {
		ensureConnected();
		
		return sessionChannel.Write(parameters);	
	}
	
	/**
	 * The Variant conversion happens on the caller's thread, so a value that cannot be converted
	 * throws before anything is sent.
	 */
	public void writeValueAsync(NodeId nodeToWrite,	Object valueToWrite, final WriteListener listener) throws IllegalArgumentException, ServiceFaultException, ServiceResultException {
		
		Variant newValue;
		try {
			newValue = new Variant(valueToWrite);
		} catch (Exception e) {
			throw new IllegalArgumentException("Illegal data type while converting to target datatype Variant. Please check the parameter valueToWrite");
		}
		UaWriteValue writeValue = new UaWriteValue(nodeToWrite, newValue);
		
		writeAsync(new WriteRequest(null, new UaWriteValue[]{writeValue}), listener);
	}

	public void writeAsync(NodeId nodeToWrite, Object valueToWrite, UnsignedInteger attribute, WriteListener listener) throws IllegalArgumentException, ServiceFaultException, ServiceResultException {

		Variant newValue;
		try {
			newValue = new Variant(valueToWrite);
		} catch (Exception e) {
			throw new IllegalArgumentException("Illegal data type while converting to target datatype Variant. Please check the parameter valueToWrite");
		}
		UaWriteValue writeValue = new UaWriteValue(nodeToWrite, attribute, newValue);

		writeAsync(new WriteRequest(null, new UaWriteValue[]{writeValue}), listener);
	}

	public void writeAsync(UaWriteValue nodeToWrite, WriteListener listener) throws ServiceFaultException, ServiceResultException {
		writeAsync(new WriteRequest(null, new UaWriteValue[]{nodeToWrite}), listener);
	}

	public void writeAsync(UaWriteValue[] nodesToWrite, WriteListener listener) throws ServiceFaultException, ServiceResultException {
		writeAsync(new WriteRequest(null, nodesToWrite), listener);
	}

	/**
	 * All asynchronous write forms end here, with one connection check and a WriteResultListener
	 * adapter.
	 */
	public void writeAsync(WriteRequest parameters, final WriteListener listener) throws ServiceFaultException, ServiceResultException {
		ensureConnected();
		sessionChannel.WriteAsync(parameters).setListener(new WriteResultListener(listener));
	}

	// History methods

	public HistoryReadResponse historyRead(ExtensionObject historyReadDetails, TimestampsToReturn timestampsToReturn, Boolean releaseContinuationPoints, HistoryReadValueId...nodesToRead) throws ServiceFaultException, ServiceResultException {
		// The request is built without a header; the connection check happens in
		// historyRead(HistoryReadRequest).
		return historyRead(new HistoryReadRequest(null, historyReadDetails, timestampsToReturn, releaseContinuationPoints, nodesToRead));
	}

	public HistoryReadResponse historyRead(HistoryReadRequest parameters) throws ServiceFaultException, ServiceResultException {
		ensureConnected();
		return sessionChannel.HistoryRead(parameters);
	}

	/**
	 * The single-node asynchronous form wraps the id in a one-element array and delegates.
	 */
	public void historyReadAsync(ExtensionObject historyReadDetails, TimestampsToReturn timestampsToReturn, Boolean releaseContinuationPoints, HistoryReadValueId nodeToRead, HistoryReadListener listener) throws ServiceFaultException, ServiceResultException {
		historyReadAsync(new HistoryReadRequest(null, historyReadDetails, timestampsToReturn, releaseContinuationPoints, new HistoryReadValueId[]{nodeToRead}), listener);
	}

	public void historyReadAsync(ExtensionObject historyReadDetails, TimestampsToReturn timestampsToReturn, Boolean releaseContinuationPoints, HistoryReadValueId[] nodesToRead, HistoryReadListener listener) throws ServiceFaultException, ServiceResultException {
		historyReadAsync(new HistoryReadRequest(null, historyReadDetails, timestampsToReturn, releaseContinuationPoints, nodesToRead), listener);
	}

	public void historyReadAsync(HistoryReadRequest parameters, final HistoryReadListener listener) throws ServiceFaultException, ServiceResultException {
		ensureConnected();
		sessionChannel.HistoryReadAsync(parameters).setListener(new HistoryReadResultListener(listener));
	}

	/**
	 * Each ExtensionObject carries one update-details structure, and all of them go in one
	 * request.
	 */
	public HistoryUpdateResponse historyUpdate(ExtensionObject...historyUpdateDetails) throws ServiceFaultException, ServiceResultException {
		return historyUpdate(new HistoryUpdateRequest(null, historyUpdateDetails));
	}

	public HistoryUpdateResponse historyUpdate(HistoryUpdateRequest parameters) throws ServiceFaultException, ServiceResultException {
		ensureConnected();
		return sessionChannel.HistoryUpdate(parameters);
	}

	public void historyUpdateAsync(ExtensionObject historyUpdateDetails, HistoryUpdateListener listener) throws ServiceFaultException, ServiceResultException {
		historyUpdateAsync(new HistoryUpdateRequest(null, new ExtensionObject[]{historyUpdateDetails}), listener);
	}

	public void historyUpdateAsync(ExtensionObject[] historyUpdateDetails, HistoryUpdateListener listener) throws ServiceFaultException, ServiceResultException {
		historyUpdateAsync(new HistoryUpdateRequest(null, historyUpdateDetails), listener);
	}

	public void historyUpdateAsync(HistoryUpdateRequest parameters, final HistoryUpdateListener listener) throws ServiceFaultException, ServiceResultException {
		ensureConnected();
		sessionChannel.HistoryUpdateAsync(parameters).setListener(new HistoryUpdateResultListener(listener));
	}

	// Subscription methods

	final CreateSubscriptionResponse createSubscription(RequestHeader requestHeader, Double requestedPublishingInterval, UnsignedInteger requestedLifetimeCount,
			UnsignedInteger requestedMaxKeepAliveCount, UnsignedInteger maxNotificationsPerPublish, Boolean publishingEnabled, UnsignedByte priority)
			throws ServiceFaultException, ServiceResultException {
		// The creation values go into the request unchanged; the server may revise the interval
		// and counts and reports the revised values in the response.
		CreateSubscriptionRequest request = new CreateSubscriptionRequest(requestHeader, requestedPublishingInterval, requestedLifetimeCount,
				requestedMaxKeepAliveCount, maxNotificationsPerPublish, publishingEnabled, priority);
		ensureConnected();
		return sessionChannel.CreateSubscription(request);
	}

	final void createSubscriptionAsync(RequestHeader requestHeader, Double requestedPublishingInterval, UnsignedInteger requestedLifetimeCount,
			UnsignedInteger requestedMaxKeepAliveCount, UnsignedInteger maxNotificationsPerPublish, Boolean publishingEnabled, UnsignedByte priority,
			final CreateSubscriptionListener listener) throws ServiceFaultException, ServiceResultException {
		// Asynchronous form; the listener gets the response through a
		// CreateSubscriptionResultListener adapter.
		CreateSubscriptionRequest request = new CreateSubscriptionRequest(requestHeader, requestedPublishingInterval, requestedLifetimeCount,
				requestedMaxKeepAliveCount, maxNotificationsPerPublish, publishingEnabled, priority);
		ensureConnected();
		sessionChannel.CreateSubscriptionAsync(request).setListener(new CreateSubscriptionResultListener(listener));
	}

	final ModifySubscriptionResponse modifySubscription(RequestHeader requestHeader, UnsignedInteger subscriptionId, Double requestedPublishingInterval,
			UnsignedInteger requestedLifetimeCount, UnsignedInteger requestedMaxKeepAliveCount, UnsignedInteger maxNotificationsPerPublish, UnsignedByte priority)
			throws ServiceFaultException, ServiceResultException {
		// As with creation, the server may revise the requested values and reports them in the
		// response.
		ModifySubscriptionRequest request = new ModifySubscriptionRequest(requestHeader, subscriptionId, requestedPublishingInterval,
				requestedLifetimeCount, requestedMaxKeepAliveCount, maxNotificationsPerPublish, priority);
		ensureConnected();
		return sessionChannel.ModifySubscription(request);
	}

	final void modifySubscriptionAsync(RequestHeader requestHeader, UnsignedInteger subscriptionId, Double requestedPublishingInterval,
			UnsignedInteger requestedLifetimeCount, UnsignedInteger requestedMaxKeepAliveCount, UnsignedInteger maxNotificationsPerPublish, UnsignedByte priority,
			final ModifySubscriptionListener listener) throws ServiceFaultException, ServiceResultException {
		ModifySubscriptionRequest request = new ModifySubscriptionRequest(requestHeader, subscriptionId, requestedPublishingInterval,
				requestedLifetimeCount, requestedMaxKeepAliveCount, maxNotificationsPerPublish, priority);
		ensureConnected();
		sessionChannel.ModifySubscriptionAsync(request).setListener(new ModifySubscriptionResultListener(listener));
	}

	/**
	 * Deletions use a fresh header with the configured default timeout as hint, whereas the create
	 * and modify methods take the caller's header.
	 */
	final DeleteSubscriptionsResponse deleteSubscriptions(UnsignedInteger...subscriptionIds) throws ServiceFaultException, ServiceResultException {
		RequestHeader requestHeader = new RequestHeader();
		requestHeader.setTimeoutHint(configuration.getDefaultRequestedTimeout());
		DeleteSubscriptionsRequest request = new DeleteSubscriptionsRequest(requestHeader, subscriptionIds);
		ensureConnected();
		return sessionChannel.DeleteSubscriptions(request);
	}

	final void deleteSubscriptionsAsync(UnsignedInteger[] subscriptionIds, final DeleteSubscriptionListener listener) throws ServiceFaultException, ServiceResultException {
		RequestHeader requestHeader = new RequestHeader();
		requestHeader.setTimeoutHint(configuration.getDefaultRequestedTimeout());
		DeleteSubscriptionsRequest request = new DeleteSubscriptionsRequest(requestHeader, subscriptionIds);
		ensureConnected();
		sessionChannel.DeleteSubscriptionsAsync(request).setListener(new DeleteSubscriptionsResultListener(listener));
	}

	/**
	 * Publish forms without a header create one with the configured default timeout hint.
	 */
	public PublishResponse publish(SubscriptionAcknowledgement...subscriptionAcknowledgements) throws ServiceFaultException, ServiceResultException {
		RequestHeader requestHeader = new RequestHeader();
		requestHeader.setTimeoutHint(configuration.getDefaultRequestedTimeout());
		return publish(new PublishRequest(requestHeader, subscriptionAcknowledgements));
	}

	public PublishResponse publish(RequestHeader requestHeader, SubscriptionAcknowledgement...subscriptionAcknowledgements) throws ServiceFaultException, ServiceResultException {
		return publish(new PublishRequest(requestHeader, subscriptionAcknowledgements));
	}

	/**
	 * All synchronous publish forms end here; the call returns only when the server answers with
	 * notifications or a keep-alive.
	 */
	public PublishResponse publish(PublishRequest parameters) throws ServiceFaultException, ServiceResultException {
		ensureConnected();
		return sessionChannel.Publish(parameters);
	}

	/**
	 * Each acknowledgement confirms one received sequence number of one subscription, which lets
	 * the server discard that notification.
	 */
	public void publishAsync(SubscriptionAcknowledgement subscriptionAcknowledgement, PublishListener listener) throws ServiceFaultException, ServiceResultException {
		RequestHeader requestHeader = new RequestHeader();
		requestHeader.setTimeoutHint(configuration.getDefaultRequestedTimeout());
		publishAsync(new PublishRequest(requestHeader, new SubscriptionAcknowledgement[]{subscriptionAcknowledgement}), listener);
	}

	public void publishAsync(SubscriptionAcknowledgement[] subscriptionAcknowledgements, PublishListener listener) throws ServiceFaultException, ServiceResultException {
		RequestHeader requestHeader = new RequestHeader();
		requestHeader.setTimeoutHint(configuration.getDefaultRequestedTimeout());
		publishAsync(new PublishRequest(requestHeader, subscriptionAcknowledgements), listener);
	}

	public void publishAsync(RequestHeader requestHeader, SubscriptionAcknowledgement subscriptionAcknowledgement, PublishListener listener) throws ServiceFaultException, ServiceResultException {
		publishAsync(new PublishRequest(requestHeader, new SubscriptionAcknowledgement[]{subscriptionAcknowledgement}), listener);
	}

	public void publishAsync(RequestHeader requestHeader, SubscriptionAcknowledgement[] subscriptionAcknowledgements, PublishListener listener) throws ServiceFaultException, ServiceResultException {
		publishAsync(new PublishRequest(requestHeader, subscriptionAcknowledgements), listener);
	}

	/**
	 * All asynchronous publish forms end here, with one connection check.
	 */
	public void publishAsync(PublishRequest parameters, final PublishListener listener) throws ServiceFaultException, ServiceResultException {
		ensureConnected();
		sessionChannel.PublishAsync(parameters).setListener(new PublishResultListener(listener));
	}

	/**
	 * Asks the server to resend the notification with the given sequence number of one
	 * subscription.
	 */
	public RepublishResponse republish(UnsignedInteger subscriptionId, UnsignedInteger retransmitSequenceNumber) throws ServiceFaultException, ServiceResultException {
		RequestHeader requestHeader = new RequestHeader();
		requestHeader.setTimeoutHint(configuration.getDefaultRequestedTimeout());
		return republish(new RepublishRequest(requestHeader, subscriptionId, retransmitSequenceNumber));
	}

	public RepublishResponse republish(RequestHeader requestHeader, UnsignedInteger subscriptionId, UnsignedInteger retransmitSequenceNumber) throws ServiceFaultException, ServiceResultException {
		return republish(new RepublishRequest(requestHeader, subscriptionId, retransmitSequenceNumber));
	}

	/**
	 * A failed connection check is logged and rethrown, so no request is sent in that case.
	 */
	public RepublishResponse republish(RepublishRequest parameters) throws ServiceFaultException, ServiceResultException {
		try {
			ensureConnected();
		} catch (ServiceResultException e) {
			logger.error("error while publishAsync: " + e.getMessage());
			throw e;
		}
		return sessionChannel.Republish(parameters);
	}

	public void republishAsync(UnsignedInteger subscriptionId, UnsignedInteger retransmitSequenceNumber, RepublishListener listener) throws ServiceFaultException, ServiceResultException {
		RequestHeader requestHeader = new RequestHeader();
		requestHeader.setTimeoutHint(configuration.getDefaultRequestedTimeout());
		republishAsync(new RepublishRequest(requestHeader, subscriptionId, retransmitSequenceNumber), listener);
	}

	public void republishAsync(RequestHeader requestHeader, UnsignedInteger subscriptionId, UnsignedInteger retransmitSequenceNumber, RepublishListener listener) throws ServiceFaultException, ServiceResultException {
		republishAsync(new RepublishRequest(requestHeader, subscriptionId, retransmitSequenceNumber), listener);
	}

	public void republishAsync(RepublishRequest parameters, final RepublishListener listener) throws ServiceFaultException, ServiceResultException {
		ensureConnected();
		sessionChannel.RepublishAsync(parameters).setListener(new RepublishResultListener(listener));
	}

	/**
	 * Forms without a header create one with the default timeout hint; forms taking a header pass
	 * it through unchanged.
	 */
	final SetMonitoringModeResponse setMonitoringMode(UnsignedInteger subscriptionId, MonitoringMode monitoringMode, UnsignedInteger...monitoredItemIds) throws ServiceFaultException, ServiceResultException {
		RequestHeader requestHeader = new RequestHeader();
		requestHeader.setTimeoutHint(configuration.getDefaultRequestedTimeout());
		return setMonitoringMode(new SetMonitoringModeRequest(requestHeader, subscriptionId, monitoringMode, monitoredItemIds));
	}

	final SetMonitoringModeResponse setMonitoringMode(RequestHeader requestHeader, UnsignedInteger subscriptionId, MonitoringMode monitoringMode, UnsignedInteger...monitoredItemIds) throws ServiceFaultException, ServiceResultException {
		return setMonitoringMode(new SetMonitoringModeRequest(requestHeader, subscriptionId, monitoringMode, monitoredItemIds));
	}

	/**
	 * All synchronous monitoring-mode forms end here, with one connection check.
	 */
	final SetMonitoringModeResponse setMonitoringMode(SetMonitoringModeRequest parameters) throws ServiceFaultException, ServiceResultException {
		ensureConnected();
		return sessionChannel.SetMonitoringMode(parameters);
	}

	/**
	 * The single-item asynchronous form wraps the id in a one-element array.
	 */
	final void setMonitoringModeAsync(UnsignedInteger subscriptionId, MonitoringMode monitoringMode, UnsignedInteger monitoredItemId, SetMonitoredModeListener listener) throws ServiceFaultException, ServiceResultException {
		RequestHeader requestHeader = new RequestHeader();
		requestHeader.setTimeoutHint(configuration.getDefaultRequestedTimeout());
		setMonitoringModeAsync(new SetMonitoringModeRequest(requestHeader, subscriptionId, monitoringMode, new UnsignedInteger[]{monitoredItemId}), listener);
	}

	final void setMonitoringModeAsync(UnsignedInteger subscriptionId, MonitoringMode monitoringMode, UnsignedInteger[] monitoredItemIds, SetMonitoredModeListener listener) throws ServiceFaultException, ServiceResultException {
		RequestHeader requestHeader = new RequestHeader();
		requestHeader.setTimeoutHint(configuration.getDefaultRequestedTimeout());
		setMonitoringModeAsync(new SetMonitoringModeRequest(requestHeader, subscriptionId, monitoringMode, monitoredItemIds), listener);
	}

	final void setMonitoringModeAsync(RequestHeader requestHeader, UnsignedInteger subscriptionId, MonitoringMode monitoringMode, UnsignedInteger monitoredItemId, SetMonitoredModeListener listener) throws ServiceFaultException, ServiceResultException {
		setMonitoringModeAsync(new SetMonitoringModeRequest(requestHeader, subscriptionId, monitoringMode, new UnsignedInteger[]{monitoredItemId}), listener);
	}

	final void setMonitoringModeAsync(RequestHeader requestHeader, UnsignedInteger subscriptionId, MonitoringMode monitoringMode, UnsignedInteger[] monitoredItemIds, SetMonitoredModeListener listener) throws ServiceFaultException, ServiceResultException {
		setMonitoringModeAsync(new SetMonitoringModeRequest(requestHeader, subscriptionId, monitoringMode, monitoredItemIds), listener);
	}

	final void setMonitoringModeAsync(SetMonitoringModeRequest parameters, final SetMonitoredModeListener listener) throws ServiceFaultException, ServiceResultException {
		ensureConnected();
		sessionChannel.SetMonitoringModeAsync(parameters).setListener(new SetMonitoringModeResultListener(listener));
	}

	/**
	 * Enables or disables publishing for all listed subscriptions in one request.
	 */
	final SetPublishingModeResponse setPublishingMode(Boolean publishingEnabled, UnsignedInteger...subscriptionIds) throws ServiceFaultException, ServiceResultException {
		RequestHeader requestHeader = new RequestHeader();
		requestHeader.setTimeoutHint(configuration.getDefaultRequestedTimeout());
		return setPublishingMode(new SetPublishingModeRequest(requestHeader, publishingEnabled, subscriptionIds));
	}

	final SetPublishingModeResponse setPublishingMode(RequestHeader requestHeader, Boolean publishingEnabled, UnsignedInteger...subscriptionIds) throws ServiceFaultException, ServiceResultException {
		return setPublishingMode(new SetPublishingModeRequest(requestHeader, publishingEnabled, subscriptionIds));
	}

	final SetPublishingModeResponse setPublishingMode(SetPublishingModeRequest parameters) throws ServiceFaultException, ServiceResultException {
		ensureConnected();
		return sessionChannel.SetPublishingMode(parameters);
	}

	final void setPublishingModeAsync(Boolean publishingEnabled, UnsignedInteger subscriptionId, SetPublishingModeListener listener) throws ServiceFaultException, ServiceResultException {
		RequestHeader requestHeader = new RequestHeader();
		requestHeader.setTimeoutHint(configuration.getDefaultRequestedTimeout());
		setPublishingModeAsync(new SetPublishingModeRequest(requestHeader, publishingEnabled, new UnsignedInteger[]{subscriptionId}), listener);
	}

	final void setPublishingModeAsync(Boolean publishingEnabled, UnsignedInteger[] subscriptionIds, SetPublishingModeListener listener) throws ServiceFaultException, ServiceResultException {
		RequestHeader requestHeader = new RequestHeader();
		requestHeader.setTimeoutHint(configuration.getDefaultRequestedTimeout());
		setPublishingModeAsync(new SetPublishingModeRequest(requestHeader, publishingEnabled, subscriptionIds), listener);
	}

	final void setPublishingModeAsync(RequestHeader requestHeader, Boolean publishingEnabled, UnsignedInteger subscriptionId, SetPublishingModeListener listener) throws ServiceFaultException, ServiceResultException {
		setPublishingModeAsync(new SetPublishingModeRequest(requestHeader, publishingEnabled, new UnsignedInteger[]{subscriptionId}), listener);
	}

	final void setPublishingModeAsync(RequestHeader requestHeader, Boolean publishingEnabled, UnsignedInteger[] subscriptionIds, SetPublishingModeListener listener) throws ServiceFaultException, ServiceResultException {
		setPublishingModeAsync(new SetPublishingModeRequest(requestHeader, publishingEnabled, subscriptionIds), listener);
	}

	final void setPublishingModeAsync(SetPublishingModeRequest parameters, final SetPublishingModeListener listener) throws ServiceFaultException, ServiceResultException {
		ensureConnected();
		sessionChannel.SetPublishingModeAsync(parameters).setListener(new SetPublishingModeResultListener(listener));
	}

	// Monitored item methods

	final CreateMonitoredItemsResponse createMonitoredItems(RequestHeader requestHeader, UnsignedInteger subscriptionId, TimestampsToReturn timestampsToReturn,
			MonitoredItemCreateRequest...itemsToCreate) throws ServiceFaultException, ServiceResultException {
		// Creates the items in one subscription; the results come back in the order of
		// itemsToCreate.
		CreateMonitoredItemsRequest request = new CreateMonitoredItemsRequest(requestHeader, subscriptionId, timestampsToReturn, itemsToCreate);
		ensureConnected();
		return sessionChannel.CreateMonitoredItems(request);
	}

	final void createMonitoredItemsAsync(RequestHeader requestHeader, UnsignedInteger subscriptionId, TimestampsToReturn timestampsToReturn,
			MonitoredItemCreateRequest[] itemsToCreate, final CreateMonitoringItemsListener listener) throws ServiceFaultException, ServiceResultException {
		CreateMonitoredItemsRequest request = new CreateMonitoredItemsRequest(requestHeader, subscriptionId, timestampsToReturn, itemsToCreate);
		ensureConnected();
		sessionChannel.CreateMonitoredItemsAsync(request).setListener(new CreateMonitoredItemsResultListener(listener));
	}

	final ModifyMonitoredItemsResponse modifyMonitoredItems(RequestHeader requestHeader, UnsignedInteger subscriptionId, TimestampsToReturn timestampsToReturn,
			MonitoredItemModifyRequest...itemsToModify) throws ServiceFaultException, ServiceResultException {
		// Modify requests refer to items by their server-assigned ids.
		ModifyMonitoredItemsRequest request = new ModifyMonitoredItemsRequest(requestHeader, subscriptionId, timestampsToReturn, itemsToModify);
		ensureConnected();
		return sessionChannel.ModifyMonitoredItems(request);
	}

	final void modifyMonitoredItemsAsync(RequestHeader requestHeader, UnsignedInteger subscriptionId, TimestampsToReturn timestampsToReturn,
			MonitoredItemModifyRequest[] itemsToModify, final ModifyMonitoringItemsListener listener) throws ServiceFaultException, ServiceResultException {
		ModifyMonitoredItemsRequest request = new ModifyMonitoredItemsRequest(requestHeader, subscriptionId, timestampsToReturn, itemsToModify);
		ensureConnected();
		sessionChannel.ModifyMonitoredItemsAsync(request).setListener(new ModifyMonitoredItemsResultListener(listener));
	}

	final DeleteMonitoredItemsResponse deleteMonitoredItems(RequestHeader requestHeader, UnsignedInteger subscriptionId, UnsignedInteger...monitoredItemIds)
			throws ServiceFaultException, ServiceResultException {
		// Deletes the listed items of one subscription; the response holds one status per item.
		DeleteMonitoredItemsRequest request = new DeleteMonitoredItemsRequest(requestHeader, subscriptionId, monitoredItemIds);
		ensureConnected();
		return sessionChannel.DeleteMonitoredItems(request);
	}

	final void deleteMonitoredItemsAsync(RequestHeader requestHeader, UnsignedInteger subscriptionId, UnsignedInteger[] monitoredItemIds,
			final DeleteMonitoringItemsListener listener) throws ServiceFaultException, ServiceResultException {
		DeleteMonitoredItemsRequest request = new DeleteMonitoredItemsRequest(requestHeader, subscriptionId, monitoredItemIds);
		ensureConnected();
		sessionChannel.DeleteMonitoredItemsAsync(request).setListener(new DeleteMonitoredItemsResultListener(listener));
	}

	// Method call

	public CallMethodResult[] call(CallMethodRequest...methodsToCall) throws ServiceFaultException, ServiceResultException {
		// No request header; delegates to the header form.
		return call(null, methodsToCall);
	}

	/**
	 * Returns only the per-method results, dropping the response header and diagnostics.
	 */
	public CallMethodResult[] call(RequestHeader requestHeader, CallMethodRequest...methodsToCall) throws ServiceFaultException, ServiceResultException {
		CallRequest request = new CallRequest(requestHeader, methodsToCall);
		ensureConnected();
		return call(request).getResults();
	}

	public CallResponse call(CallRequest parameters) throws ServiceFaultException, ServiceResultException {
		return sessionChannel.Call(parameters);
	}

	public void callAsync(CallRequest parameters, final CallListener listener) throws ServiceFaultException, ServiceResultException {
		ensureConnected();
		sessionChannel.CallAsync(parameters).setListener(new CallResultListener(listener));
	}

	// Session handling

	public UaSessionChannel createSessionChannel(EndpointDescription endpoint, String sessionName) throws ServiceResultException {
		// Uses the endpoint's URL both for discovery and for selecting the endpoint.
		return createSessionChannel(endpoint.getEndpointUrl(), sessionName);
	}

	/**
	 * Overrides Client's version to return a UaSessionChannel; the single URL serves as discovery
	 * URL and endpoint URL.
	 */
	@Override
	public UaSessionChannel createSessionChannel(String endpointUrl, String sessionName) throws ServiceResultException {
		return createSessionChannel(endpointUrl, endpointUrl, sessionName);
	}

	public UaSessionChannel createSessionChannel(String discoveryUrl, String endpointUrl, String sessionName) throws ServiceResultException {
		// Discovers endpoints at discoveryUrl, picks the one matching endpointUrl with
		// EndpointUtil.select, then opens a secure channel to it.
		SecureChannel channel = createSecureChannel(discoveryUrl, EndpointUtil.select(discoverEndpoints(discoveryUrl, discoveryUrl), endpointUrl));
		try {
			// The session gets the configured keep-alive interval; if creating it fails, the
			// channel is closed asynchronously before the error is rethrown, so no channel is left
			// open.
			return UaSessionChannel.createUaSessionChannel(channel, this, createSession(channel, sessionName), configuration.getKeepAliveInterval());
		} catch (ServiceResultException e) {
			channel.closeAsync();
			throw e;
		}
	}

	/**
	 * Like createSessionChannel, but without discovery: the given endpoint description is used
	 * directly.
	 */
	private UaSessionChannel openSessionChannel(String url, EndpointDescription endpoint, String sessionName) throws ServiceResultException {
		SecureChannel channel = createSecureChannel(url, endpoint);
		try {
			return UaSessionChannel.createUaSessionChannel(channel, this, createSession(channel, sessionName), configuration.getKeepAliveInterval());
		} catch (ServiceResultException e) {
			channel.closeAsync();
			throw e;
		}
	}

	/**
	 * Passes null for the two middle arguments of the inherited createSession.
	 */
	public Session createSession(SecureChannel channel, String sessionName) throws IllegalArgumentException, ServiceResultException {
		return createSession(channel, null, null, sessionName);
	}

	/**
	 * Connects to the configured endpoint, activates the session and reads the namespace table of the server
	 */
	public void connect() throws ServiceFaultException, ServiceResultException {
		// Refuses to connect when NodeClassHolder.License reports no licence, throwing
		// Bad_LicenseExpired with its message.
		if(!NodeClassHolder.License.isLicensed()) throw new ServiceResultException(StatusCodes.Bad_LicenseExpired, NodeClassHolder.License.getLicenseMessage());
		// Set before any work so the reconnect loop stays out while this call runs; the finally
		// block clears it even on failure.
		connecting = true;
		try {
			// Any previous channel is closed before a new one replaces it.
			if(sessionChannel != null) sessionChannel.close();
			sessionChannel = openSessionChannel(configuration.getEndpoint().getEndpointUrl(), configuration.getEndpoint(), configuration.getSessionName().getText());
			// Registering this client as handler lets its callback methods fan the events out to
			// the listener lists.
			sessionChannel.registerSessionKeepAliveHandler(this);
			sessionChannel.registerSessionConnectionStateChangeHandler(this);
			// Activation sends the configured identity token, built for the new session, together
			// with its signature data.
			ActivateSessionResponse response = sessionChannel.activate(configuration.getUserIdentity().getUserIdentityToken(sessionChannel.getSession()), configuration.getUserIdentity().getSignatureData());
			// Whether the activation's service result is good is passed to the channel as its
			// connection state.
			sessionChannel.updateConnectionState(response.getResponseHeader().getServiceResult().isGood());

			// take over the namespace table of the server
			ReadResponse namespaceResponse = read(Identifiers.Server_NamespaceArray, UaAttributes.Value);
			String[] namespaces;
			// Falls back to the standard OPC UA namespace alone when the namespace array cannot be
			// read.
			if(namespaceResponse.getResults()[0].getStatusCode().isGood()) namespaces = (String[]) namespaceResponse.getResults()[0].getValue().getValue();
			else namespaces = new String[]{NamespaceTable.OPCUA_NAMESPACE};
			// Empties the encoder's namespace table and refills it in server order, so index i
			// maps to the server's i-th URI when NodeIds are encoded and decoded.
			String[] oldNamespaces = getApplication().getEncoderContext().getNamespaceTable().toArray();
			for(int i = 0; i < oldNamespaces.length; i++){
				getApplication().getEncoderContext().getNamespaceTable().remove(oldNamespaces[i]);
			}
			for(int i = 0; i < namespaces.length; i++){
				getApplication().getEncoderContext().getNamespaceTable().add(i, namespaces[i]);
			}
		} finally {
			connecting = false;
		}
		// The cache fill runs only when the session is up after activation.
		if(getSessionChannel().isConnected()){
			// AfterSessionConnectAsync fills on a daemon thread and returns at once;
			// AfterSessionConnect browses down from the root before connect() returns; other modes
			// skip the fill.
			switch(configuration.getNodeCacheFillMode()){
			case AfterSessionConnectAsync:
				Thread thread = new Thread(new NodePathCacheFillTask(this));
				thread.setDaemon(true);
				thread.start();
				return;
			case AfterSessionConnect:
				browseAddressSpace(configuration.getRootNodeId(), null);
				break;
			default:
				break;
			}
		}
	}

	public String getLicenceMessage() {
		return NodeClassHolder.License.getLicenseMessage();
	}

	/**
	 * Same as close(), so it also stops the reconnect loop.
	 */
	public void disconnect() throws ServiceFaultException, ServiceResultException {
		close();
	}

	/**
	 * Re-adding a listener moves it to the end instead of registering it twice; the result of the
	 * list's add is returned.
	 */
	public boolean addSessionConnectionStateChangeListener(SessionConnectionStateChangeListener listener) {
		if(connectionStateListeners.contains(listener)) connectionStateListeners.remove(listener);
		return connectionStateListeners.add(listener);
	}

	public boolean removeSessionConnectionStateChangeListener(SessionConnectionStateChangeListener listener) {
		return connectionStateListeners.remove(listener);
	}

	public boolean addSessionKeepAliveListener(SessionKeepAliveListener listener) {
		if(keepAliveListeners.contains(listener)) keepAliveListeners.remove(listener);
		return keepAliveListeners.add(listener);
	}

	public boolean removeSessionKeepAliveListener(SessionKeepAliveListener listener) {
		return keepAliveListeners.remove(listener);
	}

	/**
	 * Forwards to every listener in registration order on the caller's thread. The lists are
	 * copied on write, so listeners may be added or removed meanwhile, also from a callback.
	 */
	@Override
	public void onSessionKeepAlive(ServerStatusDataType serverStatus, ServerState serverState) {
		for(SessionKeepAliveListener listener : keepAliveListeners){
			listener.onSessionKeepAlive(serverStatus, serverState);
		}
	}

	/**
	 * Called by the session channel because connect() registers this client; notifies the
	 * listeners in registration order on that thread.
	 */
	@Override
	public void onSessionConnectionStateChanged(boolean connected) {
		for(SessionConnectionStateChangeListener listener : connectionStateListeners){
			// Null entries are skipped, since add does not reject null.
			if(listener != null) listener.onSessionConnectionStateChanged(connected);
		}
	}

	/**
	 * Returns the next request handle, wrapping around at the maximum of UnsignedInteger
	 */
	public UnsignedInteger getNextRequestHandle() {
		long current;
		long next;
		// Compare-and-set loop: reads the counter, computes the successor and retries if another
		// thread changed the counter meanwhile, so concurrent callers get distinct handles.
		do {
			current = requestHandleCounter.get();
			// At the maximum the successor wraps to MIN_VALUE, otherwise it is current plus one.
			// Example: MAX_VALUE is returned once, and the next call returns MIN_VALUE.
			next = current >= UnsignedInteger.MAX_VALUE.longValue() ? UnsignedInteger.MIN_VALUE.longValue() : current + 1L;
		} while(!requestHandleCounter.compareAndSet(current, next));
		// The value before the increment is returned, so the first call returns the starting value
		// 0.
		return UnsignedInteger.valueOf(current);
	}
}
