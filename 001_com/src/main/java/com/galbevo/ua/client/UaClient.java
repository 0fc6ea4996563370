package com.galbevo.ua.client;

import com.galbevo.ua.ApplicationIdentity;
import com.galbevo.ua.MethodCallStatusException;
import com.galbevo.ua.ServiceException;
import com.galbevo.ua.SessionActivationException;
import com.galbevo.ua.StatusException;
import com.galbevo.ua.SubscriptionBase;
import com.galbevo.ua.UaApplication;
import com.galbevo.ua.UserIdentity;

import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.log4j.Logger;
import org.opcfoundation.ua.application.Client;
import org.opcfoundation.ua.application.Session;
import org.opcfoundation.ua.application.SessionChannel;
import org.opcfoundation.ua.builtintypes.ByteString;
import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.ExtensionObject;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceRequest;
import org.opcfoundation.ua.builtintypes.ServiceResponse;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedByte;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.builtintypes.Variant;
import org.opcfoundation.ua.common.NamespaceTable;
import org.opcfoundation.ua.common.ServerTable;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.ActivateSessionResponse;
import org.opcfoundation.ua.core.AggregateConfiguration;
import org.opcfoundation.ua.core.ApplicationDescription;
import org.opcfoundation.ua.core.Attributes;
import org.opcfoundation.ua.core.BuildInfo;
import org.opcfoundation.ua.core.CallMethodRequest;
import org.opcfoundation.ua.core.CallMethodResult;
import org.opcfoundation.ua.core.CallRequest;
import org.opcfoundation.ua.core.CallResponse;
import org.opcfoundation.ua.core.CreateSubscriptionResponse;
import org.opcfoundation.ua.core.DeleteAtTimeDetails;
import org.opcfoundation.ua.core.DeleteEventDetails;
import org.opcfoundation.ua.core.DeleteRawModifiedDetails;
import org.opcfoundation.ua.core.DeleteSubscriptionsResponse;
import org.opcfoundation.ua.core.EndpointConfiguration;
import org.opcfoundation.ua.core.EndpointDescription;
import org.opcfoundation.ua.core.EventFilter;
import org.opcfoundation.ua.core.GetEndpointsRequest;
import org.opcfoundation.ua.core.GetEndpointsResponse;
import org.opcfoundation.ua.core.HistoryData;
import org.opcfoundation.ua.core.HistoryEvent;
import org.opcfoundation.ua.core.HistoryEventFieldList;
import org.opcfoundation.ua.core.HistoryModifiedData;
import org.opcfoundation.ua.core.HistoryReadDetails;
import org.opcfoundation.ua.core.HistoryReadResponse;
import org.opcfoundation.ua.core.HistoryReadResult;
import org.opcfoundation.ua.core.HistoryReadValueId;
import org.opcfoundation.ua.core.HistoryUpdateDetails;
import org.opcfoundation.ua.core.HistoryUpdateResponse;
import org.opcfoundation.ua.core.HistoryUpdateResult;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.MessageSecurityMode;
import org.opcfoundation.ua.core.ModificationInfo;
import org.opcfoundation.ua.core.ModifySubscriptionResponse;
import org.opcfoundation.ua.core.PerformUpdateType;
import org.opcfoundation.ua.core.PublishRequest;
import org.opcfoundation.ua.core.PublishResponse;
import org.opcfoundation.ua.core.ReadAtTimeDetails;
import org.opcfoundation.ua.core.ReadEventDetails;
import org.opcfoundation.ua.core.ReadProcessedDetails;
import org.opcfoundation.ua.core.ReadRawModifiedDetails;
import org.opcfoundation.ua.core.ReadRequest;
import org.opcfoundation.ua.core.ReadResponse;
import org.opcfoundation.ua.core.ReadValueId;
import org.opcfoundation.ua.core.RequestHeader;
import org.opcfoundation.ua.core.ResponseHeader;
import org.opcfoundation.ua.core.ServerState;
import org.opcfoundation.ua.core.ServerStatusDataType;
import org.opcfoundation.ua.core.ServiceFault;
import org.opcfoundation.ua.core.SetPublishingModeResponse;
import org.opcfoundation.ua.core.SignatureData;
import org.opcfoundation.ua.core.StatusCodes;
import org.opcfoundation.ua.core.SubscriptionAcknowledgement;
import org.opcfoundation.ua.core.TimestampsToReturn;
import org.opcfoundation.ua.core.TransferResult;
import org.opcfoundation.ua.core.TransferSubscriptionsResponse;
import org.opcfoundation.ua.core.UpdateDataDetails;
import org.opcfoundation.ua.core.UpdateEventDetails;
import org.opcfoundation.ua.core.UpdateStructureDataDetails;
import org.opcfoundation.ua.core.UserIdentityToken;
import org.opcfoundation.ua.core.UserTokenPolicy;
import org.opcfoundation.ua.core.WriteRequest;
import org.opcfoundation.ua.core.WriteResponse;
import org.opcfoundation.ua.core.WriteValue;
import org.opcfoundation.ua.encoding.DecodingException;
import org.opcfoundation.ua.encoding.EncodingException;
import org.opcfoundation.ua.encoding.IEncodeable;
import org.opcfoundation.ua.transport.AsyncResult;
import org.opcfoundation.ua.transport.ChannelService;
import org.opcfoundation.ua.transport.ResultListener;
import org.opcfoundation.ua.transport.SecureChannel;
import org.opcfoundation.ua.transport.UriUtil;
import org.opcfoundation.ua.transport.security.Cert;
import org.opcfoundation.ua.transport.security.CertificateValidator;
import org.opcfoundation.ua.transport.security.SecurityMode;
import org.opcfoundation.ua.transport.security.SecurityPolicy;
import org.opcfoundation.ua.transport.tcp.io.TransportChannelSettings;
import org.opcfoundation.ua.utils.EndpointUtil;
import org.opcfoundation.ua.utils.NumericRange;

/**
 * OPC UA Client facade.
 * <p>
 * To use the library: create a UaClient instance, set its parameters, and call
 * connect(). Once connected, you can use the other services.
 * 
 * @see #connect()
 * @see #disconnect()
 */
public class UaClient extends UaApplication {
	/**
	 * The largest <b>MaxAge</b> value (Integer.MAX_VALUE), used when reading
	 * attributes and values with the helper methods.
	 */
	public static final Double MAX_CACHE_AGE = new Double(Integer.MAX_VALUE);

	/**
	 * Default protocol to use when parsing URLs without a protocol specification
	 */
	private static Protocol defaultProtocol = Protocol.Opc;

	/**
	 * Returns the default protocol that is used when parsing URLs without a
	 * protocol specification. The default is 'opc.tcp'.
	 * 
	 * @return the default protocol
	 */
	public static Protocol getDefaultProtocol() {
		return defaultProtocol;
	}

	/**
	 * Determines the default protocol that is used when parsing URLs without a
	 * protocol specification.
	 * 
	 * @param protocol
	 *            the default protocol to use
	 */
	public static void setDefaultProtocol(Protocol protocol) {
		defaultProtocol = protocol;
	}

	private static Logger logger = Logger.getLogger(UaClient.class);

	/**
	 * Subscription acknowledgements currently waiting for transmission.
	 */
	private List<SubscriptionAcknowledgement> subscriptionAcks = new ArrayList<SubscriptionAcknowledgement>();

	// Access to the address space through this client
	private AddressSpace addressSpace;
	/**
	 * The <b>applicationIdentity</b> defines the application to be connected
	 * from the client side.
	 */
	private ApplicationIdentity applicationIdentity = new ApplicationIdentity();

	/**
	 * Audit entry ID to be added to the RequestHeader sent to the Server
	 * <p>
	 * The default value is NULL.
	 */
	private String auditEntryId = null;
	/**
	 * True, if the session is allowed to be automatically re-established in
	 * circumstances when re-gaining connection to the server.
	 * <p>
	 * The default value is true.
	 */
	private volatile boolean autoReconnect = true;
	/**
	 * The underlying session channel of the secure channel. The session is
	 * activated in connect().
	 */
	private final AtomicReference<SessionChannel> sessionChannel = new AtomicReference<SessionChannel>(
			null);

	private Client client;
	/**
	 * The <b>diagnosticMask</b> combines the operationDiagnosticMask and the
	 * serviceDiagnosticMask. This should be kept in sync with the two defined
	 * separately; hence it cannot be changed outside the UaClient class itself.
	 * <p>
	 * The default values of the masks are all zeroes (no diagnostics).
	 * 
	 */
	private UnsignedInteger diagnosticMask = UnsignedInteger.valueOf(0);

	private EndpointDescription endpoint;
	/**
	 * The <b>endpointConfiguration</b> defines the parameters for the endpoint
	 * in the client side.
	 */
	private final EndpointConfiguration endpointConfiguration = EndpointConfiguration
			.defaults();

	private String host;

	private boolean keepSubscriptions;

	/** Diagnostics for the last operation */
	private final AtomicReference<DiagnosticInfo[]> lastOperationDiagnostics = new AtomicReference<DiagnosticInfo[]>(
			null);
	/** Request Handles counter */
	private final AtomicLong requestHandleCounter = new AtomicLong();

	/** ResponseHeader for the last operation */
	private final AtomicReference<ResponseHeader> lastResponseHeader = new AtomicReference<ResponseHeader>(
			null);

	/**
	 * The <b>locale</b> defines the localization context for this client.
	 * <p>
	 * The locale is set as the only locale of the client before the session
	 * activation.
	 */
	private Locale locale = Locale.getDefault();

	/**
	 * Specifies the maximum size in bytes for the responses from Server.
	 * <p>
	 * The default value is 0 (no limit).
	 */
	private UnsignedInteger maxResponseMessageSize = UnsignedInteger.ZERO;

	private NamespaceTable namespaceTable = null;

	/**
	 * Defines the diagnostics flags that are used in the Request Header of all
	 * OPC operations.
	 * <p>
	 * The default values is an empty set - no flags are set.
	 */
	private EnumSet<DiagnosticMask> operationDiagnosticMask = EnumSet
			.noneOf(DiagnosticMask.class);
	/**
	 * The TCP port of the server. The port is -1 if it is not available.
	 */
	private int port;

	private Protocol protocol = Protocol.Opc;

	private double publishRequestFactor = 2.0;

	private UnsignedInteger publishRequestTimeout = UnsignedInteger.MAX_VALUE;

	private PublishTask publishTask;

	private volatile Thread publishThread;

	// Communication channel to the server
	private SecureChannel secureChannel;
	/**
	 * The <b>securityMode</b> defines the secure channel mode as a combination
	 * of a Security Policy and a Message Security Mode.
	 */
	private SecurityMode securityMode = SecurityMode.BASIC128RSA15_SIGN_ENCRYPT;

	/**
	 * The <b>serverIdentity</b> defines the server application that the client
	 * is connected to.
	 */
	private ApplicationIdentity serverIdentity = new ApplicationIdentity();

	/**
	 * The name of the UA Server application as the Path part of the server
	 * URI.
	 */
	private String serverName = "";

	private final AtomicReference<ServerStatusDataType> serverStatus = new AtomicReference<ServerStatusDataType>(
			null);
	private final AtomicReference<StatusCode> serverStatusError = new AtomicReference<StatusCode>(
			null);
	private final List<ServerStatusListener> serverStatusListeners = new CopyOnWriteArrayList<ServerStatusListener>();

	private ServerTable serverTable;
	private final AtomicLong serverTimeDifference = new AtomicLong(0);

	private EnumSet<DiagnosticMask> serviceDiagnosticMask = EnumSet
			.noneOf(DiagnosticMask.class);

	// Communication session on top of the logical connection

	private volatile Session session;

	/**
	 * The <b>sessionName</b> is the name to be used for the session in the
	 * Server side.
	 */
	private String sessionName;
	/**
	 * The session timeout (in milliseconds) requested from the Server.
	 */
	private Double sessionTimeout = 3600000.0;

	private long shutdownDeadline;

	private int statusCheckInterval = 1000;

	private long statusCheckTimeout = 10000;
	/**
	 * The <b>timeout</b> defines a Timeout Hint for requests to the Server in
	 * milliseconds.
	 */
	private UnsignedInteger timeout = UnsignedInteger.valueOf(0L);

	/**
	 * The complete URI of the UA Server application to be connected.
	 */
	private String uri;

	/**
	 * The <b>userIdentity</b> defines the User Identity Token for the OPC UA
	 * session activation.
	 */
	private UserIdentity userIdentity = new UserIdentity();

	final List<Subscription> subscriptions = new CopyOnWriteArrayList<Subscription>();

	/**
	 * An empty UaClient.
	 * <p>
	 * After this constructor all the necessary parameters have to be set before
	 * a connection to the server can be done.
	 */
	public UaClient() {
	}

	/**
	 * A complete initialization of the Client with only the server URI.
	 * 
	 * @param uri
	 *            the OPC UA connection end point URI to fill in.
	 * @throws URISyntaxException
	 */
	public UaClient(String uri) throws URISyntaxException {
		this();
		setUri(uri);
	}

	public void addServerStatusListener(ServerStatusListener listener) {
		// NOTE: we want to avoid that the same listener is notified twice about
		// the same event, so we do not want to store it if same or equal
		// instance has already been added.

		if (!hasServerStatusListener(listener)) {
			// Duplicates are detected with equals. A null listener is refused with a
			// NullPointerException by hasServerStatusListener.
			serverStatusListeners.add(listener);
		}
	}

	/**
	 * Adds the subscription to this client (or transfers it from its current
	 * client) and, if connected, creates it on the server.
	 * 
	 * @param subscription
	 *            subscription to add
	 * @return The added subscription for convenience
	 * @throws ServiceException
	 * @throws StatusException
	 */
	public Subscription addSubscription(Subscription subscription)
			throws ServiceException, StatusException {
		if (logger.isDebugEnabled()) {
			logger.debug("addSubscription ID was:"
					+ subscription.getSubscriptionId());
		}
		// A subscription already bound to a client goes through transferTo instead of being added
		// directly.
		if (subscription.getClient() != null) {
			subscription.transferTo(this);
		} else {
			subscription.setClient(this);
			// Avoid adding the same instance twice
			if (!subscriptions.contains(subscription)) {
				subscriptions.add(subscription);
			}

			if (isConnected()) {
				// The subscription is created on the server at once only when connected and not
				// yet created. Otherwise connect creates it through connectSubscriptions.
				if ((subscription.getSubscriptionId() == null)
						|| (subscription.getSubscriptionId().getValue() == 0L)) {
					createSubscription(subscription);
				}
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug("addSubscription: added subscription=" + subscription);
		}
		// If we are already connected, provide a notify to ensure
		// that if the publishThread is waiting for subscriptions, it
		// will get notified now.
		if (isConnected() && (publishThread != null)) {
			// Wakes the publish task from its one-second wait, so it queues PublishRequests for
			// the new subscription at once.
			synchronized (this) {
				notify();
			}
		}
		return subscription;
	}

	/**
	 * Calls the requested methods.
	 * 
	 * @param requests
	 *            tells what methods are called in what objects.
	 * @return method execution results, in the order of the requests.
	 * @throws ServiceException
	 *             if the call was not successful
	 */
	public CallResponse call(CallMethodRequest... requests)
			throws ServiceException {
		try {

			final CallResponse response = getSessionChannel().Call(
					defaultRequestHeader(), requests);

			checkResponse(response, response.getDiagnosticInfos());

			return response;
		} catch (final ServiceFaultException e) {
			throw new ServiceException(e);
		} catch (final ServiceResultException e) {
			throw new ServiceException(e);
		}
	}

	/**
	 * Single method execution shortcut.
	 * 
	 * @param objectNode
	 *            the object which provides the <b>methodNode</b> method.
	 * @param methodNode
	 *            the method NodeId to be executed.
	 * @param inputArguments
	 *            for the method to execute.
	 * @return resulting variants from the method execution
	 * @throws MethodCallStatusException
	 *             if the method call returned a bad status
	 * @throws ServiceException
	 *             if the call was not successful
	 */
	public Variant[] call(NodeId objectNode, NodeId methodNode,
			Variant... inputArguments) throws ServiceException,
			MethodCallStatusException {
		final CallMethodRequest request = new CallMethodRequest(objectNode,
				methodNode, inputArguments);

		CallMethodResult result;
		final CallResponse response = call(request);
		// Exactly one request was sent, so its result is at index 0.
		result = response.getResults()[0];

		DiagnosticInfo diagnostics = null;
		final DiagnosticInfo[] infos = response.getDiagnosticInfos();
		// The server may return no diagnostics at all. The first entry is used only when one is
		// present.
		if ((infos != null) && (infos.length != 0)) {
			diagnostics = response.getDiagnosticInfos()[0];
		}

		// A bad method status becomes an exception that carries the per-argument results, so the
		// caller can see which input argument was refused.
		if (result.getStatusCode().isBad()) {
			throw new MethodCallStatusException(result.getStatusCode(),
					diagnostics, result.getInputArgumentResults(),
					result.getInputArgumentDiagnosticInfos());
		}

		return result.getOutputArguments();
	}

	/**
	 * Asynchronously executes the requested method calls.
	 * 
	 * @param requests
	 *            tells what methods are called in what objects.
	 * @return result listener to establish callback routines for the Call
	 *         service
	 * @throws ServiceException
	 *             if the call was not successful
	 */
	public AsyncResult callAsync(CallMethodRequest... requests)
			throws ServiceException {

		// The response is not checked here. The listener must check the service result itself, and
		// lastResponseHeader is not updated.
		return getSessionChannel().CallAsync(
				new CallRequest(defaultRequestHeader(), requests));
	}

	/**
	 * Connect to the server using this UaClient.
	 * <p>
	 * This means discovering an appropriate endpoint, creating the secure
	 * channel, creating and activating a session, checking the server
	 * application certificate, restoring the subscriptions and starting the
	 * publishing.
	 * <p>
	 * During the session activation, the client's UserIdentity is also sent to
	 * the server.
	 * 
	 * @throws ServiceException
	 *             if the connection failed
	 * @throws ConnectException
	 * @throws SessionActivationException
	 * @throws InvalidServerEndpointException
	 * 
	 * @see #disconnect()
	 */
	public synchronized void connect() throws ServiceException,
			ConnectException, SessionActivationException,
			InvalidServerEndpointException {
		logger.debug("connect");

		// Connecting an already connected client does nothing. connect and disconnect are
		// synchronized on the client, so they never run at the same time.
		if (isConnected()) {
			return;
		}
		// Order matters here. initClient creates the Client and picks the endpoint, and
		// configureClient needs that Client. The secure channel needs the endpoint, the session
		// needs the channel, and activation needs the session channel. The subscriptions are
		// restored before publishing starts, so the first round already sees them.
		try {
			// Create and configure the OPC UA client.
			initClient();
			configureClient();

			// Create secure channel
			createSecureChannel2();

			// Create the session
			createSessionChannel();

			// Activate the session
			activateSession();

			// Save the server's application certificate.
			try {
				// The server certificate is known only once the session exists, so it is checked
				// after activation. Without message security the connection may proceed without a
				// certificate.
				final Cert serverCertificate = getSession()
						.getServerCertificate();
				if ((serverCertificate == null)
						&& !securityMode.getMessageSecurityMode().equals(
								MessageSecurityMode.None)) {
					throw new StatusException("Missing server certificate",
							StatusCodes.Bad_CertificateInvalid);
				}

				// serverIdentity is replaced on every connect and set back to null by disconnect.
				serverIdentity = new ApplicationIdentity(serverCertificate,
						null);
				serverIdentity.addSoftwareCertificates(getSession()
						.getServerSoftwareCertificates());

				final ApplicationDescription description = getSession()
						.getEndpoint().getServer();
				serverIdentity.setApplicationDescription(description);

				// Validate the server certificate
				if (!securityMode.getMessageSecurityMode().equals(
						MessageSecurityMode.None)) {
					// Validation runs only when a message security mode other than None is used,
					// matching the channel validator in createSecureChannel2.
					final StatusCode statusCode = validateApplicationCertificate(serverIdentity);
					if (statusCode.isBad()) {
						throw new StatusException("Invalid server certificate",
								statusCode);
					}
				}
			} catch (final StatusException e) {
				// Converted so that the ServiceException handler below also tears the connection
				// down after a certificate failure.
				throw new ServiceException("Invalid server certificate",
						e.getStatusCode());
			}
			// Restore the subscriptions
			connectSubscriptions();

			// Start publishing.
			startPublishing();
		} catch (final ServiceException se) {
			// With an exception being thrown, attempt to clean up the connection
			// explicitly with disconnect().
			disconnect();
			// disconnect above has already released the partly built session and channel and
			// stopped publishing. The original exception is then passed on.
			throw se;
		} catch (final RuntimeException re) {
			// With an exception being thrown, attempt to clean up the connection
			// explicitly with disconnect().
			disconnect();
			throw re;
		}
	}

	/**
	 * Disconnects from the server (calls {@link #disconnect(UnsignedInteger)}
	 * with a timeout hint of one minute).
	 * 
	 * @see #disconnect(UnsignedInteger)
	 */
	public void disconnect() {
		// The default timeout hint is 60000 ms, one minute.
		disconnect(60000);
	}

	/**
	 * Disconnects from the server with the given timeout hint.
	 * 
	 * @param timeoutHint
	 *            in milliseconds, used in the CloseSession request
	 * @see #disconnect()
	 */
	public void disconnect(int timeoutHint) {
		disconnect(UnsignedInteger.valueOf(timeoutHint));
	}

	/**
	 * Disconnects from the server with the given timeout hint.
	 * <p>
	 * Stops publishing and closes the session. The subscriptions are deleted
	 * on the server, unless keepSubscriptions is set.
	 * 
	 * @param timeoutHint
	 *            in milliseconds, used in the CloseSession request
	 * 
	 * @see #disconnect()
	 */
	public synchronized void disconnect(UnsignedInteger timeoutHint) {
		// Publishing stops first, so the publish task sends no new requests on a session that is
		// being closed. The stored status is cleared afterwards, so getServerState reports Unknown
		// and getServerIdentity returns null.
		stopPublishing();
		closeSession(timeoutHint);

		serverStatus.set(null);
		serverStatusError.set(null);
		serverTimeDifference.set(0);
		serverIdentity = null;
	}

	/**
	 * Queries the server for available endpoints using a temporary secure
	 * channel without security.
	 * 
	 * @return The current endpoints from the Endpoint URL of the server.
	 * @throws InvalidServerEndpointException
	 * @throws ConnectException
	 * @throws ServiceException
	 */
	public EndpointDescription[] discoverEndpoints()
			throws InvalidServerEndpointException, ConnectException,
			ServiceException {
		if (logger.isDebugEnabled()) {
			logger.debug("discoverEndpoints");
		}
		try {
			// Reuses the client from an earlier initClient; otherwise a temporary Client is
			// created.
			final Client discoverClient = client != null ? client : new Client();
			// Discovery always runs without security, whatever securityMode is set.
			final SecureChannel channel = discoverClient.createSecureChannel(
					getUri(), SecurityMode.NONE, null);
			final ChannelService cs = new ChannelService(channel);
			try {
				EndpointDescription[] endpoints = fetchEndpoints(cs, getUri());
				// If we did not get any endpoints for the URI, we query all
				// the endpoints.
				if ((endpoints == null) || (endpoints.length == 0)) {
					// Asking with a null URL returns every endpoint of the server. This is used
					// when none is listed under the given URL.
					endpoints = fetchEndpoints(cs, null);
				}
				return endpoints;
			} finally {
				// The discovery channel is closed and disposed whether or not the query succeeded.
				channel.close();
				channel.dispose();
			}
		} catch (final ServiceResultException e) {
			logger.debug(e);
			// Bad_ServerUriInvalid becomes InvalidServerEndpointException. Any other failure is
			// reported as the server being unavailable.
			if (e.getStatusCode().getValue()
					.equals(StatusCodes.Bad_ServerUriInvalid)) {
				throw new InvalidServerEndpointException(
						"Server URI invalid", uri, null,
						e);
			}
			throw new ConnectException(
					"Failed to retrieve endpoints. The server is not available",
					uri, null, e);
		}

	}

	/**
	 * Provides access to the address space of the particular connected server
	 * instance.
	 * 
	 * @return AddressSpace instance
	 */
	public AddressSpace getAddressSpace() {
		// Created on first use and kept for the life of the client.
		if (addressSpace == null) {
			addressSpace = new AddressSpace(this);
		}
		return addressSpace;
	}

	/**
	 * @return the applicationIdentity
	 */
	public ApplicationIdentity getApplicationIdentity() {
		return applicationIdentity;
	}

	/**
	 * @return the auditEntryId
	 */
	public String getAuditEntryId() {
		return auditEntryId;
	}

	/**
	 * @return the endpoint
	 */
	public EndpointDescription getEndpoint() {
		return endpoint;
	}

	/**
	 * @return the endpointConfiguration
	 */
	public EndpointConfiguration getEndpointConfiguration() {
		return endpointConfiguration;
	}

	public String getHost() {
		return host;
	}

	/**
	 * Diagnostics returned in the last response diagnostics
	 * 
	 * @return Diagnostics for the last operation
	 */
	public DiagnosticInfo[] getLastOperationDiagnostics() {
		return lastOperationDiagnostics.get();
	}

	/**
	 * Timestamp of the last response
	 * 
	 * @return the timestamp of the last response header
	 */
	public DateTime getLastResponseTimestamp() {
		// lastResponseHeader is null until a response has been checked, so calling this earlier
		// throws NullPointerException.
		return lastResponseHeader.get().getTimestamp();
	}

	/**
	 * Diagnostics returned in the last response header
	 * 
	 * @return Diagnostics for the last service
	 */
	public DiagnosticInfo getLastServiceDiagnostics() {
		return lastResponseHeader.get().getServiceDiagnostics();
	}

	/**
	 * Result returned in the last response header
	 * 
	 * @return the service result of the last completed request
	 */
	public StatusCode getLastServiceResult() {
		return lastResponseHeader.get().getServiceResult();
	}

	/**
	 * @return the locale
	 */
	public Locale getLocale() {
		return locale;
	}

	/**
	 * @return the maxResponseMessageSize
	 */
	public UnsignedInteger getMaxResponseMessageSize() {
		return maxResponseMessageSize;
	}

	/**
	 * Gets the namespace table of the server.
	 * <p>
	 * NOTE: The namespace table is cached. Call getNamespaceTable(true) to
	 * refresh the table from the server.
	 * 
	 * @return the namespaceTable
	 * @throws StatusException
	 * @throws ServiceException
	 */
	public NamespaceTable getNamespaceTable() throws ServiceException,
			StatusException {
		return getNamespaceTable(false);
	}

	/**
	 * Gets the namespace table of the server.
	 * 
	 * @param refetch
	 *            if true, the table is fetched from the server, instead of
	 *            returning the cached table
	 * @return the namespaceTable
	 * @throws StatusException
	 * @throws ServiceException
	 */
	public NamespaceTable getNamespaceTable(boolean refetch)
			throws ServiceException, StatusException {
		// The table is read once and cached. The Value attribute must be a String array.
		if ((namespaceTable == null) || refetch) {
			final String[] namespaces = (String[]) readValue(
					Identifiers.Server_NamespaceArray).getValue().getValue();
			namespaceTable = NamespaceTable.createFromArray(namespaces);
		}
		return namespaceTable;
	}

	/**
	 * @return the operationDiagnosticMask
	 */
	public EnumSet<DiagnosticMask> getOperationDiagnosticMask() {
		return operationDiagnosticMask;
	}

	public int getPort() {
		return port;
	}

	public Protocol getProtocol() {
		return protocol;
	}

	public double getPublishRequestFactor() {
		return publishRequestFactor;
	}

	public UnsignedInteger getPublishRequestTimeout() {
		return publishRequestTimeout;
	}

	public SecureChannel getSecureChannel() throws ServerConnectionException {
		return getSessionChannel().getSecureChannel();
	}

	/**
	 * @return the securityMode
	 */
	public SecurityMode getSecurityMode() {
		return securityMode;
	}

	/**
	 * @return the serverIdentity, or null after disconnect.
	 */
	public ApplicationIdentity getServerIdentity() {
		return serverIdentity;
	}

	/**
	 * @return the serverName
	 */
	public String getServerName() {
		return serverName;
	}

	/**
	 * Returns a summary of the currently known server state.
	 * 
	 * @return the state from the stored server status; CommunicationFault if
	 *         there is a status error other than BAD; Unknown otherwise
	 */
	public ServerState getServerState() {
		// Decision order: a stored status always wins. Without one, no error or the generic BAD
		// maps to Unknown, and any other error code maps to CommunicationFault. updateServerStatus
		// stores BAD when the read returned no value at all.
		final ServerStatusDataType status = getServerStatusData();
		final StatusCode error = getStatusError();
		if (status != null) {
			return status.getState();
		} else if ((error == null) || error.equals(StatusCode.BAD)) {
			return ServerState.Unknown;
		}
		return ServerState.CommunicationFault;
	}

	/**
	 * Returns the most recent status read from the server.
	 * 
	 * @return ServerStatusDataType describing the status read from the server
	 *         (If no status is available, null is returned)
	 * @throws ServerConnectionException
	 *             - if no connection to server
	 * @throws StatusException
	 *             - if the last status query failed
	 * @see {@link #setStatusCheckInterval(int)}
	 */
	public ServerStatusDataType getServerStatus() throws StatusException,
			ServerConnectionException {
		// Not being connected always throws. A stored bad error also throws before any waiting, so
		// callers see the previous failure instead of an empty result.
		if (!isConnected()) {
			throw new ServerConnectionException("Not connected to server",
					uri, securityMode);
		}
		StatusCode error = getStatusError();
		if ((error != null) && error.isBad()) {
			throw new StatusException("ServerStatus not available", error);
		}

		// The server status is read by the publish task; wait briefly for
		// the first status to arrive.
		if (statusCheckInterval > 0) {
			// After connect, the first status comes from the publish task. This waits for it only
			// when status checks are turned on.
			int attempts = 0;
			try {
				while (getServerStatusData() == null) {
					if (!isConnected()) {
						break;
					}
					// Attempts 0 to 9 pass, so there are at most 10 sleeps of 100 ms, about one
					// second, before null is returned. Disconnection or interruption ends the wait
					// early.
					if (attempts++ >= 10) {
						break;
					}
					Thread.sleep(100);
				}
			} catch (final InterruptedException e) {
				// Fall through
			}
		}
		return getServerStatusData();
	}

	/**
	 * Returns the StatusCode under serverStatusError.
	 * <p>
	 * It is non-null mainly when getServerStatus() returns null.
	 * 
	 * @return the error of the last server status read
	 */
	public StatusCode getServerStatusError() {
		return serverStatusError.get();
	}

	public ServerTable getServerTable() throws ServiceException, StatusException {
		return getServerTable(false);
	}

	public ServerTable getServerTable(boolean refetch) throws ServiceException,
			StatusException {
		// Cached the same way as the namespace table, and the value must be a String array.
		if ((serverTable == null) || refetch) {
			final String[] servers = (String[]) readValue(
					Identifiers.Server_ServerArray).getValue().getValue();
			serverTable = ServerTable.createFromArray(servers);
		}
		return serverTable;
	}

	public long getServerTimeDifference() {
		return serverTimeDifference.get();
	}

	/**
	 * @return the serviceDiagnosticMask
	 */
	public EnumSet<DiagnosticMask> getServiceDiagnosticMask() {
		return serviceDiagnosticMask;
	}

	/**
	 * @return the session of the current session channel, or null if not
	 *         connected.
	 */
	public Session getSession() {
		final SessionChannel sessionChannel2 = sessionChannel.get();
		if (logger.isTraceEnabled()) {
			logger.trace("getSession: sessionChannel=" + sessionChannel2);
		}
		if (sessionChannel2 == null) {
			return null;
		}
		return sessionChannel2.getSession();
	}

	/**
	 * @return the sessionName
	 */
	public String getSessionName() {
		return sessionName;
	}

	/**
	 * Returns the sessionTimeout in milliseconds
	 * 
	 * @return the sessionTimeout
	 * 
	 * @see {@link #setSessionTimeout(double)}
	 */
	public double getSessionTimeout() {
		return sessionTimeout;
	}

	public int getStatusCheckInterval() {
		return statusCheckInterval;
	}

	public long getStatusCheckTimeout() {
		return statusCheckTimeout;
	}

	/**
	 * @param i
	 *            the index of the subscription
	 * @return the subscription at the index
	 */
	public Subscription getSubscription(int i) {
		return subscriptions.get(i);
	}

	/**
	 * Returns a subscription with the given ID
	 * 
	 * @param subscriptionId
	 *            subscriptionID
	 * @return the subscription with the given ID, if available
	 */
	public Subscription getSubscriptionById(UnsignedInteger subscriptionId) {
		if (subscriptionId != null) {
			for (final Subscription s : subscriptions) {
				if (subscriptionId.equals(s.getSubscriptionId())) {
					return s;
				}
			}
		}
		return null;
	}

	/**
	 * @return how many subscriptions the client has.
	 */
	public int getSubscriptionCount() {
		return subscriptions.size();
	}

	/**
	 * @return the subscriptions
	 */
	public Subscription[] getSubscriptions() {
		// Returns a snapshot; later changes to the list are not reflected in it.
		return subscriptions.toArray(new Subscription[subscriptions.size()]);
	}

	/**
	 * Retrieves a list of all security modes (security policy and message
	 * security mode combinations) supported by the server.
	 * 
	 * @return List of supported security modes
	 * @throws InvalidServerEndpointException
	 * @throws ServerConnectionException
	 * @throws ServiceException
	 */
	public List<SecurityMode> getSupportedSecurityModes()
			throws InvalidServerEndpointException, ServerConnectionException,
			ServiceException {
		final EndpointDescription[] endpoints = discoverEndpoints();
		final List<SecurityMode> result = new ArrayList<SecurityMode>();
		// Matching is case-insensitive on the whole URL. Each mode is listed once, and security
		// policies unknown to the stack are skipped.
		final String lowuri = uri.toLowerCase();
		for (final EndpointDescription endpoint : endpoints) {
			if (endpoint.getEndpointUrl().toLowerCase().equals(lowuri)) {
				try {
					final SecurityMode sm = new SecurityMode(
							SecurityPolicy.getSecurityPolicy(endpoint
									.getSecurityPolicyUri()),
							endpoint.getSecurityMode());
					if (!result.contains(sm)) {
						result.add(sm);
					}
				} catch (final ServiceResultException e) {
					logger.info(
							"Unknown security policy supported by the server.",
							e);
					continue;
				}
			}
		}
		return result;
	}

	/**
	 * Returns the user identity tokens supported by the server for the current
	 * connection.
	 * <p>
	 * If the endpoint is not yet defined, initClient is called to find one,
	 * and the original endpoint is restored afterwards.
	 * 
	 * @return UserTokenPolicy[] supported by the server for the current
	 *         connection
	 * @throws ServerConnectionException
	 * @throws ServiceException
	 */
	public UserTokenPolicy[] getSupportedUserIdentityTokens()
			throws ServerConnectionException, ServiceException {
		// The endpoint is restored in finally, so this query does not change which endpoint
		// connect uses. The new Client made by initClient is kept.
		final EndpointDescription origEndpoint = endpoint;
		try {
			// When an endpoint is already known, no network access is needed.
			if (endpoint == null) {
				initClient();
			}
			return endpoint.getUserIdentityTokens();
		} finally {
			endpoint = origEndpoint;
		}
	}

	/**
	 * @return the timeout
	 */
	public int getTimeout() {
		return timeout.intValue();
	}

	/**
	 * @return the uri
	 */
	public String getUri() {
		return uri;
	}

	/**
	 * @return the userIdentity
	 */
	public UserIdentity getUserIdentity() {
		return userIdentity;
	}

	/**
	 * Tells if the given listener is already registered with this client
	 * instance.
	 * 
	 * @param listener
	 *            ServerStatusListener to be found
	 * @return true if the given listener is already registered
	 */
	public boolean hasServerStatusListener(ServerStatusListener listener) {
		if (listener == null) {
			throw new NullPointerException("null listener not allowed");
		}
		return serverStatusListeners.contains(listener);
	}

	/**
	 * Tells if the client still keeps track of the subscription with the given
	 * ID.
	 * 
	 * @param subscriptionId
	 *            the subscription ID to be checked for membership.
	 * @return true if the client keeps track of a subscription with the given
	 *         subscriptionId.
	 */
	public boolean hasSubscription(UnsignedInteger subscriptionId) {
		if (getSubscriptionById(subscriptionId) != null) {
			return true;
		}
		return false;
	}

	/**
	 * Tries to delete historical data entries from the given OPC-UA node for
	 * the given time moments.
	 * 
	 * @param node
	 *            to delete historical values from
	 * @param deletionMoments
	 *            times to remove
	 * @return the result of the update
	 * @throws StatusException
	 *             if the update returned a bad status
	 * @throws ServerConnectionException
	 * @throws ServiceException
	 */
	public HistoryUpdateResult historyDeleteAtTimes(NodeId node,
			DateTime[] deletionMoments) throws StatusException,
			ServerConnectionException, ServiceException {
		HistoryUpdateResult[] result;
		DeleteAtTimeDetails df;

		df = new DeleteAtTimeDetails(node, deletionMoments);
		result = historyUpdate(df);

		// One detail was sent, so result[0] is the only result. A bad status is thrown together
		// with the first operation diagnostic of this response.
		checkStatus(result[0].getStatusCode());
		return result[0];
	}

	/**
	 * Tries to delete historical events for the given OPC-UA node for the given
	 * event list
	 * 
	 * @param node
	 *            to delete historical events from
	 * @param eventIds
	 *            IDs of the events to remove
	 * @return the result of the update
	 * @throws StatusException
	 *             if the update returned a bad status
	 * @throws ServerConnectionException
	 * @throws ServiceException
	 */
	public HistoryUpdateResult historyDeleteEvents(NodeId node,
			List<byte[]> eventIds) throws StatusException,
			ServerConnectionException, ServiceException {
		HistoryUpdateResult[] result;
		DeleteEventDetails pd;

		pd = new DeleteEventDetails(node, eventIds.stream().map(ByteString::valueOf)
				.toArray(ByteString[]::new));
		result = historyUpdate(pd);

		checkStatus(result[0].getStatusCode());
		return result[0];
	}

	/**
	 * Tries to delete modified historical data entries from the given OPC-UA
	 * node for the given time range.
	 * 
	 * @param node
	 *            to delete historical values from
	 * @param startTime
	 *            time from when the historical data is intended to be deleted
	 * @param endTime
	 *            time until when the historical data is intended to be deleted
	 * @return the result of the update
	 * @throws StatusException
	 *             if the update returned a bad status
	 * @throws ServerConnectionException
	 * @throws ServiceException
	 */
	public HistoryUpdateResult historyDeleteModified(NodeId node,
			DateTime startTime, DateTime endTime) throws StatusException,
			ServerConnectionException, ServiceException {
		HistoryUpdateResult[] result;
		DeleteRawModifiedDetails df;

		// The flag true selects modified values; historyDeleteRaw passes false.
		df = new DeleteRawModifiedDetails(node, true, startTime, endTime);
		result = historyUpdate(df);

		checkStatus(result[0].getStatusCode());
		return result[0];
	}

	/**
	 * Tries to delete raw historical data entries from the given OPC-UA node
	 * for the given time range.
	 * 
	 * @param node
	 *            to delete historical values from
	 * @param startTime
	 *            time from when the historical data is intended to be deleted
	 * @param endTime
	 *            time until when the historical data is intended to be deleted
	 * @return the result of the update
	 * @throws StatusException
	 *             if the update returned a bad status
	 * @throws ServerConnectionException
	 * @throws ServiceException
	 */
	public HistoryUpdateResult historyDeleteRaw(NodeId node,
			DateTime startTime, DateTime endTime) throws StatusException,
			ServerConnectionException, ServiceException {
		HistoryUpdateResult[] result;
		DeleteRawModifiedDetails df;

		df = new DeleteRawModifiedDetails(node, false, startTime, endTime);
		result = historyUpdate(df);

		checkStatus(result[0].getStatusCode());
		return result[0];
	}

	/**
	 * Reads historical data of the Server for the given nodes.
	 * 
	 * @param historyReadDetails
	 *            sent as ExtensionObject. Should be one of:
	 *            ReadAtTimeDetails,ReadEventDetails, ReadRawModifiedDetails,
	 *            ReadProcessedDetails.
	 * @param timeStampsToReturn
	 *            tells which of the source timestamp and server timestamp the
	 *            user wants the Server to return.
	 * @param releaseContinuationPoints
	 *            whether the continuation points are released
	 * @param nodesToRead
	 *            the nodes to read
	 * @return the results, one for each node
	 * @throws ServiceException
	 */
	public HistoryReadResult[] historyRead(HistoryReadDetails historyReadDetails,
			TimestampsToReturn timeStampsToReturn,
			Boolean releaseContinuationPoints, HistoryReadValueId... nodesToRead)
			throws ServerConnectionException, ServiceException {
		if (historyReadDetails == null) {
			throw new NullPointerException("details");
		}
		if (nodesToRead == null) {
			throw new NullPointerException("nodesToRead");
		}

		try {
			// The details are sent binary-encoded in an ExtensionObject. An encoding failure means
			// the details passed in are unusable, hence IllegalArgumentException below.
			final HistoryReadResponse response = getSessionChannel().HistoryRead(
					defaultRequestHeader(),
					ExtensionObject.binaryEncode(historyReadDetails),
					timeStampsToReturn, releaseContinuationPoints, nodesToRead);

			checkResponse(response, response.getDiagnosticInfos());
			// One result per node is required.
			checkResultSize(response.getResults(), nodesToRead);

			return response.getResults();
		} catch (final ServiceFaultException e) {
			throw new ServiceException(e);
		} catch (final EncodingException e) {
			throw new IllegalArgumentException(e);
		} catch (final ServiceResultException e) {
			throw new ServiceException(e);
		}
	}

	/**
	 * Tries to read historical data entries for the given OPC-UA node for the
	 * given time moments. If a continuation point is returned, the rest of the
	 * values are fetched with further calls.
	 * 
	 * @param node
	 *            to get historical values from
	 * @param dates
	 *            to be handled
	 * @param range
	 *            of array indices. Null is treated as all.
	 * @param timestampsToReturn
	 *            values, e.g. BOTH if both are needed, NEITHER if none of them
	 *            is needed.
	 * @return the historical values
	 * @throws StatusException
	 * @throws ServerConnectionException
	 * @throws ServiceException
	 * @throws DecodingException
	 */
	public DataValue[] historyReadAtTimes(NodeId node, DateTime[] dates,
			NumericRange range, TimestampsToReturn timestampsToReturn)
			throws StatusException, ServerConnectionException,
			ServiceException, DecodingException {
		return historyReadAtTimes(node, dates, range, timestampsToReturn, false);
	}

	/**
	 * Tries to read historical data entries for the given OPC-UA node for the
	 * given time moments. If a continuation point is returned, the rest of the
	 * values are fetched with further calls.
	 * 
	 * @param node
	 *            to get historical values from
	 * @param dates
	 *            to be handled
	 * @param range
	 *            of array indices. Null is treated as all.
	 * @param timestampsToReturn
	 *            values, e.g. BOTH if both are needed, NEITHER if none of them
	 *            is needed.
	 * @param useSimpleBounds
	 * @return the historical values
	 * @throws StatusException
	 * @throws ServerConnectionException
	 * @throws ServiceException
	 * @throws DecodingException
	 */
	public DataValue[] historyReadAtTimes(NodeId node, DateTime[] dates,
			NumericRange range, TimestampsToReturn timestampsToReturn,
			Boolean useSimpleBounds) throws StatusException,
			ServerConnectionException, ServiceException, DecodingException {
		final HistoryReadDetails details;
		DataValue[] result;

		details = new ReadAtTimeDetails(dates, useSimpleBounds);
		result = readHistoryValues(node, range, timestampsToReturn, details);
		return result;
	}

	/**
	 * Tries to read historical events for the given OPC-UA node. If a
	 * continuation point is returned, the rest of the events are fetched with
	 * further calls.
	 * 
	 * @param node
	 *            to fetch the historical events from
	 * @param startTime
	 *            start of the time range
	 * @param endTime
	 *            end of the time range
	 * @param numValuesPerNode
	 * @param filter
	 * @param timestampsToReturn
	 *            NEITHER defines no timestamps will be fetched; BOTH =
	 *            server_timestamp and source_timestamp are wanted.
	 * @return the historical events
	 * @throws StatusException
	 * @throws ServerConnectionException
	 * @throws ServiceException
	 * @throws DecodingException
	 */
	public HistoryEventFieldList[] historyReadEvents(NodeId node,
			DateTime startTime, DateTime endTime, UnsignedInteger numValuesPerNode,
			EventFilter filter, TimestampsToReturn timestampsToReturn)
			throws StatusException, ServerConnectionException,
			ServiceException, DecodingException {
		final HistoryReadDetails details;
		HistoryEventFieldList[] result;

		details = new ReadEventDetails(numValuesPerNode, startTime, endTime,
				filter);
		result = readHistoryEvents(node, null, timestampsToReturn, details);
		return result;
	}

	/**
	 * Tries to read modified historical data entries for the given OPC-UA node
	 * for the given time range. If a continuation point is returned, the rest
	 * of the values are fetched with further calls.
	 * 
	 * @param node
	 *            to get historical values from
	 * @param startTime
	 *            of the time range to handle
	 * @param endTime
	 *            of the time range to handle
	 * @param numValuesPerNode
	 * @param range
	 *            defines the array index of the first and last elements to
	 *            fetch. Null is treated as all.
	 * @param timestampsToReturn
	 *            values, e.g. BOTH if both are needed, NEITHER if none of them
	 *            is needed.
	 * @return the modified historical data
	 * @throws StatusException
	 * @throws ServerConnectionException
	 * @throws ServiceException
	 * @throws DecodingException
	 */
	public HistoryModifiedData historyReadModified(NodeId node, DateTime startTime,
			DateTime endTime, UnsignedInteger numValuesPerNode, NumericRange range,
			TimestampsToReturn timestampsToReturn) throws StatusException,
			ServerConnectionException, ServiceException, DecodingException {
		final HistoryReadDetails details;
		final HistoryModifiedData result;

		// Reads modified values, and bounds are not returned.
		details = new ReadRawModifiedDetails(true, startTime, endTime,
				numValuesPerNode, false);
		result = readHistoryModified(node, range, timestampsToReturn, details);
		return result;
	}

	/**
	 * Tries to read processed historical data entries for the given OPC-UA node
	 * for the given time range. If a continuation point is returned, the rest
	 * of the values are fetched with further calls.
	 * 
	 * @param node
	 *            to get historical values from
	 * @param startTime
	 *            of the time range to handle
	 * @param endTime
	 *            of the time range to handle
	 * @param interval
	 *            the processing interval
	 * @param type
	 *            the aggregate type to use
	 * @param config
	 *            the aggregate configuration
	 * @param range
	 *            of array indices. Null is treated as all.
	 * @param timestampsToReturn
	 *            values, e.g. BOTH if both are needed, NEITHER if none of them
	 *            is needed.
	 * @return the processed values
	 * @throws ServerConnectionException
	 * @throws ServiceException
	 * @throws DecodingException
	 * @throws StatusException
	 */
	public DataValue[] historyReadProcessed(NodeId node, DateTime startTime,
			DateTime endTime, Double interval, NodeId type,
			AggregateConfiguration config, NumericRange range,
			TimestampsToReturn timestampsToReturn)
			throws ServerConnectionException, ServiceException,
			DecodingException, StatusException {
		final HistoryReadDetails details;
		DataValue[] result;

		// TODO: Is it correct to allow multiple aggregateTypes? What does that
		// mean?
		details = new ReadProcessedDetails(startTime, endTime, interval,
				new NodeId[] { type }, config);
		result = readHistoryValues(node, range, timestampsToReturn, details);
		return result;
	}

	/**
	 * Tries to read raw historical data entries for the given OPC-UA node for
	 * the given time range. If a continuation point is returned, the rest of
	 * the values are fetched with further calls.
	 * 
	 * @param node
	 *            to get historical values from
	 * @param startTime
	 *            of the time range to handle
	 * @param endTime
	 *            of the time range to handle
	 * @param numValuesPerNode
	 * @param useSimpleBounds
	 * @param range
	 *            of array indices. Null is treated as all.
	 * @param timestampsToReturn
	 *            values, e.g. BOTH if both are needed, NEITHER if none of them
	 *            is needed.
	 * @return the historical values
	 * @throws ServerConnectionException
	 * @throws DecodingException
	 * @throws ServiceException
	 * @throws StatusException
	 *             if something fails
	 */
	public DataValue[] historyReadRaw(NodeId node, DateTime startTime,
			DateTime endTime, long numValuesPerNode, Boolean useSimpleBounds,
			NumericRange range, TimestampsToReturn timestampsToReturn)
			throws ServerConnectionException, DecodingException, ServiceException,
			StatusException {
		// The long count is converted to UnsignedInteger for the request.
		return historyReadRaw(node, startTime, endTime,
				UnsignedInteger.valueOf(numValuesPerNode), useSimpleBounds,
				range, timestampsToReturn);
	}

	/**
	 * Tries to read raw historical data entries for the given OPC-UA node for
	 * the given time range. If a continuation point is returned, the rest of
	 * the values are fetched with further calls.
	 * 
	 * @param node
	 *            to get historical values from
	 * @param startTime
	 *            of the time range to handle
	 * @param endTime
	 *            of the time range to handle
	 * @param numValuesPerNode
	 * @param useSimpleBounds
	 * @param range
	 *            of array indices. Null is treated as all.
	 * @param timestampsToReturn
	 *            values, e.g. BOTH if both are needed, NEITHER if none of them
	 *            is needed.
	 * @return the historical values
	 * @throws ServerConnectionException
	 * @throws ServiceException
	 * @throws DecodingException
	 * @throws StatusException
	 *             if something fails
	 */
	public DataValue[] historyReadRaw(NodeId node, DateTime startTime,
			DateTime endTime, UnsignedInteger numValuesPerNode,
			Boolean useSimpleBounds, NumericRange range,
			TimestampsToReturn timestampsToReturn)
			throws ServerConnectionException, ServiceException,
			DecodingException, StatusException {
		final HistoryReadDetails details;
		DataValue[] result;

		details = new ReadRawModifiedDetails(false, startTime, endTime,
				numValuesPerNode, useSimpleBounds);
		result = readHistoryValues(node, range, timestampsToReturn, details);
		return result;
	}

	/**
	 * Tries to create, alter or delete historical data entries. The type of
	 * the operation depends on the given HistoryUpdateDetails.
	 * 
	 * @param historyUpdateDetail
	 * @return the results, one for each detail
	 * @throws ServerConnectionException
	 * @throws ServiceException
	 */
	public HistoryUpdateResult[] historyUpdate(
			HistoryUpdateDetails... historyUpdateDetail)
			throws ServerConnectionException, ServiceException {
		if (historyUpdateDetail == null) {
			throw new NullPointerException("details");
		}
		try {
			HistoryUpdateResponse response;
			// Each detail is encoded into its own ExtensionObject. Results come back one per
			// detail, in the same order.
			final ExtensionObject[] details = new ExtensionObject[historyUpdateDetail.length];
			for (int i = 0; i < historyUpdateDetail.length; i++) {
				details[i] = ExtensionObject
						.binaryEncode(historyUpdateDetail[i]);
			}

			response = getSessionChannel().HistoryUpdate(defaultRequestHeader(),
					details);
			checkResponse(response, response.getDiagnosticInfos());
			checkResultSize(response.getResults(), historyUpdateDetail);

			return response.getResults();
		} catch (final ServiceFaultException e) {
			throw new ServiceException(e);
		} catch (final EncodingException e) {
			throw new IllegalArgumentException(e);
		} catch (final ServiceResultException e) {
			throw new ServiceException(e);
		}
	}

	/**
	 * Updates historical data of the node, as defined by the update type.
	 * 
	 * @param node
	 * @param type
	 * @param updateValues
	 * @return the result of the update
	 * @throws StatusException
	 * @throws ServerConnectionException
	 * @throws ServiceException
	 */
	public HistoryUpdateResult historyUpdateData(NodeId node, PerformUpdateType type,
			DataValue[] updateValues) throws StatusException,
			ServerConnectionException, ServiceException {
		HistoryUpdateResult[] result;
		UpdateDataDetails pd;

		pd = new UpdateDataDetails(node, type, updateValues);
		result = historyUpdate(pd);

		checkStatus(result[0].getStatusCode());
		return result[0];
	}

	/**
	 * Updates historical events of the node, as defined by the update type.
	 * 
	 * @param node
	 * @param type
	 * @param eventFilter
	 * @param eventData
	 * @return the result of the update
	 * @throws StatusException
	 * @throws ServerConnectionException
	 * @throws ServiceException
	 */
	public HistoryUpdateResult historyUpdateEvent(NodeId node, PerformUpdateType type,
			EventFilter eventFilter, HistoryEventFieldList eventData)
			throws StatusException, ServerConnectionException,
			ServiceException {
		HistoryUpdateResult[] result;
		UpdateEventDetails ed;

		ed = new UpdateEventDetails(node, type, eventFilter, eventData);
		result = historyUpdate(ed);

		checkStatus(result[0].getStatusCode());
		return result[0];
	}

	/**
	 * Updates historical structure data of the node, as defined by the update
	 * type.
	 * 
	 * @param node
	 * @param type
	 * @param updateValues
	 * @return the result of the update
	 * @throws StatusException
	 * @throws ServerConnectionException
	 * @throws ServiceException
	 */
	public HistoryUpdateResult historyUpdateStructureData(NodeId node,
			PerformUpdateType type, DataValue[] updateValues)
			throws StatusException, ServerConnectionException,
			ServiceException {
		HistoryUpdateResult[] result;
		UpdateStructureDataDetails pd;

		pd = new UpdateStructureDataDetails(node, type, updateValues);
		result = historyUpdate(pd);

		checkStatus(result[0].getStatusCode());
		return result[0];
	}

	/**
	 * Returns the autoReconnect property, which determines whether the client
	 * will automatically attempt to reconnect if the session is lost due to a
	 * communication error.
	 * 
	 * @return true, if the UaClient should try to automatically re-establish
	 *         the session.
	 */
	public boolean isAutoReconnect() {
		return autoReconnect;
	}

	/**
	 * Tells if the UaClient has a session established to the server.
	 * 
	 * @return true if session exists.
	 */
	public boolean isConnected() {
		if (getSession() != null) {
			return true;
		}
		return false;
	}

	/**
	 * @return the keepSubscriptions flag
	 */
	public boolean isKeepSubscriptions() {
		return keepSubscriptions;
	}

	/**
	 * Reads attributes of the given nodes from the server.
	 * 
	 * @param maxAge
	 *            the maximum age of a cached value the server may return
	 * @param timestampsToReturn
	 *            tells which of the source timestamp and server timestamp the
	 *            user wants the Server to return.
	 * @param nodesToRead
	 *            tells what nodes and attributes should be read.
	 * 
	 * @return read results, in the same order and of the same size as the
	 *         request.
	 * @throws ServiceException
	 */
	public ReadResponse read(Double maxAge, TimestampsToReturn timestampsToReturn,
			ReadValueId... nodesToRead) throws ServiceException {
		try {
			final ReadResponse response = getSessionChannel().Read(
					defaultRequestHeader(), maxAge, timestampsToReturn,
					nodesToRead);
			checkResponse(response, response.getDiagnosticInfos());
			checkResultSize(response.getResults(), nodesToRead);
			return response;
		} catch (final ServiceFaultException e) {
			throw new ServiceException(e);
		} catch (final ServiceResultException e) {
			throw new ServiceException(e);
		}
	}

	/**
	 * Reads asynchronously attributes of the given nodes from the server.
	 * 
	 * @param maxAge
	 *            the maximum age of a cached value the server may return
	 * @param timestampsToReturn
	 *            tells which of the source timestamp and server timestamp the
	 *            user wants the Server to return.
	 * @param nodesToRead
	 *            tells what nodes and attributes should be read.
	 * 
	 * @return result listener to establish callback routines for the Read
	 *         service
	 */
	public AsyncResult readAsync(Double maxAge,
			TimestampsToReturn timestampsToReturn, ReadValueId... nodesToRead) {

		// maxAge is unboxed, so it must not be null. The response is not checked here.
		final ReadRequest request = new ReadRequest(defaultRequestHeader(),
				new Double(maxAge.doubleValue()), timestampsToReturn,
				nodesToRead);

		return getSessionChannel().ReadAsync(request);
	}

	/**
	 * Reads a single node attribute.
	 * 
	 * @param node
	 * @param attributeId
	 * 
	 * @return the attribute value
	 * @throws ServiceException
	 * @throws StatusException
	 * @see {@link #read(Double, TimestampsToReturn, ReadValueId...)}
	 */
	public DataValue readAttribute(NodeId node, UnsignedInteger attributeId)
			throws ServiceException, StatusException {
		final DataValue result = readAttributes(node,
				new UnsignedInteger[] { attributeId })[0];
		// A bad status throws here. readAttributes itself returns statuses unchecked.
		checkStatus(result.getStatusCode());
		return result;
	}

	/**
	 * Reads a single node's attributes.
	 * 
	 * @param node
	 * @param attributeIds
	 * 
	 * @return the attribute values
	 * @throws ServiceException
	 * @see {@link #read(Double, TimestampsToReturn, ReadValueId...)}
	 */
	public DataValue[] readAttributes(NodeId node, final UnsignedInteger[] attributeIds)
			throws ServiceException {
		final ReadValueId[] nodesToRead = new ReadValueId[attributeIds.length];
		for (int i = 0; i < attributeIds.length; i++) {
			// A null index range and a null data encoding read the whole value in the default
			// encoding.
			nodesToRead[i] = new ReadValueId(node, attributeIds[i], null, null);
		}

		// MAX_CACHE_AGE is Integer.MAX_VALUE milliseconds, about 24.8 days, so the server may
		// answer with any cached value. Both timestamps are requested.
		final ReadResponse response = read(MAX_CACHE_AGE, TimestampsToReturn.Both,
				nodesToRead);

		return response.getResults();
	}

	/**
	 * Reads the current value of a node.
	 * 
	 * @param valueNode
	 * @return the value
	 * @throws ServiceException
	 * @throws StatusException
	 * @see {@link #read(Double, TimestampsToReturn, ReadValueId...)}
	 */
	public DataValue readValue(NodeId valueNode) throws ServiceException,
			StatusException {
		return readAttribute(valueNode, Attributes.Value);
	}

	/**
	 * Reads the current values of the nodes.
	 * 
	 * @param valueNodes
	 * @param timestampsToReturn
	 * 
	 * @return the values
	 * @throws ServiceException
	 * @see {@link #read(Double, TimestampsToReturn, ReadValueId...)}
	 */
	public DataValue[] readValues(NodeId[] valueNodes,
			TimestampsToReturn timestampsToReturn) throws ServiceException {
		final ReadValueId[] nodesToRead = new ReadValueId[valueNodes.length];
		for (int i = 0; i < valueNodes.length; i++) {
			nodesToRead[i] = new ReadValueId(valueNodes[i], Attributes.Value,
					null, null);
		}
		final ReadResponse response = read(MAX_CACHE_AGE, timestampsToReturn,
				nodesToRead);
		return response.getResults();
	}

	/**
	 * Re-opens the secure channel and re-activates the old session, or creates
	 * a new session if that is not possible.
	 * 
	 * @return true if the old session was re-activated
	 */
	public boolean reconnect() throws ServiceException,
			ConnectException, SessionActivationException {
		// Re-open the channel
		logger.debug("reconnect: Reconnecting to server");
		try {
			// createSecureChannel2 first clears and closes the old session channel. isConnected
			// stays false until a session channel is set again below.
			createSecureChannel2();
		} catch (final Exception e) {
			if (logger.isDebugEnabled()) {
				logger.debug("Failed to create secure channel", e);
			}
			// The status code of a wrapped ServiceResultException is kept. Any other failure is
			// reported as Bad_ServerNotConnected.
			if (e.getCause() instanceof ServiceResultException) {
				throw new ServiceException(
						(ServiceResultException) e.getCause());
			} else {
				throw new ServiceException(e.getMessage(), new StatusCode(
						StatusCodes.Bad_ServerNotConnected), null, e);
			}
		}
		logger.debug("reconnect: secure channel created");

		boolean reactivated = false;
		// Re-activate the old session, if it already exists
		if (session == null) {
			// A session was never created, so a new one is made directly.
			createAndActivateSessionChannel();
		} else {
			// Otherwise the old session is bound to the new channel and activated again. This
			// works only while the server still remembers that session.
			final SessionChannel sc = session.createSessionChannel(secureChannel, client);
			setSessionChannel(sc);
			logger.debug("reconnect: setting channel ok");
			try {
				activateSession();
				logger.debug("reconnect: Old session re-activated");
				// After reactivation the subscriptions still hold their IDs. createSubscription
				// modifies the ones the server still knows and creates the rest.
				createSubscriptions();
				reactivated = true;
			} catch (final SessionActivationException e) {
				// If activation is refused, this falls back to a new session, which also transfers
				// or re-creates the subscriptions.
				createAndActivateSessionChannel();
			}
		}

		logger.info("reconnect: Reconnected to server "
				+ (reactivated ? "(session reactivated)" : "(new session)"));
		return reactivated;
	}

	public boolean removeServerStatusListener(ServerStatusListener listener) {
		return serverStatusListeners.remove(listener);
	}

	/**
	 * Removes the given subscription from the client and deletes it from the
	 * server, if connected.
	 * 
	 * @param s
	 *            subscription to remove
	 * @return the status of the removal
	 * @throws ServiceException
	 */
	public StatusCode removeSubscription(Subscription s) throws ServiceException {
		if (logger.isDebugEnabled()) {
			logger.debug("removeSubscription: " + s);
		}
		// A null subscription is reported as Good_NoData rather than thrown.
		if (s == null) {
			return new StatusCode(StatusCodes.Good_NoData);
		}
		StatusCode status = null;
		try {
			// The subscription is deleted on the server first. The result is null when not
			// connected.
			final StatusCode[] removeSubscriptions = deleteSubscriptions(s);
			if (removeSubscriptions != null) {
				status = removeSubscriptions[0];
			}
		} catch (final Throwable t) {
			// Even when the server delete fails, the subscription is detached and dropped from the
			// list before the exception is passed on. reset is called only when this client owns
			// it.
			if (s.getClient() == this) {
				s.reset();
			}
			final boolean removed = subscriptions.remove(s);
			if (logger.isDebugEnabled()) {
				logger.debug("removed: " + removed);
			}
			if (!removed) {
				new StatusCode(StatusCodes.Good_NoData);
			}
			throw t;
		}

		if (s.getClient() == this) {
			s.reset();
		}
		final boolean removed = subscriptions.remove(s);
		if (logger.isDebugEnabled()) {
			logger.debug("removed: " + removed);
		}
		// The server's result wins. Without one, GOOD means it was in the list and Good_NoData
		// means it was not.
		if (status == null) {
			status = removed ? StatusCode.GOOD : new StatusCode(
					StatusCodes.Good_NoData);
		}
		return status;
	}

	/**
	 * Removes the given multiple subscriptions from the client.
	 * 
	 * @param subs
	 * @return the status of removals
	 * @throws ServiceException
	 * @see {@link #removeSubscription(Subscription)}
	 */
	public StatusCode[] removeSubscriptions(Subscription[] subs)
			throws ServiceException {
		StatusCode[] status = deleteSubscriptions(subs);
		if (status == null) {
			// When not connected, every entry starts as null and is filled from the local removal
			// result.
			status = new StatusCode[subs.length];
		}

		for (int i = 0; i < subs.length; i++) {
			if (subs[i].getClient() == this) {
				subs[i].reset();
			}
			final boolean removed = subscriptions.remove(subs[i]);
			if (status[i] == null) {
				status[i] = removed ? StatusCode.GOOD : new StatusCode(
						StatusCodes.Good_NoData);
			}
		}
		return status;
	}

	/**
	 * Directly executes a ServiceRequest in the context of the session channel
	 * of the UaClient.
	 * <p>
	 * Note that if a RequestHeader is not included in the service request, one
	 * is automatically created and added to the request.
	 * 
	 * @param request
	 *            the Service Request to execute
	 * @return the Service Response from the server
	 * @throws ServiceException
	 */
	public ServiceResponse serviceRequest(ServiceRequest request)
			throws ServiceException {
		try {
			// The caller's request object gets the header set on it when it has none.
			if (request.getRequestHeader() == null) {
				request.setRequestHeader(defaultRequestHeader());
			}
			final ServiceResponse response = (ServiceResponse) getSessionChannel()
					.serviceRequest(request);
			// Only the response header is checked, and the stored operation diagnostics are set to
			// null.
			checkResponse(response, null);
			return response;
		} catch (final ServiceResultException e) {
			throw new ServiceException(e);
		}
	}

	/**
	 * Directly executes a ServiceRequest asynchronously in the context of the
	 * session channel of the UaClient.
	 * <p>
	 * Note that if a RequestHeader is not included in the service request, one
	 * is automatically created and added to the request.
	 * 
	 * @param request
	 *            the Service Request to execute
	 * @return the AsyncResult of the request
	 * @throws ServiceException
	 */
	public AsyncResult serviceRequestAsync(ServiceRequest request)
			throws ServiceException {
		if (request.getRequestHeader() == null) {
			request.setRequestHeader(defaultRequestHeader());
		}
		return getSessionChannel().serviceRequestAsync(request);
	}

	/**
	 * Executes a ServiceRequest for servers that support sessionless access. If
	 * the client already has an active connection (i.e. a session), it is used.
	 * Otherwise, a secure channel is opened for the duration of this call.
	 * 
	 * @param request
	 *            ServiceRequest to perform
	 * @return ServiceResponse to the request
	 * @throws InvalidServerEndpointException
	 * @throws ServerConnectionException
	 * @throws ServiceException
	 */
	public ServiceResponse sessionlessRequest(ServiceRequest request)
			throws InvalidServerEndpointException,
			ServerConnectionException, ServiceException {
		// With a session, the normal session path is used.
		if (isConnected()) {
			return serviceRequest(request);
		}

		// The endpoint is discovered only when not yet known. For example, changing the URI clears
		// it.
		if (endpoint == null) {
			initClient();
			configureClient();
		}
		createSecureChannel2();
		try {
			// The request is sent directly on the secure channel, with no session and no header
			// added.
			return (ServiceResponse) secureChannel.serviceRequest(request);
		} catch (final ServiceResultException e) {
			throw new ServiceException(e);
		} finally {
			// disconnect runs in every case, whether the request succeeded or not.
			secureChannel.close();
			secureChannel.dispose();
			disconnect();
		}
	}

	public void setApplicationIdentity(ApplicationIdentity applicationIdentity) {
		this.applicationIdentity = applicationIdentity;
	}

	/**
	 * @param auditEntryId
	 *            the auditEntryId to set
	 */
	public void setAuditEntryId(String auditEntryId) {
		this.auditEntryId = auditEntryId;
	}

	/**
	 * Enable/disable automatic reconnect of the session in the lost connection
	 * situations.
	 * 
	 * @param doIt
	 *            true, if automatic re-establishing of the session is enabled.
	 */
	public void setAutoReconnect(boolean doIt) {
		autoReconnect = doIt;
	}

	/**
	 * @param host
	 *            the host name of the OPC UA server.
	 */
	public void setHost(String host) {
		if (host == null ? this.host != null : !host.equals(this.host)) {
			// Throws when connected. rebuildUri also clears the endpoint, so the next connect
			// discovers it again.
			checkConnectionChange();
			this.host = host;
			rebuildUri();
		}
	}

	/**
	 * @param keepSubscriptions
	 *            Defines what to do with the subscriptions when disconnecting.
	 *            If true, the subscriptions are not deleted when the session is
	 *            closed.
	 */
	public void setKeepSubscriptions(boolean keepSubscriptions) {
		this.keepSubscriptions = keepSubscriptions;
	}

	/**
	 * Sets the locale that is used in the session activation.
	 * 
	 * @param locale
	 *            the locale to set
	 */
	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	/**
	 * Sets the maximum size of the response message from the server.
	 * 
	 * @param maxResponseMessageSize
	 *            maximum size of the response in bytes (0=no limit)
	 */
	public void setMaxResponseMessageSize(int maxResponseMessageSize) {
		setMaxResponseMessageSize(UnsignedInteger.valueOf(maxResponseMessageSize));
	}

	/**
	 * Sets the maximum size of the response message from the server.
	 * 
	 * @param maxResponseMessageSize
	 *            maximum size of the response in bytes (0=no limit)
	 */
	public void setMaxResponseMessageSize(UnsignedInteger maxResponseMessageSize) {
		this.maxResponseMessageSize = maxResponseMessageSize == null ? UnsignedInteger.ZERO
				: maxResponseMessageSize;
	}

	/**
	 * Sets the operation diagnostic mask used in the request headers.
	 * 
	 * @param operationDiagnosticMask
	 *            the operationDiagnosticMask to set
	 */
	public void setOperationDiagnosticMask(
			EnumSet<DiagnosticMask> operationDiagnosticMask) {
		this.operationDiagnosticMask = operationDiagnosticMask;
		// The combined mask is recomputed on every set, because defaultRequestHeader uses only
		// diagnosticMask.
		updateDiagnosticMask();
	}

	/**
	 * Sets the port of the server.
	 * 
	 * @param port
	 *            the port to set
	 */
	public void setPort(int port) {
		if (port != this.port) {
			checkConnectionChange();
			this.port = port;
			rebuildUri();
		}
	}

	/**
	 * Sets the protocol to use
	 * 
	 * @param protocol
	 *            the protocol to set
	 */
	public void setProtocol(Protocol protocol) {
		if (this.protocol != protocol) {
			checkConnectionChange();
			this.protocol = protocol;
			rebuildUri();
		}
	}

	/**
	 * Sets the publish request factor. Specifies how many PublishRequests are
	 * queued, relative to the number of subscriptions.
	 * 
	 * @param publishRequestFactor
	 *            e.g. 2.0 for twice as many requests as subscriptions.
	 */
	public void setPublishRequestFactor(double publishRequestFactor) {
		if (logger.isDebugEnabled()) {
			logger.debug("setPublishRequestFactor: " + publishRequestFactor);
		}
		this.publishRequestFactor = publishRequestFactor;
	}

	/**
	 * Sets the timeout hint of the publish requests.
	 * 
	 * @param publishRequestTimeout
	 *            in milliseconds
	 */
	public void setPublishRequestTimeout(int publishRequestTimeout) {
		setPublishRequestTimeout(UnsignedInteger.valueOf(publishRequestTimeout));
	}

	/**
	 * Sets the timeout hint of the publish requests.
	 * 
	 * @param publishRequestTimeout
	 *            in milliseconds
	 */
	public void setPublishRequestTimeout(UnsignedInteger publishRequestTimeout) {
		this.publishRequestTimeout = publishRequestTimeout;
	}

	/**
	 * Sets the security mode used in the secure channel to be established (for
	 * the connection).
	 * 
	 * @param securityMode
	 * 
	 * @throws ServerConnectionException
	 */
	public void setSecurityMode(SecurityMode securityMode)
			throws ServerConnectionException {
		if (!securityMode.equals(this.securityMode)) {
			checkConnectionChange();
			this.securityMode = securityMode;
		}
	}

	/**
	 * Sets the serverName, the path part of the server URI.
	 * 
	 * @param serverName
	 *            the serverName to set
	 */
	public void setServerName(String serverName) {
		// null becomes "", so the rebuilt URI never gets a null path.
		if (serverName == null) {
			serverName = "";
		}
		if (this.serverName != serverName) {
			checkConnectionChange();
			this.serverName = serverName;
			rebuildUri();
		}
	}

	/**
	 * Sets the service diagnostic mask used in the request headers.
	 * 
	 * @param serviceDiagnosticMask
	 *            the serviceDiagnosticMask to set
	 */
	public void setServiceDiagnosticMask(
			EnumSet<DiagnosticMask> serviceDiagnosticMask) {
		this.serviceDiagnosticMask = serviceDiagnosticMask;
		updateDiagnosticMask();
	}

	/**
	 * Sets the sessionName to be used in the server for marking the connection.
	 * 
	 * @param sessionName
	 *            the sessionName to set
	 */
	public void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}

	/**
	 * Sets the session timeout hint.
	 * 
	 * @param sessionTimeout
	 *            to set in milliseconds. E.g. 10000.0 for 10 seconds.
	 */
	public void setSessionTimeout(double sessionTimeout) {
		this.sessionTimeout = sessionTimeout;
	}

	public void setStatusCheckInterval(int statusCheckInterval) {
		this.statusCheckInterval = statusCheckInterval;
	}

	public void setStatusCheckTimeout(long statusCheckTimeout) {
		this.statusCheckTimeout = statusCheckTimeout;
	}

	/**
	 * Sets the timeout hint.
	 * 
	 * @param timeout
	 *            in milliseconds
	 */
	public void setTimeout(int timeout) {
		setTimeout(new UnsignedInteger(timeout));
	}

	/**
	 * Sets the timeout hint.
	 * 
	 * @param timeout
	 *            in milliseconds
	 */
	public void setTimeout(UnsignedInteger timeout) {
		this.timeout = timeout;
	}

	/**
	 * @param uri
	 *            the uri to set
	 * @throws URISyntaxException
	 */
	public void setUri(String uri) throws URISyntaxException {
		if (((uri == null) && (this.uri != null)) || (!uri.equals(this.uri))) {
			// Changing the URI is refused while connected.
			checkConnectionChange();
			this.uri = uri;
			// Parse the connection specific data from the URI
			final URI u = new URI(this.uri);
			final String scheme = u.getScheme();
			// A URI without a scheme gets defaultProtocol. When that is null, such URIs are
			// rejected.
			if (scheme == null) {
				if (defaultProtocol == null) {
					throw new URISyntaxException("Cannot parse URI '"
							+ this.uri + "'", "Protocol not defined.");
				} else {
					protocol = defaultProtocol;
				}
			} else {
				try {
					protocol = Protocol.parseProtocol(scheme);
				} catch (final IllegalArgumentException e) {
					throw new URISyntaxException("Cannot parse URI '"
							+ this.uri + "'",
							"Protocol not valid, must be 'opc.tcp'.");
				}
			}
			// Other protocols are accepted but only warned about.
			if (protocol != Protocol.Opc) {
				logger.warn("The current Java stack does not support the HTTP protocol!");
			}
			// getPort returns -1 when the URI has no port.
			host = u.getHost();
			port = u.getPort();
			// java.net.URI gives no host for names it cannot parse as a server address, for
			// example one containing an underscore. The URI is then split by hand.
			if (host == null) {
				logger.debug("Cannot parse host using URI. Diverting to custom parser");
				final String[] parsed = this.uri.split("/+");
				if (parsed.length < 2) {
					throw new URISyntaxException(this.uri,
							"No URI scheme defined");
				}

				final String scheme2 = parsed[0];
				final String hostAndPortString = parsed[1];

				final String[] hostPort = hostAndPortString.split(":");

				host = hostPort[0];
				try {
					// A missing or non-numeric port falls back to UriUtil.defaultPort for the
					// scheme part.
					port = Integer.parseInt(hostPort[1]);
				} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
					port = UriUtil.defaultPort(scheme2);
				}
			}
			// serverName is the path of the URI, for example "/Server".
			serverName = u.getPath();
		}
	}

	/**
	 * Changes the current user identity of the session.
	 * 
	 * @param userIdentity
	 *            the userIdentity to set
	 * @throws SessionActivationException
	 */
	public void setUserIdentity(UserIdentity userIdentity)
			throws SessionActivationException {
		// null stands for the default UserIdentity.
		if (userIdentity == null) {
			userIdentity = new UserIdentity();
		}
		if (!this.userIdentity.equals(userIdentity)) {
			this.userIdentity = userIdentity;
			// When connected, the session is activated again at once with the new identity. If
			// that fails, the new identity has already been stored.
			if (isConnected()) {
				activateSession();
			}
		}
	}

	/** Periodic status check operation */
	public void updateServerStatus() {
		// The previous state and error are read before the refresh so that a state change can be
		// reported to the listeners afterwards.
		final StatusCode oldError = getStatusError();
		final ServerState oldState = getServerState();
		if (logger.isDebugEnabled()) {
			logger.debug("updateServerStatus: oldState=" + oldState
					+ " error=" + oldError);
		}
		ServerState state = ServerState.Unknown;
		try {
			DataValue v = null;
			DataValue[] d = null;

			final ReadValueId readValueId = new ReadValueId();
			readValueId.setNodeId(Identifiers.Server_ServerStatus);
			readValueId.setAttributeId(Attributes.Value);

			// The request. Reading only the value attribute of the node
			final RequestHeader requestHeader = createRequestHeader(
					UnsignedInteger.ZERO, UnsignedInteger.valueOf(statusCheckTimeout),
					null);
			// The status read asks for no diagnostics and uses statusCheckTimeout (default 10000
			// ms) as its timeout hint. A maxAge of 0 asks the server for a current value rather
			// than a cached one.
			final ReadResponse read = getSessionChannel().Read(requestHeader,
					(double) 0, TimestampsToReturn.Both, readValueId);
			checkResponse(read, read.getDiagnosticInfos());
			d = read.getResults();
			if (d.length > 0) {
				v = d[0];
			}

			if (v == null) {
				// Should not happen
				setServerStatus(null, StatusCode.BAD);
			} else if (v.isNull() && v.getStatusCode().isBad()) {
				// A bad status without a value means the status cannot be read. The stored status
				// is cleared and the clock difference is reset to 0.
				setServerStatus(null, v.getStatusCode());
				serverTimeDifference.set(0);
			} else {
				final Object o = v.getValue().getValue();
				// When the server returns the whole structure, it is used as is. Otherwise the
				// fields are read one by one from the child nodes below.
				if (o instanceof ServerStatusDataType) {
					setServerStatus((ServerStatusDataType) o, v.getStatusCode());
				} else {
					DateTime startTime = null;
					BuildInfo buildInfo = null;
					DateTime currentTime = null;
					ServerState serverState = null;
					LocalizedText shutdownReason = null;
					UnsignedInteger secondsTillShutdown = null;

					// The results are used by position, so the order of this array must match the
					// dSet indices 0 to 5 used below.
					final DataValue[] dSet = readValues(
							new NodeId[] { Identifiers.Server_ServerStatus_StartTime,
									Identifiers.Server_ServerStatus_CurrentTime,
									Identifiers.Server_ServerStatus_State,
									Identifiers.Server_ServerStatus_SecondsTillShutdown,
									Identifiers.Server_ServerStatus_ShutdownReason,
									Identifiers.Server_ServerStatus_BuildInfo },
							TimestampsToReturn.Neither);

					// Each field is converted in turn. An exception stops the conversion and is
					// passed on as a ServiceException, so the partial status stored by the
					// finally block is then replaced with the error.
					try {
						startTime = dSet[0].getValue().asClass(
								DateTime.class, null);
						currentTime = dSet[1].getValue()
								.asClass(DateTime.class, null);

						serverState = dSet[2].getValue().asClass(
								ServerState.class, null);
						// The state may come as a plain number. It is then mapped through
						// ServerState.valueOf, and Unknown's value is used when the value is not a
						// number either.
						if (serverState == null) {
							final int serverStateInt = dSet[2]
									.getValue()
									.asClass(Number.class,
											ServerState.Unknown.getValue())
									.intValue();
							serverState = ServerState.valueOf(serverStateInt);
						}
						secondsTillShutdown = dSet[3].getValue().asClass(
								UnsignedInteger.class, null);
						// The same fallback applies for a plain number; a value that cannot be
						// read as a number gives 0.
						if (secondsTillShutdown == null) {
							secondsTillShutdown = UnsignedInteger.valueOf(dSet[3]
									.getValue().asClass(Number.class, 0)
									.intValue());
						}
						shutdownReason = dSet[4].getValue().asClass(
								LocalizedText.class, null);
						// A reason given as a plain string is wrapped into a LocalizedText with
						// the JVM default locale.
						if (shutdownReason == null) {
							shutdownReason = new LocalizedText(dSet[4]
									.getValue().asClass(String.class, null),
									Locale.getDefault());
						}

						// Treat the BuildInfo
						buildInfo = dSet[5].getValue().asClass(
								BuildInfo.class, null);
						// The order of the reads below must follow the BuildInfo constructor
						// arguments: product URI, manufacturer name, product name, software
						// version, build number and build date.
						if (buildInfo == null) {
							final DataValue[] dSet_BuildInfo = readValues(
									new NodeId[] {
											Identifiers.Server_ServerStatus_BuildInfo_ProductUri,
											Identifiers.Server_ServerStatus_BuildInfo_ManufacturerName,
											Identifiers.Server_ServerStatus_BuildInfo_ProductName,
											Identifiers.Server_ServerStatus_BuildInfo_SoftwareVersion,
											Identifiers.Server_ServerStatus_BuildInfo_BuildNumber,
											Identifiers.Server_ServerStatus_BuildInfo_BuildDate },
									TimestampsToReturn.Neither);
							buildInfo = new BuildInfo(dSet_BuildInfo[0]
									.getValue().asClass(String.class, null),
									dSet_BuildInfo[1].getValue().asClass(
											String.class, null),
									dSet_BuildInfo[2].getValue().asClass(
											String.class, null),
									dSet_BuildInfo[3].getValue().asClass(
											String.class, null),
									dSet_BuildInfo[4].getValue().asClass(
											String.class, null),
									dSet_BuildInfo[5].getValue().asClass(
											DateTime.class, null));
						}
					} catch (final Exception e) {
						if (e instanceof ServiceException) {
							throw (ServiceException) e;
						}
						throw new ServiceException(e.getMessage(), new StatusCode(
								StatusCodes.Bad_UnexpectedError), null, e);
					} finally {
						setServerStatus(new ServerStatusDataType(startTime,
								currentTime, serverState, buildInfo,
								secondsTillShutdown, shutdownReason),
								StatusCode.GOOD);
					}
				}
				final ServerStatusDataType status = getServerStatusData();
				// This is the difference in milliseconds between the server clock and the local
				// clock, positive when the server is ahead. For example, a server time of
				// 12:00:05.000 against a local 12:00:00.000 gives 5000.
				serverTimeDifference.set((status.getCurrentTime()
						.getTimeInMillis() - System.currentTimeMillis()));
				state = status.getState();
			}
		} catch (final ServiceException e) {
			// Any failure of the read stores a null status with the error code. getServerState
			// then reports CommunicationFault, unless the code is exactly BAD.
			setServerStatus(null, e.getServiceResult());
			state = ServerState.CommunicationFault;
		} catch (final ServerConnectionException e) {
			setServerStatus(null, new StatusCode(
					StatusCodes.Bad_ServerNotConnected));
			state = ServerState.CommunicationFault;
		} catch (final ServiceResultException e) {
			setServerStatus(null, e.getStatusCode());
			state = ServerState.CommunicationFault;
		}

		// Listeners receive the status after every check, even an unchanged one. onStateChange is
		// called only when the state differs from the one read before the check.
		notifyStatusChange();
		if (!state.equals(oldState)) {
			notifyStateChange(oldState, state);
		}
		final ServerStatusDataType status = getServerStatusData();
		if (state.equals(ServerState.Shutdown)) {
			// A null status gives a deadline of 0, so no shutdown handling happens.
			final long deadline = status == null ? 0 : status
					.getSecondsTillShutdown().getValue();
			if (deadline > 0) {
				notifyShutdown(deadline, status.getShutdownReason());
				// The session is closed as soon as the shutdown is announced. The session field
				// itself stays set, so a later reconnect may try to reactivate it.
				closeSession((UnsignedInteger) null);
				// The reconnect is held back until the announced shutdown time plus 10 seconds.
				// For example, secondsTillShutdown 30 gives a deadline of now + 40000 ms.
				shutdownDeadline = System.currentTimeMillis()
						+ TimeUnit.SECONDS.toMillis(deadline + 10);// 10 seconds
																	// extra
			}
		}
	}

	/**
	 * Writes values of node attributes to the connected OPC UA Server.
	 * 
	 * @param values
	 *            tells what values are written to which nodes.
	 * 
	 * @return write results, in the same order and of the same size as the
	 *         request.
	 * @throws ServiceException
	 */
	public WriteResponse write(WriteValue... values) throws ServiceException {
		try {
			final WriteResponse response = getSessionChannel().Write(
					defaultRequestHeader(), values);
			checkResponse(response, response.getDiagnosticInfos());
			checkResultSize(response.getResults(), values);
			return response;
		} catch (final ServiceFaultException e) {
			throw new ServiceException(e);
		} catch (final ServiceResultException e) {
			throw new ServiceException(e);
		}
	}

	/**
	 * Writes asynchronously values of node attributes to the connected OPC UA
	 * Server.
	 * 
	 * @param values
	 *            tells what values are written to which nodes.
	 * 
	 * @return result listener to establish callback routines for the Write
	 *         service
	 */
	public AsyncResult writeAsync(WriteValue... values) {
		final WriteRequest request = new WriteRequest(defaultRequestHeader(),
				values);

		return getSessionChannel().WriteAsync(request);
	}

	/**
	 * Writes a value of a node attribute to the connected OPC UA Server.
	 * <p>
	 * The value may be a DataValue, a Variant or any other object, which is
	 * wrapped in a Variant.
	 * 
	 * @param node
	 * @param attributeId
	 * @param value
	 * 
	 * @return true if the write returned a status code "Good".
	 * @throws ServiceException
	 * @throws StatusException
	 * @see {@link #write(WriteValue...)}
	 */
	public boolean writeAttribute(NodeId node, UnsignedInteger attributeId,
			Object value) throws ServiceException, StatusException {
		final StatusCode result = write(
				new WriteValue(node, attributeId, null, toDataValue(value)))
				.getResults()[0];

		checkStatus(result);
		// A bad status throws. A good status with any code other than plain GOOD returns false.
		return result.equals(StatusCode.GOOD);
	}

	/**
	 * Writes one single value of a node attribute to the connected OPC UA
	 * Server.
	 * 
	 * @param valueNode
	 * @param value
	 * @return true if the write succeeded
	 * @throws ServiceException
	 * @throws StatusException
	 * 
	 * @see {@link #write(WriteValue...)}
	 */
	public boolean writeValue(NodeId valueNode, Object value)
			throws ServiceException, StatusException {
		return writeAttribute(valueNode, Attributes.Value, value);
	}

	/**
	 * Writes several individual node values to the connected OPC UA Server.
	 * 
	 * @param valueNodes
	 * @param values
	 * @return the write results
	 * @throws ServiceException
	 * @throws StatusException
	 * 
	 * @see {@link #write(WriteValue...)}
	 */
	public StatusCode[] writeValues(NodeId[] valueNodes, Object[] values)
			throws ServiceException, StatusException {
		// The array is sized by values, so valueNodes must have at least as many entries.
		final WriteValue[] nodesToWrite = new WriteValue[values.length];
		for (int i = 0; i < values.length; i++) {
			nodesToWrite[i] = new WriteValue(valueNodes[i], Attributes.Value,
					null, toDataValue(values[i]));
		}
		return write(nodesToWrite).getResults();
	}

	/**
	 * Performs the Activate Session Service call
	 * 
	 * @throws SessionActivationException
	 */
	private void activateSession() throws SessionActivationException {
		UserIdentityToken userIdentityToken = null;

		// Create the User Identity Token. This depends on the UserTokenPolicy
		// and the UserIdentity.
		if (logger.isDebugEnabled()) {
			// Needs a session: activation only follows createSessionChannel.
			logger.debug("activateSessionChannel: endpoint="
					+ getSession().getEndpoint().getEndpointUrl()
					+ "; serverNonce=" + getSession().getServerNonce());
		}

		SignatureData signature = null;
		try {
			// The token is chosen by identity type. For any other type the token stays null.
			switch (userIdentity.getType()) {
			case Anonymous:
				userIdentityToken = EndpointUtil
						.createAnonymousIdentityToken(getSession().getEndpoint());
				break;
			case Certificate:
				// The X509 token needs a signature over the server nonce. createX509IdentityToken
				// fills it in, and it is sent with the activation.
				signature = new SignatureData();
				userIdentityToken = EndpointUtil.createX509IdentityToken(
						getSession().getEndpoint(), getSession()
								.getServerNonce(), userIdentity.getCertificate(),
						userIdentity.getPrivateKey().getPrivateKey(), signature);
				break;
			case IssuedToken:
				userIdentityToken = EndpointUtil.createIssuedIdentityToken(
						getSession().getEndpoint(), getSession()
								.getServerNonce(),
						userIdentity.getIssuedIdentityToken());
				break;
			case UserName:
				userIdentityToken = EndpointUtil.createUserNameIdentityToken(
						getSession().getEndpoint(), getSession()
								.getServerNonce(), userIdentity.getName(),
						userIdentity.getPassword());
				break;
			default:
				break;
			}
		} catch (final ServiceResultException see) {
			logger.debug(see);
			throw new SessionActivationException(
					"Failed to initialize User Identity Token: "
							+ see.getMessage(), userIdentity, see);
		}

		// All earlier locales are removed, so the session is activated with exactly the current
		// locale.
		try {
			// Replace the client locales with the current locale...
			for (final Locale l : client.getLocales()) {
				client.removeLocale(l);
			}
			client.addLocale(locale);

			// ...and activate the Session
			ActivateSessionResponse response;
			StatusCode result;

			response = getSessionChannel().activate(userIdentityToken,
					signature);
			result = response.getResponseHeader().getServiceResult();
			// A bad service result raises the same exception as a transport failure.
			if (result.isBad()) {
				throw new SessionActivationException(
						"Failed to activate Session.", userIdentity, result);
			}
		} catch (final ServiceResultException see) {
			logger.debug(see);
			throw new SessionActivationException(
					"Failed to activate Session.", userIdentity, see);
		}
	}

	private void checkConnectionChange() throws ServerConnectionException {
		// Connection and security settings cannot change while connected; disconnect first.
		if (isConnected()) {
			throw new ServerConnectionException(
					"Cannot change connection or security settings when connected.",
					uri, securityMode);
		}
	}

	/**
	 * Closes the session and the channel with the possibly given timeout hint.
	 * 
	 * @param timeoutHint
	 */
	private void closeSession(UnsignedInteger timeoutHint) {
		final SessionChannel channel = sessionChannel.get();
		if ((channel != null) && (channel.getSession() != null)) {
			// keepSubscriptions decides both whether the server deletes the subscriptions with the
			// session and whether their local IDs are reset.
			final boolean deleteSubscriptions = !keepSubscriptions;
			try {
				final RequestHeader header = createRequestHeader(null,
						timeoutHint, null);
				// A failure to close is only logged. The secure channel is still closed and the
				// session channel cleared below.
				channel.CloseSession(header, deleteSubscriptions);
			} catch (final ServiceResultException e) {
				// Just not crash as we are aiming to close the session already
				logger.info("Failed to CloseSession: " + e.getMessage());
			}
			// IDs are reset to 0, so the next connect creates the subscriptions anew instead of
			// trying to transfer them.
			if (!keepSubscriptions) {
				disconnectSubscriptions((TransferResult[]) null);
			}
		}
		// The secure channel is closed even when the session is already gone.
		if (channel != null) {
			channel.closeSecureChannel();
		}
		// Clearing the session channel makes isConnected false. The session field is left as is,
		// and reconnect uses it to try to reactivate the old session.
		setSessionChannel((SessionChannel) null);
	}

	/**
	 * Tries first to transfer the subscriptions to the session. After that the
	 * subscriptions are created on the server.
	 */
	private void connectSubscriptions() throws ServiceException {
		logger.debug("connectSubscriptions");
		try {
			// Transfer the subscriptions
			transferSubscriptions();
		} catch (final ServiceException e) {
			// Transfer subscriptions failed. Disconnect all subscriptions
			// to be able to re-create them in the next step.
			if (logger.isDebugEnabled()) {
				logger.debug("transferSubscriptions: " + e);
			}
			// A failed transfer resets every ID, so createSubscriptions below creates them all
			// anew. After a partial transfer, only the subscriptions that failed were reset.
			disconnectSubscriptions((TransferResult[]) null);
		}
		createSubscriptions();
	}

	/**
	 * Tries to create a new session on a new channel, and if it fails, makes a
	 * completely new connection to a re-discovered endpoint.
	 * 
	 * @throws ConnectException
	 * @throws SessionActivationException
	 * @throws ServiceException
	 */
	private void createAndActivateSessionChannel() throws ConnectException,
			SessionActivationException, ServiceException {
		logger.debug("createAndActivateSessionChannel: unable to activate old session");
		// The first attempt creates a session on the channel just opened. On any failure the
		// channel is reopened and the endpoint discovered again for one more attempt, whose
		// failure is passed on. Activation and subscription restore run on both paths.
		try {
			createSessionChannel();
		} catch (final Exception e) {
			logger.debug("createAndActivateSessionChannel: re-init endpoint and retry."
					+ e);
			// The endpoint may have gotten invalid, so we retrieve it again
			initClient();
			configureClient();
			logger.debug("createAndActivateSessionChannel: endpoint="
					+ endpoint);
			if (endpoint == null) {
				throw new ConnectException("No endpoint found", uri,
						securityMode);
			}
			createSecureChannel2();
			// Create a new session on this new channel
			createSessionChannel();
		}
		// Activate it
		activateSession();
		// Restore the subscriptions
		connectSubscriptions();
		logger.debug("createAndActivateSessionChannel: New session created and activated");
	}

	/**
	 * Creates a secure channel to the server, closing the previous one.
	 * 
	 * @throws ConnectException
	 */
	private void createSecureChannel2() throws ConnectException {
		final TransportChannelSettings settings = new TransportChannelSettings();

		settings.setConfiguration(endpointConfiguration);
		settings.setDescription(endpoint);
		settings.setCertificateValidator(new CertificateValidator() {
			@Override
			public StatusCode validate(Cert cert) {
				// Without message security any certificate is accepted. Otherwise the certificate
				// is checked together with the server's ApplicationDescription from the endpoint,
				// when known. Any exception is reported as Bad_CertificateInvalid instead of being
				// thrown into the channel code.
				if (securityMode.getMessageSecurityMode().equals(
						MessageSecurityMode.None)) {
					return StatusCode.GOOD;
				}
				try {
					final ApplicationIdentity identity = new ApplicationIdentity(
							cert, null);
					if (endpoint != null) {
						identity.setApplicationDescription(endpoint.getServer());
					}
					return validateApplicationCertificate(identity);
				} catch (final Exception e) {
					logger.debug("Server certificate validation failed", e);
					return new StatusCode(StatusCodes.Bad_CertificateInvalid);
				}
			}
		});
		settings.setNamespaceUris(NamespaceTable.DEFAULT);

		// The old session channel is cleared before its channel is closed, so no caller picks it
		// up while it shuts down.
		final SessionChannel channel = sessionChannel.get();
		setSessionChannel((SessionChannel) null);
		if (channel != null) {
			channel.closeSecureChannel();
		}

		// Initialize secure channel
		synchronized (this) {
			try {
				// initClient must have run first: the client is used here, and the endpoint is
				// used in the error message.
				secureChannel = client.createSecureChannel(getUri(), settings);
			} catch (final ServiceResultException e) {
				// A failed attempt leaves no secure channel behind.
				secureChannel = null;
				throw new ConnectException(
						"Failed to create secure channel to server: ",
						endpoint.getEndpointUrl(), securityMode, e);
			}
		}
	}

	private void createSessionChannel() throws ConnectException {
		if (logger.isDebugEnabled()) {
			logger.debug("createSessionChannel");
		}
		synchronized (this) {
			// session is cleared first, so a failed creation leaves no old session for reconnect
			// to reactivate.
			session = null;

			try {
				session = client.createSession(secureChannel,
						getMaxResponseMessageSize(), getSessionTimeout(),
						getSessionName());
				if (logger.isDebugEnabled()) {
					logger.debug("createSessionChannel: session="
							+ session.getAuthenticationToken());
				}
			} catch (final ServiceResultException e) {
				logger.debug("Failed to create session", e);
				// On failure the channel is closed and dropped, so the next attempt must create a
				// new one.
				secureChannel.closeAsync();
				secureChannel = null;
				// Bad_UnexpectedError is reported as InvalidServerEndpointException; every other
				// code becomes ConnectException.
				if (StatusCodes.Bad_UnexpectedError.equals(e.getStatusCode()
						.getValue())) {
					throw new InvalidServerEndpointException(
							"Failed to create session channel to server: ",
							uri, securityMode, e);
				} else {
					throw new ConnectException(
							"Failed to create session channel to server: ",
							uri, securityMode, e);
				}
			}
		}
		final SessionChannel session2 = session.createSessionChannel(
				secureChannel, client);
		// Only from here on is isConnected true. Activation still follows in the caller.
		setSessionChannel(session2);
	}

	/**
	 * Creates the given subscription to the server. Returns true if it was
	 * created, or false if an existing subscription was modified instead.
	 * 
	 * @param subs
	 * @return true if a new subscription was created
	 * @throws ServiceException
	 */
	boolean createSubscription(Subscription subs)
			throws ServiceException {
		if (logger.isDebugEnabled()) {
			logger.debug("createSubscription: subscription=" + subs);
		}
		// An ID of null or 0 means the subscription was never created on this session's server.
		// disconnectSubscriptions writes 0 for this purpose.
		if ((subs.getSubscriptionId() != null)
				&& (subs.getSubscriptionId().getValue() != 0)) {
			if (!subs.isTimeout()) {
				// The server may still remember the Subscription (up to its
				// timeout), so we try first to modify it.
				try {
					// A successful modify keeps the server's existing subscription and its items.
					// In that case false is returned and no items are created.
					modifySubscription(subs);
					return false;
				} catch (final ServiceException e) {
					logger.info("createSubscription: invalid subscription="
							+ subs.getSubscriptionId(), e);
					// Continue and create a new Subscription
				}
			} else {
				// Do not even try to reopen a subscription
				// that is already timeout
				logger.info("createSubscription: timeout subscription="
						+ subs.getSubscriptionId());
				// A timed-out subscription is created anew, and its old ID is dropped.
				subs.setSubscriptionId(null);
			}
		}

		CreateSubscriptionResponse response;

		try {
			response = getSessionChannel().CreateSubscription(
					defaultRequestHeader(),
					subs.getPublishingInterval(),
					UnsignedInteger.valueOf(subs.getLifetimeCount()),
					UnsignedInteger.valueOf(subs.getMaxKeepAliveCount()),
					UnsignedInteger.valueOf(subs.getMaxNotificationsPerPublish()),
					subs.isPublishingEnabled(),
					UnsignedByte.valueOf(subs.getPriority()));
		} catch (final ServiceFaultException e) {
			throw new ServiceException(e);
		} catch (final ServiceResultException e) {
			throw new ServiceException(e);
		}
		checkResponse(response, null);
		if (logger.isDebugEnabled()) {
			logger.debug("createSubscription: response.getSubscriptionId()="
					+ response.getSubscriptionId());
		}
		// Save the Subscription
		subs.setSubscriptionId(response.getSubscriptionId());
		// The server may revise the requested values. The revised ones are stored, so later modify
		// calls start from them.
		subs.setPublishingInterval(response.getRevisedPublishingInterval());
		subs.setLifetimeCount(response.getRevisedLifetimeCount());
		subs.setMaxKeepAliveCount(response.getRevisedMaxKeepAliveCount());
		subs.setClient(this);
		// Items are created only after the new ID is set, because they belong to the new
		// server-side subscription.
		subs.createItems();

		return true;
	}

	/**
	 * Creates all subscriptions of this client on the server.
	 * 
	 * @throws ServiceException
	 */
	private void createSubscriptions() throws ServiceException {
		for (final Subscription s : subscriptions) {
			createSubscription(s);
		}
	}

	/**
	 * Deletes the given subscriptions from the server, if connected.
	 * 
	 * @param subs
	 * @throws ServiceException
	 * @return the results, or null if not connected
	 */
	private StatusCode[] deleteSubscriptions(SubscriptionBase... subs)
			throws ServiceException {
		// Returns null when not connected, and callers then decide the status locally. The results
		// are in the order of subs.
		if (isConnected()) {
			final UnsignedInteger[] ids = new UnsignedInteger[subs.length];
			for (int i = 0; i < subs.length; i++) {
				ids[i] = subs[i].getSubscriptionId();
			}
			DeleteSubscriptionsResponse response;
			try {
				response = getSessionChannel().DeleteSubscriptions(
						defaultRequestHeader(), ids);
			} catch (final ServiceFaultException e) {
				throw new ServiceException(e);
			} catch (final ServiceResultException e) {
				throw new ServiceException(e);
			}
			checkResponse(response, null);

			return response.getResults();
		}
		return null;
	}

	/**
	 * Resets the IDs of the subscriptions that were not transferred, so that
	 * they are created anew on the session.
	 */
	private void disconnectSubscriptions(TransferResult[] results) {
		if (logger.isDebugEnabled()) {
			logger.debug("disconnectSubscriptions: "
					+ Arrays.toString(results));
		}
		// Results are matched to subscriptions by index. They must therefore come from a request
		// built from this list in the same order, as in transferSubscriptions, and be at least as
		// long. Null results reset every subscription; a null or bad entry resets just that one.
		for (int i = 0; i < subscriptions.size(); i++) {
			if ((results == null) || (results[i] == null)
					|| results[i].getStatusCode().isBad()) {
				// An ID of 0 marks the subscription for creation by createSubscription.
				subscriptions.get(i).setSubscriptionId(0);
			}
		}
	}

	private EndpointDescription[] fetchEndpoints(ChannelService channelService,
			String endpointUri) throws ServiceFaultException,
			ServiceResultException, ServiceException {
		// Empty locale and profile lists mean the endpoints are not filtered by either.
		final GetEndpointsResponse endpointStr = channelService
				.GetEndpoints(new GetEndpointsRequest(defaultRequestHeader(),
						endpointUri, new String[] {}, new String[] {}));
		checkResponse(endpointStr, null);
		return endpointStr.getEndpoints();
	}

	private void notifyShutdown(long deadline, LocalizedText reason) {
		for (final ServerStatusListener statusListener : serverStatusListeners) {
			// A listener's exception is logged, so it stops neither the other listeners nor the
			// publish task.
			try {
				statusListener.onShutdown(this, deadline, reason);
			} catch (final Exception e) {
				logger.error("Exception in ServerStatusListener", e);
			}
		}
	}

	private void notifyStateChange(ServerState oldState, ServerState newState) {
		for (final ServerStatusListener statusListener : serverStatusListeners) {
			try {
				statusListener.onStateChange(this, oldState, newState);
			} catch (final Exception e) {
				logger.error("Exception in ServerStatusListener", e);
			}
		}
	}

	private void notifyStatusChange() {
		for (final ServerStatusListener statusListener : serverStatusListeners) {
			try {
				statusListener.onStatusChange(this, serverStatus.get());
			} catch (final Exception e) {
				logger.error("Exception in ServerStatusListener", e);
			}
		}
	}

	private EndpointDescription[] findSortedEndpoints()
			throws InvalidServerEndpointException, ConnectException,
			ServiceException {
		final EndpointDescription[] endpoints = discoverEndpoints();
		if (logger.isDebugEnabled()) {
			logger.debug("endpoints:" + Arrays.toString(endpoints));
		}
		// Endpoints must match the URI, the protocol, and the security policy and message mode of
		// securityMode.
		EndpointDescription[] result = filterEndpoints(endpoints, uri);
		// Try the local host names instead of localhost
		if ((result.length == 0)
				&& (host.isEmpty() || host.toLowerCase().equals("localhost"))) {
			// The server may list its machine name instead of localhost. For an empty or localhost
			// host, the URI is therefore retried with the host name and then with the canonical
			// host name.
			try {
				final InetAddress local = InetAddress.getLocalHost();
				// replaceFirst replaces only the first lower-case "localhost" in the URI.
				result = filterEndpoints(endpoints,
						uri.replaceFirst("localhost", local.getHostName()));
				if (result.length == 0) {
					result = filterEndpoints(endpoints,
							uri.replaceFirst("localhost", local.getCanonicalHostName()));
				}
			} catch (final UnknownHostException e) {
				logger.info("Cannot convert localhost to HostName: "
						+ e.getMessage());
			}
		}
		if (result.length == 0) {
			// As a last resort, any URL with the requested protocol and security mode is accepted.
			result = filterEndpoints(endpoints, (String) null);
		}
		if (result.length == 0) {
			throw new InvalidServerEndpointException(
					"Requested endpoint not supported by the server", getUri(),
					getSecurityMode());
		}
		// We sort the endpoints based on security level
		return EndpointUtil.sortBySecurityLevel(result);
	}

	private RequestHeader createRequestHeader(
			UnsignedInteger returnDiagnostics, final UnsignedInteger timeoutHint,
			String auditEntryId) {
		final RequestHeader requestHeader = new RequestHeader();
		requestHeader.setReturnDiagnostics(returnDiagnostics);
		requestHeader.setTimeoutHint(timeoutHint);
		requestHeader.setAuditEntryId(auditEntryId);
		// Each request gets its own timestamp and the next handle.
		requestHeader.setTimestamp(DateTime.currentTime());
		// The counter grows without limit, but only its low 16 bits are sent. Handles therefore
		// run 1 to 65535, then 0, and then repeat: the counter value 65536 gives handle 0 and
		// 65537 gives 1 again. On a long-lived client, handles are not unique.
		requestHeader
				.setRequestHandle(UnsignedInteger.valueOf(requestHandleCounter
						.incrementAndGet() & 0xFFFF));
		return requestHeader;
	}

	private StatusCode getStatusError() {
		return serverStatusError.get();
	}

	/**
	 * @return the stored server status, or null if none is available
	 */
	private ServerStatusDataType getServerStatusData() {
		return serverStatus.get();
	}

	/**
	 * Hands out every pending acknowledgement exactly once. The list is replaced rather than
	 * cleared, so the returned array is never changed afterwards. This method is synchronized with
	 * addSubscriptionAck, so an acknowledgement added during the swap is neither lost nor sent
	 * twice.
	 */
	private synchronized SubscriptionAcknowledgement[] drainSubscriptionAcks() {
		final SubscriptionAcknowledgement[] result = subscriptionAcks
				.toArray(new SubscriptionAcknowledgement[0]);
		subscriptionAcks = new ArrayList<SubscriptionAcknowledgement>();
		return result;
	}

	private DataValue[] readHistoryValues(NodeId node, NumericRange range,
			TimestampsToReturn timestampsToReturn, HistoryReadDetails details)
			throws ServiceException, StatusException, DecodingException {
		final HistoryReadValueId rv = new HistoryReadValueId();
		rv.setNodeId(node);
		if (range != null) {
			rv.setIndexRange(range.toString());
		}
		List<DataValue> result = null;
		while (true) {
			// releaseContinuationPoints is false, so each continuation point can be used to fetch
			// the next page.
			final HistoryReadResult[] results = historyRead(details,
					timestampsToReturn, false, rv);
			checkStatus(results[0].getStatusCode());
			final HistoryData history = (HistoryData) results[0]
					.getHistoryData().decode();
			final ByteString b = results[0].getContinuationPoint();
			// A single page is returned as the server's own array, without copying.
			if ((b == null) && (result == null)) {
				return history.getDataValues();
			}
			if (result == null) {
				result = new ArrayList<DataValue>();
			}
			result.addAll(Arrays.asList(history.getDataValues()));
			// The continuation point from this page is sent with the next request.
			rv.setContinuationPoint(b);
			// Stop if history data is returned with a continuation point but
			// no data
			if ((history.getDataValues().length == 0) && (b != null)) {
				// The loop ends with what was collected instead of asking again and again for
				// pages that bring no data.
				logger.info("historyReadAll: Received empty HistoryData with continuationPoint");
			} else {
				logger.debug("historyReadAll: got "
						+ history.getDataValues().length + " values");
				if (b != null) {
					continue;
				}
			}
			return result.toArray(new DataValue[result.size()]);
		}
	}

	private HistoryEventFieldList[] readHistoryEvents(NodeId node, NumericRange range,
			TimestampsToReturn timestampsToReturn, HistoryReadDetails details)
			throws ServiceException, StatusException, DecodingException {
		final HistoryReadValueId rv = new HistoryReadValueId();
		rv.setNodeId(node);
		// Pages are collected until the server returns no continuation point.
		List<HistoryEventFieldList> result = null;
		while (true) {
			final HistoryReadResult[] results = historyRead(details,
					timestampsToReturn, false, rv);
			checkStatus(results[0].getStatusCode());
			final HistoryEvent history = (HistoryEvent) results[0]
					.getHistoryData().decode();
			final ByteString b = results[0].getContinuationPoint();
			if ((b == null) && (result == null)) {
				return history.getEvents();
			}
			if (result == null) {
				result = new ArrayList<HistoryEventFieldList>();
			}
			result.addAll(Arrays.asList(history.getEvents()));
			rv.setContinuationPoint(b);
			if (b == null) {
				return result.toArray(new HistoryEventFieldList[result.size()]);
			}
		}
	}

	private HistoryModifiedData readHistoryModified(NodeId node, NumericRange range,
			TimestampsToReturn timestampsToReturn, HistoryReadDetails details)
			throws ServiceException, StatusException, DecodingException {
		final HistoryReadValueId rv = new HistoryReadValueId();
		rv.setNodeId(node);
		if (range != null) {
			rv.setIndexRange(range.toString());
		}
		List<DataValue> values = null;
		List<ModificationInfo> modification = null;
		while (true) {
			final HistoryReadResult[] results = historyRead(details,
					timestampsToReturn, false, rv);
			checkStatus(results[0].getStatusCode());
			final HistoryModifiedData history = (HistoryModifiedData) results[0]
					.getHistoryData().decode();
			final ByteString b = results[0].getContinuationPoint();
			if ((b == null) && (values == null)) {
				return history;
			}
			if (values == null) {
				values = new ArrayList<DataValue>();
				modification = new ArrayList<ModificationInfo>();
			}
			// Values and modification infos are collected side by side and returned as one
			// HistoryModifiedData.
			values.addAll(Arrays.asList(history.getDataValues()));
			modification.addAll(Arrays.asList(history.getModificationInfos()));
			rv.setContinuationPoint(b);
			if (b == null) {
				return new HistoryModifiedData(
						values.toArray(new DataValue[values.size()]),
						modification.toArray(new ModificationInfo[modification
								.size()]));
			}
		}
	}

	private void configureClient() {
		// Copies the name, application URI and product URI from the application identity into the
		// Client. This must run after initClient.
		client.setApplicationName(getApplicationIdentity()
				.getApplicationDescription().getApplicationName());
		client.setApplicationUri(getApplicationIdentity()
				.getApplicationDescription().getApplicationUri());
		client.setProductUri(getApplicationIdentity()
				.getApplicationDescription().getProductUri());
	}

	/**
	 * Creates a new client and selects the endpoint by looking for a matching
	 * endpoint in the Server.
	 * 
	 * @throws InvalidServerEndpointException
	 * @throws ConnectException
	 * @throws ServiceException
	 * 
	 * @see {@link #getEndpoint()}
	 */
	private void initClient() throws InvalidServerEndpointException,
			ConnectException, ServiceException {
		// A URI is required before anything can be discovered.
		if (getUri() == null) {
			throw new NullPointerException("Uri not defined.");
		}
		// A new Client replaces the earlier one on every call.
		client = new Client();
		// The application instance certificate is registered only when the identity has one.
		if (applicationIdentity.getCertificate() != null) {
			client.addApplicationInstanceCertificate(applicationIdentity
					.getKeys());
		}
		final EndpointDescription[] endpoints = findSortedEndpoints();
		// findSortedEndpoints never returns an empty array, so this index is valid. Which endpoint
		// comes last is decided by EndpointUtil.sortBySecurityLevel.
		endpoint = endpoints[endpoints.length - 1];
		if (!endpoint.getEndpointUrl().equals(getUri())) {
			logger.info(String.format(
					"Using an alternate endpoint URL '%s' instead of the requested '%s'",
					endpoint.getEndpointUrl(), getUri()));
		}
	}

	/**
	 * Wraps the value in a DataValue, unless it already is one.
	 * 
	 * @param value
	 * @return the DataValue
	 */
	private static DataValue toDataValue(Object value) {
		final DataValue v;
		// A DataValue is passed on unchanged, and a Variant is wrapped. Any other object is first
		// wrapped in a Variant, and the result always carries GOOD.
		if (value instanceof DataValue) {
			v = (DataValue) value;
		} else {
			Variant var;
			if (value instanceof Variant) {
				var = (Variant) value;
			} else {
				var = new Variant(value);
			}
			v = new DataValue(var, StatusCode.GOOD);
		}
		return v;
	}

	private EndpointDescription[] filterEndpoints(
			EndpointDescription[] endpoints, String uri) {
		return EndpointUtil.select(endpoints, uri, getProtocol().toString(),
				securityMode.getMessageSecurityMode(),
				securityMode.getSecurityPolicy(), null);
	}

	private void setSessionChannel(SessionChannel channel) {
		sessionChannel.set(channel);
	}

	/**
	 * Synchronized so that status and error are always replaced as a pair.
	 */
	private synchronized void setServerStatus(ServerStatusDataType sStatus,
			StatusCode error) {
		if (logger.isDebugEnabled()) {
			logger.debug("setServerStatusAndError: Status="
					+ (sStatus == null ? "null" : sStatus.getState()) + " Code="
					+ error);
		}
		serverStatus.set(sStatus);
		serverStatusError.set(error);
	}

	private synchronized void startPublishing() {
		logger.debug("startPublishing");
		// There is at most one publish thread per client. A second call while it runs does
		// nothing.
		if (publishThread == null) {
			publishTask = new PublishTask();
			publishThread = new Thread(publishTask);
			publishThread.setName("PublishTask-" + toString());
			publishThread.start();
		}
	}

	private synchronized void stopPublishing() {
		if (publishThread != null) {
			logger.debug("stopPublishing: interrupting publishThread");
			// The task waits on this same monitor, so notify wakes it, and it then sees stopped at
			// the top of its loop. The thread is not joined; the fields are cleared so
			// startPublishing can start a new one.
			notify();
			publishTask.stop();
			publishTask = null;
			publishThread = null;
		}
	}

	/**
	 * Tries to transfer the subscriptions to the current session.
	 * <p>
	 * The subscriptions that could not be transferred are disconnected.
	 */
	private TransferResult[] transferSubscriptions() throws ServiceException {
		if (logger.isDebugEnabled()) {
			logger.debug("transferSubscriptions: subscriptions.size()="
					+ subscriptions.size());
		}
		// With no subscriptions, no request is sent and an empty array is returned.
		if (subscriptions.size() > 0) {
			final UnsignedInteger[] subscriptionsToTransfer = new UnsignedInteger[subscriptions
					.size()];
			for (int i = 0; i < subscriptions.size(); i++) {
				subscriptionsToTransfer[i] = subscriptions.get(i)
						.getSubscriptionId();
			}
			TransferSubscriptionsResponse response;
			try {
				// The flag true asks the server to send the initial values again with the
				// transfer.
				response = getSessionChannel().TransferSubscriptions(
						defaultRequestHeader(), subscriptionsToTransfer, true);
			} catch (final ServiceFaultException e) {
				throw new ServiceException(e);
			} catch (final ServiceResultException e) {
				throw new ServiceException(e);
			}
			checkResponse(response, response.getDiagnosticInfos());

			final TransferResult[] results = response.getResults();

			disconnectSubscriptions(results);
			return results;
		}
		return new TransferResult[0];
	}

	/** Update the diagnostic mask, based on operation and service masks */
	private void updateDiagnosticMask() {
		int dp, ds;
		dp = 0;
		for (final DiagnosticMask diagnosticMask : operationDiagnosticMask) {
			dp += diagnosticMask.getValue();
		}
		// Operation flags are shifted 5 bits above the service flags, and service values are added
		// to dp unshifted. For example, an operation flag of value 1 with a service flag of value
		// 2 gives (1 << 5) + 2 = 34.
		dp = dp << 5;
		ds = 0;
		for (final DiagnosticMask diagnosticMask : serviceDiagnosticMask) {
			dp += diagnosticMask.getValue();
		}
		diagnosticMask = UnsignedInteger.valueOf(dp + ds);
	}

	private void rebuildUri() {
		uri = formatUri(protocol, host, port, serverName);
		// Clearing the endpoint makes initClient pick a new one for the new address.
		endpoint = null;
	}

	private boolean handlePublishResponse(PublishResponse response)
			throws ServiceException {
		if (logger.isTraceEnabled()) {
			logger.trace("handlePublishResponse: response=" + response);
		}
		// Returns false when disconnected or when the subscription is unknown. The caller then
		// sends no acknowledgement.
		if (isConnected()) {
			// A bad service result throws here, and onCompleted only logs it.
			checkResponse(response, response.getDiagnosticInfos());
			final Subscription s = getSubscriptionById(response
					.getSubscriptionId());
			if (s != null) {
				s.onPublishResponse(response);
			} else {
				logger.debug("handlePublishResponse: no subscription with ID="
						+ response.getSubscriptionId() + " SequenceNumber="
						+ response.getNotificationMessage().getSequenceNumber()
						+ "; response discarded");
				return false;
			}
		} else {
			logger.debug("handlePublishResponse: not connected; response discarded");
			return false;
		}
		return true;
	}

	/**
	 * Shares the client monitor with drainSubscriptionAcks. Acknowledgements wait here until the
	 * next PublishRequest takes them.
	 */
	protected synchronized void addSubscriptionAck(
			SubscriptionAcknowledgement ack) {
		subscriptionAcks.add(ack);
	}

	@Override
	protected void finalize() throws Throwable {
		// In case someone forgot closing the client when expected to do so.
		if (isConnected()) {
			// Only logs; it does not disconnect.
			logger.info("close() was never called. Connected to " + getUri());
		}
		super.finalize();
	}

	final void checkStatus(StatusCode status) throws StatusException {
		if (status.isBad()) {
			// The diagnostics come from the last checked response, and only its first entry is
			// used.
			final DiagnosticInfo[] ds = lastOperationDiagnostics.get();
			if ((ds != null) && (ds.length != 0)) {
				throw new StatusException(status, ds[0]);
			}
			throw new StatusException(status);
		}
	}

	static void checkResultSize(Object[] results, Object[] request)
			throws ServiceException {
		if (results == null) {
			throw new ServiceException("Results == null");
		}
		// Results must be present and match the request one to one.
		if (results.length != request.length) {
			throw new ServiceException("Size of results differs from requested");
		}
	}

	final void checkResponse(ServiceResponse response,
			DiagnosticInfo[] diagnosticInfos) throws ServiceException {
		final ResponseHeader h = response.getResponseHeader();
		// The header and diagnostics are stored before the result is checked, so
		// getLastServiceResult and checkStatus also see a failed response. The stored values
		// belong to whichever response was checked last, across all threads.
		lastResponseHeader.set(h);
		lastOperationDiagnostics.set(diagnosticInfos);
		if (h.getServiceResult().isBad()) {
			throw new ServiceException(h.getServiceResult(),
					h.getServiceDiagnostics());
		}
	}

	/**
	 * @return the sessionChannel, when connected
	 */
	final SessionChannel getSessionChannel() throws ServerConnectionException {
		// Throws unless a session channel with a session exists.
		if (!isConnected()) {
			throw new ServerConnectionException("Server not connected",
					uri, securityMode);
		}
		return sessionChannel.get();
	}

	final RequestHeader defaultRequestHeader() {
		return createRequestHeader(diagnosticMask, timeout,
				auditEntryId);
	}

	final SubscriptionBase modifySubscription(SubscriptionBase subs)
			throws ServiceException, ServerConnectionException {
		// Does nothing when not connected and returns subs unchanged.
		if (isConnected()) {
			ModifySubscriptionResponse response;

			try {
				response = getSessionChannel().ModifySubscription(
						defaultRequestHeader(),
						subs.getSubscriptionId(),
						subs.getPublishingInterval(),
						UnsignedInteger.valueOf(subs.getLifetimeCount()),
						UnsignedInteger.valueOf(subs.getMaxKeepAliveCount()),
						UnsignedInteger.valueOf(subs.getMaxNotificationsPerPublish()),
						UnsignedByte.valueOf(subs.getPriority()));
			} catch (final ServiceFaultException e) {
				throw new ServiceException(e);
			} catch (final ServiceResultException e) {
				throw new ServiceException(e);
			}
			checkResponse(response, null);
			subs.setPublishingInterval(response.getRevisedPublishingInterval());
			subs.setLifetimeCount(response.getRevisedLifetimeCount());
			subs.setMaxKeepAliveCount(response.getRevisedMaxKeepAliveCount());
		}
		return subs;
	}

	final void setPublishingMode(SubscriptionBase subs)
			throws ServiceException, StatusException {
		if (isConnected()) {
			SetPublishingModeResponse response;
			try {
				response = getSessionChannel().SetPublishingMode(
						defaultRequestHeader(), subs.isPublishingEnabled(),
						subs.getSubscriptionId());
			} catch (final ServiceFaultException e) {
				throw new ServiceException(e);
			} catch (final ServiceResultException e) {
				throw new ServiceException(e);
			}
			checkResponse(response, response.getDiagnosticInfos());
			// One subscription ID was sent, so its status is at index 0.
			checkStatus(response.getResults()[0]);
		}
	}

	/**
	 * Implements the periodic publish request-response handling.
	 * <p>
	 * Keeps enough outstanding PublishRequests in the Server, dispatches the
	 * publish responses to the subscriptions, sends the acknowledgements in
	 * the subsequent PublishRequests and checks the server status, reconnecting
	 * when needed.
	 */
	private class PublishTask implements Runnable, ResultListener {
		private UaClient client;
		/** Log4j logger */
		private final Logger logger = Logger.getLogger(PublishTask.class);
		/** How many outstanding publishRequests are left */
		private final AtomicInteger outstandingRequests;
		/** This is to be used to stop publish task from the outside */
		private volatile boolean stopped;
		private long lastStatusCheck;

		public PublishTask() {
			super();
			// Waits and notifies in the task use this enclosing UaClient as the monitor.
			client = UaClient.this;
			outstandingRequests = new AtomicInteger(0);
			stopped = false;
		}

		@Override
		public void onCompleted(Object message) {
			final IEncodeable encodeable = (IEncodeable) message;
			if (encodeable instanceof PublishResponse) {
				try {
					// The count is lowered before the response is handled, and sendPublishRequest
					// at the end raises it again. Each completed PublishResponse is thus replaced
					// by exactly one new request, and the number outstanding stays at the target.
					outstandingRequests.decrementAndGet();
					final PublishResponse response = (PublishResponse) encodeable;
					if (logger.isDebugEnabled()) {
						logger.debug("onCompleted: ServiceResult="
								+ response.getResponseHeader()
										.getServiceResult() + " Results="
								+ Arrays.toString(response.getResults()));
					}
					// Handle the publish response
					if (client.handlePublishResponse(response)) {
						// Acknowledge Publish Responses
						// that contain Notifications
						final ExtensionObject[] notifs = response
								.getNotificationMessage()
								.getNotificationData();
						if ((notifs != null) && (notifs.length != 0)) {
							// Only messages that carry notification data are acknowledged; a
							// response without data is a keep-alive and gets no acknowledgement.
							// The acknowledgement is queued and goes out with the next
							// PublishRequest, which may be the one sent just below.
							client.addSubscriptionAck(new SubscriptionAcknowledgement(
									response.getSubscriptionId(), response
											.getNotificationMessage()
											.getSequenceNumber()));
						}
					}
					// A replacement request is sent even when the response was discarded, so the
					// server always holds a request it can answer with the next notification or
					// keep-alive.
					sendPublishRequest();
				} catch (final ServiceException e) {
					logger.debug(e);
				} catch (final Exception e) {
					logger.error("Failed to handle a complete publish message",
							e);
				}
			} else if (encodeable instanceof ServiceFault) {
				if (logger.isDebugEnabled()) {
					logger.debug("Response to PublishRequest was: " + encodeable);
				}
			} else {
				logger.info("Response to PublishRequest was: " + encodeable);
			}
		}

		@Override
		public void onError(ServiceResultException e) {
			if (logger.isDebugEnabled()) {
				logger.debug("PublishRequest error: " + e);
			}
			// A failed request is no longer outstanding. Lowering the count lets
			// queuePublishRequests send a new one in the next round.
			outstandingRequests.decrementAndGet();
		}

		@Override
		public void run() {
			logger.debug("run");
			// Each round tops up the PublishRequests, handles the received notifications and
			// timeouts, then checks the server status and reconnects if needed. The stopped flag
			// is read once per round, so stop takes effect only after the current round.
			while (!stopped) {
				// Add new publish requests.
				queuePublishRequests();
				// Check timeouts
				// and handle the publish responses
				processSubscriptions();
				// Is there a need to run the server status check, at the
				// moment?
				checkServerStatus();
				try {
					if (logger.isTraceEnabled()) {
						logger.trace("sleep");
					}
					// The task sleeps on the client's monitor for at most one second per round.
					// addSubscription and stopPublishing call notify on the same monitor to wake
					// it early.
					final long timeout = 1000;
					synchronized (client) {
						client.wait(timeout);
					}
				} catch (final InterruptedException e) {
					logger.debug("interrupted");
				}
			}
			logger.debug("terminated");
		}

		public final void stop() {
			stopped = true;
		}

		private void checkServerStatus() {
			if (logger.isTraceEnabled()) {
				logger.trace("checkServerStatus: statusCheckInterval="
						+ client.statusCheckInterval);
			}
			// A statusCheckInterval of 0 or less turns off both the periodic status read and the
			// automatic reconnect below.
			if (client.statusCheckInterval > 0) {
				final boolean hasData = client.getServerStatusData() != null;
				final ServerState state = client.getServerState();
				final boolean inCommError;
				if (state.equals(ServerState.CommunicationFault)) {
					final StatusCode statusError = client.getStatusError();
					final UnsignedInteger v = statusError == null ? null
							: statusError.getValue();
					// Only these four codes count as a lost connection that calls for a reconnect.
					// A CommunicationFault with any other error code waits for the next status
					// read.
					inCommError = v.equals(StatusCodes.Bad_ServerNotConnected)
							|| v.equals(StatusCodes.Bad_Timeout)
							|| v.equals(StatusCodes.Bad_SessionClosed)
							|| v.equals(StatusCodes.Bad_SecureChannelIdInvalid);
				} else {
					inCommError = false;
				}

				// shutdownDeadline is set by updateServerStatus when the server announces a
				// shutdown. Until that time has passed, a Shutdown state does not trigger a
				// reconnect.
				final boolean shutdownComing = state
						.equals(ServerState.Shutdown)
						&& (System.currentTimeMillis() > client.shutdownDeadline);
				final boolean timeToReconnect = inCommError || shutdownComing;
				// lastStatusCheck starts at 0, so the first round always reads the status. With
				// the default interval of 1000 ms, the status is read again once more than a
				// second has passed since the last read.
				boolean timeToCheck = (System.currentTimeMillis() - lastStatusCheck) > client.statusCheckInterval;
				if (logger.isDebugEnabled()) {
					logger.debug("checkServerStatus: hasStatus=" + hasData
							+ " commError=" + inCommError + " isConnected="
							+ client.isConnected() + " timeToCheck="
							+ timeToCheck + " timeToReconnect");
				}
				// Reconnect if autoReconnect is set and there has been a
				// communication error or the shutdown deadline has passed
				if (client.isAutoReconnect() && timeToReconnect) {
					try {
						client.reconnect();
						// Forces a fresh status read after reconnecting, so that the stored state
						// no longer says CommunicationFault.
						timeToCheck = true;
					} catch (final Exception e) {
						// Reconnect will be tried again at the next round
						logger.debug("checkServerStatus: reconnect failed", e);
						// After a failed reconnect the status read is skipped for this round. The
						// stored error is unchanged, so the reconnect is tried again in the next
						// round.
						return;
					}
				}

				// Check the server status if needed
				if (client.isConnected()) {
					// The status is read when none is stored yet or when the interval has elapsed.
					// A failed read stores an error that the next round may react to.
					if (!hasData || timeToCheck) {
						// Update the status
						client.updateServerStatus();
						lastStatusCheck = System.currentTimeMillis();
					}

				}
			}
		}

		private void processSubscriptions() {
			// Notifications are delivered for all subscriptions before any timeout is checked, so
			// data already received is handled before a subscription is judged timed out. An
			// exception from one subscription is logged and does not stop the others.
			for (final Subscription s : client.subscriptions) {
				try {
					s.handleNotificationDatas();
				} catch (final Exception e) {
					logger.error("handlePublishResponses", e);
				}
			}
			for (final Subscription s : client.subscriptions) {
				s.checkTimeout();
			}
		}

		private boolean isServerActive() {
			try {
				final ServerStatusDataType status = client.getServerStatus();
				if (logger.isTraceEnabled()) {
					logger.trace("isActive: status=" + status);
				}
				// With statusCheckInterval 0 no status is ever read, so a null status must not
				// hold back publishing. Otherwise publishing continues only while the server
				// reports Running. A stored error or a lost connection stops new PublishRequests
				// from being queued.
				if ((status == null) && (client.statusCheckInterval == 0)) {
					// Avoid re-sending publishRequests when
					// statusCheckInterval==0 (so there never will be status)
					return true;
				} else if ((status != null)
						&& status.getState().equals(ServerState.Running)) {
					return true;
				} else {
					return false;
				}
			} catch (final ServerConnectionException e) {
				logger.trace("isActive: exception=" + e);
				return false;
			} catch (final StatusException e) {
				logger.trace("isActive: exception=" + e);
				return false;
			}
		}

		/**
		 * Checks if there are enough outstanding publishRequests' queued. Can
		 * only queue more requests if the Server is running.
		 */
		private void queuePublishRequests() {
			if (logger.isTraceEnabled()) {
				logger.trace("queuePublishRequests: #subscriptions="
						+ client.subscriptions.size());
			}

			if (!client.subscriptions.isEmpty()) {
				// The target number of outstanding PublishRequests is the subscription count times
				// publishRequestFactor, rounded up. For example, 3 subscriptions at the default
				// 2.0 give 6, and at 1.5 give ceil(4.5) = 5. With no subscriptions nothing is
				// queued at all.
				final int n = (int) Math.ceil(client.subscriptions.size()
						* client.getPublishRequestFactor());
				if (logger.isTraceEnabled()) {
					logger.trace("queuePublishRequests: n=" + n);
				}
				// Requests are added until the target is reached, but the loop stops as soon as
				// the server is not reported active. Each isServerActive call goes through
				// getServerStatus, which can wait about one second for the first status after
				// connecting.
				while (isServerActive() && (outstandingRequests.get() < n)) {
					if (logger.isTraceEnabled()) {
						logger.trace("queuePublishRequests: requestCount="
								+ outstandingRequests.get());
					}
					sendPublishRequest();
				}
			}
		}

		/**
		 * Sends a PublishRequest with the pending acknowledgements. A
		 * ServerConnectionException is only logged.
		 */
		private void sendPublishRequest() {
			try {
				final SessionChannel sc = client.getSessionChannel();
				if (logger.isTraceEnabled()) {
					logger.trace("sendPublishRequest: channel=" + sc);
				}
				if (sc != null) {
					final UnsignedInteger requestTimeout = client
							.getPublishRequestTimeout();
					// Publish requests use their own timeout hint (publishRequestTimeout, by
					// default the largest UnsignedInteger). They also carry no diagnostics mask
					// and no audit entry ID, unlike requests built with defaultRequestHeader.
					final RequestHeader header = client.createRequestHeader(
							null, requestTimeout,
							null);
					// Every pending acknowledgement is attached to this request and removed from
					// the queue.
					final PublishRequest publishRequest = new PublishRequest(
							header, client.drainSubscriptionAcks());
					final AsyncResult r = sc.PublishAsync(publishRequest);
					r.setListener(this);
					// The count is raised only after the request was handed to the channel. When
					// not connected, getSessionChannel throws, and that case is only logged
					// without counting.
					outstandingRequests.incrementAndGet();
					if (logger.isTraceEnabled()) {
						logger.trace("request sent: publishRequest");
					}
				}
			} catch (final ServerConnectionException e) {
				logger.debug(e);
			}
		}
	}

}
