/*
 * Holds the settings a client needs to open and keep a session: the server address or endpoint,
 * session name, user identity, timeouts, message size limits, monitoring defaults and
 * auto-reconnect settings. Every constructor sets the server URI, either from a plain string or
 * from the endpoint's URL, and setEndpoint keeps the two in step, while setServerUri changes only
 * the URI. Some setters put a default back when given null and others store null as given.
 * Certificate calls go to the owned UaApplication instance. defaultMaxNotificationsPerPublish is
 * static, so every instance shares it.
 */
package evvirel.opc.ua.sdk.client.application;

import java.security.cert.CertificateParsingException;

import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.core.EndpointDescription;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.MonitoringParameters;
import org.opcfoundation.ua.transport.security.CertificateValidator;
import org.opcfoundation.ua.transport.security.KeyPair;
import org.opcfoundation.ua.utils.CertificateUtils;

public class ClientConfiguration {
	
	

	private LocalizedText sessionName = LocalizedText.EMPTY;
	private String serverUri = null;
	/**
	 * Default publishing interval that callers read through getDefaultPublishingInterval; its
	 * setter stores any value, null included.
	 */
	private Double defaultPublishingInterval = 500D;
	/**
	 * isAutoConnectEnabled treats zero or a negative value here as turned off, even when
	 * autoConnectEnabled is true.
	 */
	private int autoReconnectInterval = 10000;
	private boolean autoConnectEnabled = false;
	private EndpointDescription endpoint = null;
	/**
	 * Package-private, unlike the other fields. setApplication swaps the whole object, so a
	 * validator or certificate set earlier on the old instance does not carry over to the new one.
	 */
	UaApplication application = new UaApplication();
	private UserIdentity userIdentity = new UserIdentity();
	/**
	 * 4194304 is 4 × 1024 × 1024 bytes; setMaxResponseMessageSize puts this value back when given
	 * null.
	 */
	private UnsignedInteger maxResponseMessageSize = UnsignedInteger.valueOf(4194304L); // 4M
	private UnsignedInteger connectTimeOut = UnsignedInteger.valueOf(10000L); // 10s
	private UnsignedInteger requestedSessionTimeout = UnsignedInteger.valueOf(3600000L); // 1h
	/**
	 * setMaxPendingPublishRequests also falls back to MAX_VALUE when given null.
	 */
	private UnsignedInteger maxPendingPublishRequests = UnsignedInteger.MAX_VALUE;
	/**
	 * setDefaultRequestedTimeout puts 60000 back when given null.
	 */
	private UnsignedInteger defaultRequestedTimeout = new UnsignedInteger(60000);
	/**
	 * Static, so setDefaultMaxNotificationsPerPublish on any instance changes the value that every
	 * other configuration returns. 65535 is the largest unsigned 16-bit value.
	 */
	private static UnsignedInteger defaultMaxNotificationsPerPublish = UnsignedInteger.valueOf(65535L);
	private NodePathCacheFillMode nodeCacheFillMode = NodePathCacheFillMode.AfterSessionConnectAsync;
	private NodeId rootNodeId = Identifiers.RootFolder;
	/**
	 * Arguments in the library's order: no client handle, a sampling interval of 1000, no filter,
	 * a queue size of 0, and discard-oldest set to true. The getter returns this same object, so
	 * changing it changes the default kept here.
	 */
	private MonitoringParameters defaultMonitoringParameters = new MonitoringParameters(null,
			1000D,
			null,
			new UnsignedInteger(0),
			true);
	
	/**
	 * Its setter stores null as given, with no default put back.
	 */
	private UnsignedInteger keepAliveInterval = new UnsignedInteger(5000);
	
	
	public void setDefaultMonitoringParameters(MonitoringParameters defaultMonitoringParameters) {
		this.defaultMonitoringParameters = defaultMonitoringParameters;
	}
	
	public MonitoringParameters getDefaultMonitoringParameters() {
		return defaultMonitoringParameters;
	}
	
	
	public void setKeepAliveInterval(UnsignedInteger keepAliveInterval) {
		this.keepAliveInterval = keepAliveInterval;
	}
	
	public UnsignedInteger getKeepAliveInterval() {
		return keepAliveInterval;
	}

	/**
	 * Constructors that take a String leave endpoint null. Constructors that take an
	 * EndpointDescription copy its endpoint URL into serverUri, so a null endpoint throws
	 * NullPointerException there.
	 */
	public ClientConfiguration(String serverAdress) {
		super();
		this.serverUri = serverAdress;
	}

	public ClientConfiguration(EndpointDescription endpoint) {
		super();
		this.endpoint = endpoint;
		this.serverUri = this.endpoint.getEndpointUrl();
	}

	public ClientConfiguration(LocalizedText locName, String serverAdress) {
		super();
		this.sessionName = locName;
		this.serverUri = serverAdress;
	}

	public ClientConfiguration(LocalizedText locName, EndpointDescription endpoint) {
		super();
		this.endpoint = endpoint;
		this.serverUri = this.endpoint.getEndpointUrl();
		this.sessionName = locName;
	}

	/**
	 * A null userIdentity is stored as given here, whereas setUserIdentity would swap in a new
	 * UserIdentity.
	 */
	public ClientConfiguration(LocalizedText locName, String serverAdress, UserIdentity userIdentity) {
		super();
		this.sessionName = locName;
		this.serverUri = serverAdress;
		this.userIdentity = userIdentity;
	}

	public ClientConfiguration(LocalizedText locName, EndpointDescription endpoint, UserIdentity userIdentity) {
		super();
		this.endpoint = endpoint;
		this.serverUri = this.endpoint.getEndpointUrl();
		this.sessionName = locName;
		this.userIdentity = userIdentity;
	}

	/**
	 * A null requestedSessionTimeout is stored as given here, whereas setRequestedSessionTimeout
	 * would put back the one-hour default.
	 */
	public ClientConfiguration(LocalizedText locName, String serverAdress, UserIdentity userIdentity, UnsignedInteger requestedSessionTimeout) {
		super();
		this.sessionName = locName;
		this.serverUri = serverAdress;
		this.userIdentity = userIdentity;
		this.requestedSessionTimeout = requestedSessionTimeout;
	}

	public ClientConfiguration(LocalizedText locName, EndpointDescription endpoint, UserIdentity userIdentity, UnsignedInteger requestedSessionTimeout) {
		super();
		this.endpoint = endpoint;
		this.serverUri = this.endpoint.getEndpointUrl();
		this.sessionName = locName;
		this.userIdentity = userIdentity;
		this.requestedSessionTimeout = requestedSessionTimeout;
	}

	public ClientConfiguration(LocalizedText locName, String serverAdress, UnsignedInteger requestedSessionTimeout) {
		super();
		this.sessionName = locName;
		this.serverUri = serverAdress;
		this.requestedSessionTimeout = requestedSessionTimeout;
	}

	/**
	 * Stored on the current application object only, so a later setApplication drops it.
	 */
	public void setCertificateValidator(CertificateValidator certificateValidator) {
		this.application.setCertificateValidator(certificateValidator);
	}

	/**
	 * Both conditions must hold. For example, enabled with interval 0 gives false, and enabled
	 * with the default 10000 gives true.
	 */
	public boolean isAutoConnectEnabled() {
		if (autoConnectEnabled && (autoReconnectInterval > 0)) {
			return true;
		}
		return false;
	}

	public void setAutoConnectEnabled(boolean autoConnectEnabled) {
		this.autoConnectEnabled = autoConnectEnabled;
	}

	/**
	 * Sets the flag and the interval together. Passing -1 as the interval keeps
	 * isAutoConnectEnabled false even when the flag is true.
	 */
	public void setAutoConnectEnabled(boolean autoConnectEnabled, int interval) {
		this.autoConnectEnabled = autoConnectEnabled;
		this.autoReconnectInterval = interval;
	}

	public EndpointDescription getEndpoint() {
		return endpoint;
	}

	/**
	 * Keeps serverUri matched to the endpoint URL. A null endpoint is stored first, then the URL
	 * lookup throws NullPointerException, leaving the old serverUri in place.
	 */
	public void setEndpoint(EndpointDescription endpoint) {
		this.endpoint = endpoint;
		this.serverUri = this.endpoint.getEndpointUrl();
	}

	public Double getDefaultPublishingInterval() {
		return defaultPublishingInterval;
	}

	public void setDefaultPublishingInterval(Double defaultPublishingInterval) {
		this.defaultPublishingInterval = defaultPublishingInterval;
	}

	public UnsignedInteger getRequestedSessionTimeout() {
		return requestedSessionTimeout;
	}

	/**
	 * Null brings back 3600000 ms, the same one hour that the field starts with.
	 */
	public void setRequestedSessionTimeout(UnsignedInteger requestedSessionTimeout) {
		if (requestedSessionTimeout == null) {
			this.requestedSessionTimeout = UnsignedInteger.valueOf(3600000L);
		}
		else {
			this.requestedSessionTimeout = requestedSessionTimeout;
		}
	}

	public UnsignedInteger getDefaultRequestedTimeout() {
		return defaultRequestedTimeout;
	}

	public void setDefaultRequestedTimeout(UnsignedInteger defaultRequestedTimeout) {
		if (defaultRequestedTimeout == null) {
			this.defaultRequestedTimeout = UnsignedInteger.valueOf(60000L);
		}
		else {
			this.defaultRequestedTimeout = defaultRequestedTimeout;
		}
	}

	public UnsignedInteger getMaxResponseMessageSize() {
		return maxResponseMessageSize;
	}

	public void setMaxResponseMessageSize(UnsignedInteger maxResponseMessageSize) {
		if (maxResponseMessageSize == null) {
			this.maxResponseMessageSize = UnsignedInteger.valueOf(4194304L);
		}
		else {
			this.maxResponseMessageSize = maxResponseMessageSize;
		}
	}

	public UnsignedInteger getMaxPendingPublishRequests() {
		return maxPendingPublishRequests;
	}

	public void setMaxPendingPublishRequests(UnsignedInteger maxPendingPublishRequests) {
		if (maxPendingPublishRequests == null) {
			this.maxPendingPublishRequests = UnsignedInteger.MAX_VALUE;
		}
		else {
			this.maxPendingPublishRequests = maxPendingPublishRequests;
		}
	}

	public int getAutoReconnectInterval() {
		return autoReconnectInterval;
	}

	public void setAutoReconnectInterval(int autoReconnectInterval) {
		this.autoReconnectInterval = autoReconnectInterval;
	}

	public UnsignedInteger getDefaultMaxNotificationsPerPublish() {
		return defaultMaxNotificationsPerPublish;
	}

	/**
	 * Writes the static field, so the change reaches every instance. Null is stored as given.
	 */
	public void setDefaultMaxNotificationsPerPublish(UnsignedInteger defaultMaxNotificationsPerPublish) {
		ClientConfiguration.defaultMaxNotificationsPerPublish = defaultMaxNotificationsPerPublish;
	}

	public LocalizedText getSessionName() {
		return sessionName;
	}

	public void setSessionName(LocalizedText sessionName) {
		this.sessionName = sessionName;
	}

	public String getServerUri() {
		return serverUri;
	}

	/**
	 * Does not touch endpoint, so after this call serverUri and the endpoint's URL can differ.
	 */
	public void setServerUri(String serverUri) {
		this.serverUri = serverUri;
	}

	public UserIdentity getUserIdentity() {
		return userIdentity;
	}

	/**
	 * Null is swapped for a new UserIdentity, so getUserIdentity keeps returning an object after a
	 * setter call.
	 */
	public void setUserIdentity(UserIdentity userIdentity) {
		if (userIdentity == null) {
			this.userIdentity = new UserIdentity();
		}
		else {
			this.userIdentity = userIdentity;
		}
	}

	public NodePathCacheFillMode getNodeCacheFillMode() {
		return nodeCacheFillMode;
	}

	public void setNodeCacheFillMode(NodePathCacheFillMode nodeCacheFillMode) {
		this.nodeCacheFillMode = nodeCacheFillMode;
	}
	public KeyPair getApplicationInstanceCertificate() {
		return this.application.getApplicationInstanceCertificate();
	}

	public NodeId getRootNodeId() {
		return rootNodeId;
	}

	public void setRootNodeId(NodeId rootNodeId) {
		this.rootNodeId = rootNodeId;
	}

	/**
	 * A null cert changes nothing. Otherwise the application URI is read from the certificate; if
	 * parsing fails, the URI keeps its old value, but the certificate is still added. The same key
	 * pair also becomes the HTTPS key pair.
	 */
	public void setInstanceCertificate(KeyPair cert) {
		if (cert != null) {
			try {
				
				//Programos URI paimamas iš sertifikato
				String applicationUriFromCertificate =
						CertificateUtils.getApplicationUriOfCertificate(cert.certificate);
				this.application.setApplicationUri(applicationUriFromCertificate);
			}
			catch (CertificateParsingException e) {
				// certificate could not be parsed, application URI stays unchanged
			}
			
			//Sertifikatai
			this.application.addApplicationInstanceCertificate(cert);
			
			//HTTPS
			this.application.getHttpsSettings().setKeyPair(cert);
		}
	}
	
	/**
	 * Works like the one-argument form, except that HTTPS gets httpsKeys, which is passed on even
	 * when null. When cert is null, httpsKeys is ignored as well.
	 */
	public void setInstanceCertificate(KeyPair cert, KeyPair httpsKeys) {
		if (cert != null) {
			try {
				
				//Programos URI paimamas iš sertifikato
				String applicationUriFromCertificate =
						CertificateUtils.getApplicationUriOfCertificate(cert.certificate);
				this.application.setApplicationUri(applicationUriFromCertificate);
			}
			catch (CertificateParsingException e) {
				// certificate could not be parsed, application URI stays unchanged
			}
			
			//Sertifikatai
			this.application.addApplicationInstanceCertificate(cert);
			
			//HTTPS
			this.application.getHttpsSettings().setKeyPair(httpsKeys);
		}
	}
	
	public UaApplication getApplication() {
		return application;
	}

	/**
	 * Replaces the object that receives certificate and validator settings. Earlier
	 * setInstanceCertificate or setCertificateValidator calls stay with the old object.
	 */
	public void setApplication(UaApplication application) {
		this.application = application;
	}

	public UnsignedInteger getConnectTimeOut() {
		return connectTimeOut;
	}

	/**
	 * Stored as given; null is not swapped for the 10000 default.
	 */
	public void setConnectTimeOut(UnsignedInteger connectTimeOut) {
		this.connectTimeOut = connectTimeOut;
	}
}
