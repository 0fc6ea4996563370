/*
 * Stand-in OPC UA server for the project's jobs and tests, on Eclipse Milo's server SDK. It listens on localhost
 * only; its port and endpoint path are set by arguments: StandInServer [port [path]].
 */
package standin.server;

import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.milo.opcua.sdk.server.OpcUaServer;
import org.eclipse.milo.opcua.sdk.server.api.config.OpcUaServerConfig;
import org.eclipse.milo.opcua.sdk.server.identity.UsernameIdentityValidator;
import org.eclipse.milo.opcua.stack.core.security.DefaultCertificateManager;
import org.eclipse.milo.opcua.stack.core.security.DefaultTrustListManager;
import org.eclipse.milo.opcua.stack.core.UaException;
import org.eclipse.milo.opcua.stack.core.security.SecurityPolicy;
import org.eclipse.milo.opcua.stack.core.types.builtin.DateTime;
import org.eclipse.milo.opcua.stack.core.types.builtin.LocalizedText;
import org.eclipse.milo.opcua.stack.core.types.enumerated.MessageSecurityMode;
import org.eclipse.milo.opcua.stack.core.types.structured.BuildInfo;
import org.eclipse.milo.opcua.stack.core.util.SelfSignedCertificateBuilder;
import org.eclipse.milo.opcua.stack.core.util.validation.CertificateValidationUtil;
import org.eclipse.milo.opcua.stack.server.EndpointConfiguration;
import org.eclipse.milo.opcua.stack.server.security.ServerCertificateValidator;

public class StandInServer {

    public static final String APPLICATION_NAME = "StandInServer";
    public static final String APPLICATION_URI = "urn:localhost:StandInServer";

    private final OpcUaServer server;

    private StandInServer(int port, String path) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keyPair = generator.generateKeyPair();
        X509Certificate certificate = new SelfSignedCertificateBuilder(keyPair)
                .setCommonName(APPLICATION_NAME)
                .setApplicationUri(APPLICATION_URI)
                .addDnsName("localhost")
                .build();

        Set<EndpointConfiguration> endpoints = new LinkedHashSet<>();
        EndpointConfiguration.Builder endpoint = EndpointConfiguration.newBuilder()
                .setBindAddress("127.0.0.1")
                .setHostname("localhost")
                .setBindPort(port)
                .setPath(path)
                .setCertificate(certificate)
                .addTokenPolicies(OpcUaServerConfig.USER_TOKEN_POLICY_ANONYMOUS, OpcUaServerConfig.USER_TOKEN_POLICY_USERNAME);
        endpoints.add(endpoint.copy().setSecurityPolicy(SecurityPolicy.None).setSecurityMode(MessageSecurityMode.None).build());
        endpoints.add(endpoint.copy().setSecurityPolicy(SecurityPolicy.Basic256Sha256).setSecurityMode(MessageSecurityMode.SignAndEncrypt).build());

        server = new OpcUaServer(OpcUaServerConfig.builder()
                .setApplicationName(LocalizedText.english(APPLICATION_NAME))
                .setApplicationUri(APPLICATION_URI)
                .setProductUri("urn:localhost:StandInServer:product")
                .setBuildInfo(new BuildInfo(DirectoryNamespace.PRODUCT_URI, "parts", APPLICATION_NAME, "1.0", "1", DateTime.now()))
                .setEndpoints(endpoints)
                .setCertificateManager(new DefaultCertificateManager(keyPair, certificate))
                .setTrustListManager(new DefaultTrustListManager(Files.createTempDirectory("standin-pki").toFile()))
                .setCertificateValidator(new ServerCertificateValidator() {
                    // a stand-in: it trusts any issuer, but checks the client certificate's validity and that it
                    // names the application URI the client gives for its session
                    public void validateCertificateChain(List<X509Certificate> chain) throws UaException {
                        CertificateValidationUtil.checkValidity(chain.get(0), true);
                    }

                    public void validateCertificateChain(List<X509Certificate> chain, String applicationUri) throws UaException {
                        validateCertificateChain(chain);
                        CertificateValidationUtil.checkApplicationUri(chain.get(0), applicationUri);
                    }
                })
                .setIdentityValidator(new UsernameIdentityValidator(true, DataLinkNodes::login))
                .build());
        new StandInNamespace(server).startup();
        new DirectoryNamespace(server).startup();
    }

    /** Starts a server on localhost at opc.tcp://localhost:port/path. */
    public static StandInServer start(int port, String path) throws Exception {
        StandInServer s = new StandInServer(port, path);
        s.server.startup().get();
        return s;
    }

    public void stop() throws Exception {
        server.shutdown().get();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8666;
        String path = args.length > 1 ? args[1] : "/UAExample";
        StandInServer s = start(port, path);
        System.out.println("Stand-in OPC UA server at opc.tcp://localhost:" + port + path + " (Ctrl-C stops it)");
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                s.stop();
            } catch (Exception e) {
                // stopping anyway
            }
        }));
        Thread.currentThread().join();
    }
}
