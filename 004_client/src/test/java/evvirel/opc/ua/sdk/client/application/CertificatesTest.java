package evvirel.opc.ua.sdk.client.application;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.opcfoundation.ua.transport.security.KeyPair;

/** UaCertificateManager makes self-signed certificates with their keys and reads them back. */
public class CertificatesTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private static void assertSame(KeyPair made, KeyPair read) {
        assertEquals(made.getCertificate(), read.getCertificate());
        assertArrayEquals(made.getPrivateKey().getPrivateKey().getEncoded(), read.getPrivateKey().getPrivateKey().getEncoded());
    }

    @Test(timeout = 60000)
    public void certificateAndKeyFilesAreReadBack() throws Exception {
        // in a folder with capitals, the key file beside the certificate
        String der = new File(dir.newFolder("Certs"), "Client.der").getPath();
        KeyPair made = UaCertificateManager.createSelfSignedCertificate(der, "Client", "secret");
        assertSame(made, UaCertificateManager.getCertificate(der, "secret"));
    }

    @Test(timeout = 60000)
    public void keystoreEntriesAreReadBackWithTheirKeys() throws Exception {
        String p12 = new File(dir.getRoot(), "client.p12").getPath();
        KeyPair made = UaCertificateManager.createSelfSignedCertificate(p12, "Client", "secret");
        assertSame(made, UaCertificateManager.getCertificateFromKeystore(p12, "Client", "secret"));
        List<KeyPair> all = UaCertificateManager.getAllCertificateFromKeystore(p12, "client.p12", "secret");
        assertEquals(1, all.size());
        assertSame(made, all.get(0));
    }
}
