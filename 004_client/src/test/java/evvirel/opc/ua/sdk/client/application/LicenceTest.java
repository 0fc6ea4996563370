package evvirel.opc.ua.sdk.client.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.ServerSocket;
import java.net.SocketTimeoutException;

import org.junit.Test;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.EndpointDescription;
import org.opcfoundation.ua.core.StatusCodes;

/** connect() checks the licence before any network activity, and this build holds no licence. */
public class LicenceTest {

    @Test(timeout = 30000)
    public void connectIsRefusedWithoutNetworkActivity() throws Exception {
        try (ServerSocket listener = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            EndpointDescription endpoint = new EndpointDescription();
            endpoint.setEndpointUrl("opc.tcp://localhost:" + listener.getLocalPort() + "/licence");
            UaClient client = new UaClient("1.0", "LicenceTest", new ClientConfiguration(new LocalizedText("licence"), endpoint));
            try {
                client.connect();
                fail("connect() passed the licence check");
            } catch (ServiceResultException e) {
                assertEquals(StatusCodes.Bad_LicenseExpired, e.getStatusCode().getValue());
                assertTrue(e.getMessage().startsWith("Bad_LicenseExpired"));
                assertTrue(e.getMessage().contains(client.getLicenceMessage()));
            } finally {
                client.close();
            }
            assertNull(client.getSessionChannel());
            listener.setSoTimeout(500);
            try {
                listener.accept().close();
                fail("connect() opened a connection");
            } catch (SocketTimeoutException expected) {
                // nothing came
            }
        }
    }
}
