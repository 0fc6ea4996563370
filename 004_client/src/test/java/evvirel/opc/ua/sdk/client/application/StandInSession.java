package evvirel.opc.ua.sdk.client.application;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URI;

import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.core.ActivateSessionResponse;
import org.opcfoundation.ua.core.EndpointDescription;
import org.opcfoundation.ua.transport.SecureChannel;
import org.opcfoundation.ua.transport.security.SecurityPolicy;
import org.opcfoundation.ua.utils.EndpointUtil;

import standin.server.StandInNamespace;
import standin.server.StandInServer;

/**
 * Test support: the stand-in server on a free localhost port, and clients whose session test code opens and
 * activates as connect() does after its licence check, then hands to the client.
 */
final class StandInSession implements AutoCloseable {

    final StandInServer server;
    final String url;

    StandInSession() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        url = "opc.tcp://localhost:" + port + "/UAExample";
        server = StandInServer.start(port, "/UAExample");
    }

    /** A client on the server's unsecured endpoint, as UaClient discovers it, its session activated anonymously. */
    UaClient client() throws Exception {
        EndpointDescription endpoint = EndpointUtil.selectBySecurityPolicy(UaClient.discoverEndpoints(URI.create(url)),
                SecurityPolicy.NONE)[0];
        ClientConfiguration configuration = new ClientConfiguration(new LocalizedText("test"), endpoint);
        configuration.setNodeCacheFillMode(NodePathCacheFillMode.OnRequest);
        UaClient client = new UaClient("1.0", "test", configuration);
        SecureChannel channel = client.createSecureChannel(endpoint.getEndpointUrl(), endpoint);
        UaSessionChannel session = UaSessionChannel.createUaSessionChannel(channel, client,
                client.createSession(channel, "test"), configuration.getKeepAliveInterval());
        session.registerSessionKeepAliveHandler(client);
        session.registerSessionConnectionStateChangeHandler(client);
        ActivateSessionResponse response = session.activate(configuration.getUserIdentity().getUserIdentityToken(session.getSession()),
                configuration.getUserIdentity().getSignatureData());
        session.updateConnectionState(response.getResponseHeader().getServiceResult().isGood());
        Field field = UaClient.class.getDeclaredField("sessionChannel");
        field.setAccessible(true);
        field.set(client, session);
        return client;
    }

    /** A node of the server's own namespace, as the client sees it. */
    static NodeId node(UaClient client, String id) throws Exception {
        String[] uris = (String[]) client.readValue(org.opcfoundation.ua.core.Identifiers.Server_NamespaceArray)
                .getResults()[0].getValue().getValue();
        return new NodeId(java.util.Arrays.asList(uris).indexOf(StandInNamespace.URI), id);
    }

    public void close() throws Exception {
        server.stop();
    }
}
