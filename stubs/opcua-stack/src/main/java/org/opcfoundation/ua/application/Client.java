/* Stand-in for the stack's Client: discovers servers and endpoints, and opens secure channels and sessions. */
package org.opcfoundation.ua.application;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.milo.opcua.stack.client.DiscoveryClient;
import org.eclipse.milo.opcua.stack.core.UaException;
import org.eclipse.milo.opcua.stack.core.security.SecurityPolicy;
import org.eclipse.milo.opcua.stack.core.util.SignatureUtil;
import org.opcfoundation.ua.builtintypes.ByteString;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.ApplicationDescription;
import org.opcfoundation.ua.core.ApplicationType;
import org.opcfoundation.ua.core.CreateSessionRequest;
import org.opcfoundation.ua.core.CreateSessionResponse;
import org.opcfoundation.ua.core.EndpointDescription;
import org.opcfoundation.ua.core.SignatureData;
import org.opcfoundation.ua.transport.AsyncResult;
import org.opcfoundation.ua.transport.ChannelService;
import org.opcfoundation.ua.transport.MiloConverter;
import org.opcfoundation.ua.transport.SecureChannel;
import org.opcfoundation.ua.transport.ServiceChannel;
import org.opcfoundation.ua.transport.security.Cert;
import org.opcfoundation.ua.transport.security.KeyPair;
import org.opcfoundation.ua.transport.security.SecurityMode;
import org.opcfoundation.ua.transport.tcp.io.TransportChannelSettings;
import org.opcfoundation.ua.utils.EndpointUtil;

public class Client {

    private static final SecureRandom RANDOM = new SecureRandom();

    protected final Application application;

    public Client(Application application) {
        this.application = application;
    }

    /** A client of a new application. */
    public Client() {
        this(new Application());
    }

    public static Client createClientApplication(KeyPair applicationInstanceCertificate) {
        Application application = new Application();
        if (applicationInstanceCertificate != null)
            application.addApplicationInstanceCertificate(applicationInstanceCertificate);
        return new Client(application);
    }

    public Application getApplication() {
        return application;
    }

    /** GetEndpoints at the discovery URL. */
    public EndpointDescription[] discoverEndpoints(String discoveryEndpointUrl) throws ServiceResultException {
        List<?> endpoints = new AsyncResult<>(DiscoveryClient.getEndpoints(discoveryEndpointUrl)).waitForResult();
        return (EndpointDescription[]) MiloConverter.fromMilo(endpoints.toArray(
                new org.eclipse.milo.opcua.stack.core.types.structured.EndpointDescription[0]));
    }

    /** GetEndpoints at the discovery URL, for the endpoints of the server at the endpoint URL. */
    public EndpointDescription[] discoverEndpoints(String discoveryEndpointUrl, String endpointUrl) throws ServiceResultException {
        SecureChannel channel = createSecureChannel(discoveryEndpointUrl, SecurityMode.NONE, null);
        try {
            return new ChannelService(channel).GetEndpoints(null, endpointUrl, new String[0]).getEndpoints();
        } finally {
            channel.close();
        }
    }

    /** FindServers at the discovery URL. */
    public ApplicationDescription[] discoverApplications(String discoveryEndpointUrl) throws ServiceResultException {
        List<?> servers = new AsyncResult<>(DiscoveryClient.findServers(discoveryEndpointUrl)).waitForResult();
        return (ApplicationDescription[]) MiloConverter.fromMilo(servers.toArray(
                new org.eclipse.milo.opcua.stack.core.types.structured.ApplicationDescription[0]));
    }

    /** A secure channel to the endpoint, secured with the application's certificate where its policy asks. */
    public SecureChannel createSecureChannel(EndpointDescription endpoint) throws ServiceResultException {
        boolean secured = !endpoint.getSecurityPolicyUri().endsWith("#None");
        return new SecureChannel(endpoint, secured ? application.getApplicationInstanceCertificate() : null);
    }

    /** A secure channel to the URL, secured as the endpoint says. */
    public SecureChannel createSecureChannel(String url, EndpointDescription endpoint) throws ServiceResultException {
        EndpointDescription e = (EndpointDescription) endpoint.clone();
        e.setEndpointUrl(url);
        return createSecureChannel(e);
    }

    /** A secure channel to the discovery URL in the security mode, for the server at the endpoint URL. */
    public SecureChannel createSecureChannel(String url, String endpointUrl, SecurityMode mode, Cert serverCertificate)
            throws ServiceResultException {
        // This stub ignores endpointUrl and opens the channel by url alone, unlike the stack's
        // Client, which connects to url but names endpointUrl as the endpoint it wants on that
        // connection.
        return createSecureChannel(url, mode, serverCertificate);
    }

    /** CreateSession over the channel. */
    public Session createSession(SecureChannel channel, UnsignedInteger maxResponseMessageSize, Double requestedSessionTimeout,
            String sessionName) throws ServiceResultException {
        EndpointDescription endpoint = channel.getEndpointDescription();
        KeyPair cert = application.getApplicationInstanceCertificate();
        byte[] nonce = new byte[32];
        RANDOM.nextBytes(nonce);
        CreateSessionRequest request = new CreateSessionRequest(null, getApplicationDescription(), null,
                endpoint.getEndpointUrl(), sessionName, ByteString.valueOf(nonce),
                cert == null ? null : ByteString.valueOf(cert.getCertificate().getEncoded()),
                requestedSessionTimeout == null ? 3600000.0 : requestedSessionTimeout,
                maxResponseMessageSize == null ? UnsignedInteger.ZERO : maxResponseMessageSize);
        // This stub takes the response as it comes and does not check the server's certificate or
        // its signature over the client's certificate and nonce, which the stack's Client checks
        // on a secured endpoint before it builds the session.
        CreateSessionResponse response = (CreateSessionResponse) channel.serviceRequest(request);
        Session session = new Session(endpoint, response.getSessionId(), response.getAuthenticationToken(), response.getServerNonce(),
                response.getServerCertificate());
        session.serverSoftwareCertificates = response.getServerSoftwareCertificates();
        return session;
    }

    /** A secure channel and a session on the endpoint, not yet activated. */
    public SessionChannel createSessionChannel(EndpointDescription endpoint) throws ServiceResultException {
        SecureChannel channel = createSecureChannel(endpoint);
        try {
            return createSession(channel, null, null, "Session-" + System.currentTimeMillis()).createSessionChannel(channel, this);
        } catch (ServiceResultException e) {
            channel.close();
            throw e;
        }
    }

    /** A secure channel and a session, not yet activated, on the best endpoint that the server at the URL gives for it. */
    public SessionChannel createSessionChannel(String endpointUrl, String sessionName) throws ServiceResultException {
        EndpointDescription endpoint = EndpointUtil.select(discoverEndpoints(endpointUrl), endpointUrl);
        if (endpoint == null)
            throw new ServiceResultException(org.opcfoundation.ua.core.StatusCodes.Bad_ServerUriInvalid, "No endpoint at " + endpointUrl);
        SecureChannel channel = createSecureChannel(endpoint);
        try {
            return createSession(channel, null, null, sessionName).createSessionChannel(channel, this);
        } catch (ServiceResultException e) {
            channel.close();
            throw e;
        }
    }

    /** A channel to the endpoint's services, on an anonymous session. */
    public ServiceChannel createServiceChannel(EndpointDescription endpoint) throws ServiceResultException {
        SessionChannel channel = createSessionChannel(endpoint);
        channel.activate();
        return channel;
    }

    /** The client's signature of the server's certificate and nonce, none where the channel is not secured. */
    SignatureData sign(Session session) throws ServiceResultException {
        KeyPair cert = application.getApplicationInstanceCertificate();
        SecurityPolicy policy = SecurityPolicy.fromUriSafe(session.getEndpoint().getSecurityPolicyUri()).orElse(SecurityPolicy.None);
        if (policy == SecurityPolicy.None || cert == null)
            return new SignatureData(null, null);
        try {
            byte[] signature = SignatureUtil.sign(policy.getAsymmetricSignatureAlgorithm(), cert.getPrivateKey().getPrivateKey(),
                    ByteBuffer.wrap(session.getServerCertificate().getEncoded()), ByteBuffer.wrap(session.getServerNonce().getValue()));
            return new SignatureData(policy.getAsymmetricSignatureAlgorithm().getUri(), ByteString.valueOf(signature));
        } catch (UaException e) {
            throw new ServiceResultException(e);
        }
    }

    String[] getLocaleIds() {
        return locales.stream().map(Locale::toLanguageTag).toArray(String[]::new);
    }

    /** This client's description; its URI is the one in its certificate, which a secured server checks. */
    protected ApplicationDescription getApplicationDescription() {
        String uri = application.getApplicationUri();
        KeyPair cert = application.getApplicationInstanceCertificate();
        if (uri == null && cert != null)
            uri = applicationUriOf(cert.getCertificate().getCertificate());
        ApplicationDescription description = new ApplicationDescription();
        description.setApplicationUri(uri);
        description.setApplicationName(applicationName != null ? applicationName : new LocalizedText(uri));
        description.setProductUri(productUri);
        description.setApplicationType(ApplicationType.Client);
        return description;
    }

    private static String applicationUriOf(X509Certificate certificate) {
        try {
            if (certificate.getSubjectAlternativeNames() != null)
                for (List<?> name : certificate.getSubjectAlternativeNames())
                    if (Integer.valueOf(6).equals(name.get(0)))
                        return (String) name.get(1);
        } catch (CertificateParsingException e) {
            // no URI then
        }
        return null;
    }

    private final List<Locale> locales = new CopyOnWriteArrayList<>();
    private LocalizedText applicationName;
    private String productUri;

    public void addApplicationInstanceCertificate(KeyPair cert) {
        application.addApplicationInstanceCertificate(cert);
    }

    /** A copy of the locales that the sessions ask for, in order of preference. */
    public Locale[] getLocales() {
        return locales.toArray(new Locale[0]);
    }

    public void addLocale(Locale locale) {
        locales.add(locale);
    }

    public void removeLocale(Locale locale) {
        locales.remove(locale);
    }

    public void setApplicationName(LocalizedText applicationName) {
        this.applicationName = applicationName;
    }

    public void setApplicationUri(String applicationUri) {
        application.setApplicationUri(applicationUri);
    }

    public void setProductUri(String productUri) {
        this.productUri = productUri;
    }

    /** A secure channel to the URL in the security mode; the server's certificate is needed where it is secured. */
    public SecureChannel createSecureChannel(String url, SecurityMode mode, Cert serverCertificate) throws ServiceResultException {
        EndpointDescription endpoint = new EndpointDescription();
        endpoint.setEndpointUrl(url);
        endpoint.setSecurityMode(mode.getMessageSecurityMode());
        endpoint.setSecurityPolicyUri(mode.getSecurityPolicy().getPolicyUri());
        endpoint.setTransportProfileUri("http://opcfoundation.org/UA-Profile/Transport/uatcp-uasc-uabinary");
        if (serverCertificate != null)
            endpoint.setServerCertificate(ByteString.valueOf(serverCertificate.getEncoded()));
        return createSecureChannel(endpoint);
    }

    /** A secure channel to the settings' endpoint, whose server certificate the settings' validator checks. */
    public SecureChannel createSecureChannel(String url, TransportChannelSettings settings) throws ServiceResultException {
        // This stub ignores url and connects to the endpoint URL held in the settings'
        // description, unlike the stack's Client, which connects to the url it is given.
        EndpointDescription endpoint = settings.getDescription();
        boolean secured = !endpoint.getSecurityPolicyUri().endsWith("#None");
        return new SecureChannel(endpoint, secured ? application.getApplicationInstanceCertificate() : null,
                settings.getCertificateValidator());
    }
}
