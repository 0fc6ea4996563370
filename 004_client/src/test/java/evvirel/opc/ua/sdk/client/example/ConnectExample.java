package evvirel.opc.ua.sdk.client.example;

import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.EndpointDescription;
import org.opcfoundation.ua.core.MessageSecurityMode;
import org.opcfoundation.ua.transport.security.SecurityPolicy;

import evvirel.opc.ua.sdk.client.application.ClientConfiguration;
import evvirel.opc.ua.sdk.client.application.UaClient;

/**
 * Example of the client SDK: configures a UaClient for the stand-in server's unsecured endpoint and connects. This
 * build holds no licence, so connect() is refused before it opens any connection, and the example prints the licence
 * check's message. Argument: the endpoint URL (default opc.tcp://localhost:8666/UAExample).
 */
public class ConnectExample {

    public static void main(String[] args) throws Exception {
        EndpointDescription endpoint = new EndpointDescription();
        endpoint.setEndpointUrl(args.length > 0 ? args[0] : "opc.tcp://localhost:8666/UAExample");
        endpoint.setSecurityMode(MessageSecurityMode.None);
        endpoint.setSecurityPolicyUri(SecurityPolicy.NONE.getPolicyUri());
        UaClient client = new UaClient("1.0", "ConnectExample", new ClientConfiguration(new LocalizedText("ConnectExample"), endpoint));
        try {
            client.connect();
            System.out.println("Connected to " + endpoint.getEndpointUrl());
        } catch (ServiceResultException e) {
            System.out.println("connect() refused: " + e.getMessage());
        } finally {
            client.close();
        }
    }
}
