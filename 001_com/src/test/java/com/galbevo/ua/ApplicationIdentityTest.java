/*
 * Tests the application identity, working in a fresh directory under target. It creates a
 * certificate and key, then calls loadOrCreateCertificate again to check that the same files are
 * reused. A negative validity in days makes an already expired certificate, which the next call
 * must renew with the same key. A third test puts the key in a password-protected store and checks
 * that a wrong key password fails rather than replacing the entry.
 */
package com.galbevo.ua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.security.cert.X509Certificate;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.core.ApplicationDescription;
import org.opcfoundation.ua.core.ApplicationType;

/** The application's certificate and key: made once, loaded after, renewed once expired. */
public class ApplicationIdentityTest {
	@Rule
	public Timeout timeout = Timeout.seconds(60);

	/**
	 * The nanoTime suffix gives each test instance its own directory, so certificates left by
	 * other tests or runs are not picked up.
	 */
	private final File directory = new File("target/identity-" + System.nanoTime());

	@After
	public void restoreDays() {
		// The default validity is static state. Resetting it after every test keeps a test that
		// set it to -1 from making expired certificates in the next one.
		ApplicationIdentity.setDefaultCertificateDays(365);
	}

	private ApplicationIdentity loadOrCreate() throws Exception {
		final ApplicationDescription description = new ApplicationDescription();
		description.setApplicationName(new LocalizedText("IdentityTest", "en"));
		description.setApplicationUri("urn:localhost:IdentityTest");
		description.setApplicationType(ApplicationType.Client);
		return ApplicationIdentity.loadOrCreateCertificate(description, "Parts", "secret", directory, true);
	}

	@Test
	public void makesTheCertificateOnceAndLoadsItAfter() throws Exception {
		final ApplicationIdentity created = loadOrCreate();
		assertTrue(new File(directory, "IdentityTest.der").isFile());
		assertTrue(new File(directory, "IdentityTest.pem").isFile());
		final String uri = created.getApplicationDescription().getApplicationUri();
		// The description's URI contains localhost, but the created identity's URI must not. It
		// must also equal the URI that the certificate itself carries.
		assertFalse(uri, uri.contains("localhost"));
		assertEquals(uri, PkiFileBasedCertificateValidator.getApplicationUriOfCertificate(created.getCertificate()));

		final ApplicationIdentity loaded = loadOrCreate();
		assertEquals(created.getCertificate(), loaded.getCertificate());
		assertEquals(created.getKeys().getPrivateKey().getPrivateKey(), loaded.getKeys().getPrivateKey().getPrivateKey());
	}

	@Test
	public void renewsAnExpiredCertificateWithTheSameKey() throws Exception {
		ApplicationIdentity.setDefaultCertificateDays(-1);
		final ApplicationIdentity expired = loadOrCreate();
		ApplicationIdentity.setDefaultCertificateDays(365);

		final ApplicationIdentity renewed = loadOrCreate();
		final X509Certificate certificate = renewed.getCertificate().getCertificate();
		certificate.checkValidity();
		assertNotEquals(expired.getCertificate(), renewed.getCertificate());
		// Equal public keys show that the renewal reused the existing key pair. The last check
		// shows that later loads return the renewed certificate.
		assertEquals(expired.getCertificate().getCertificate().getPublicKey(), certificate.getPublicKey());
		assertEquals(renewed.getCertificate(), loadOrCreate().getCertificate());
	}

	@Test
	public void aKeyInAProtectedStoreIsNotReplacedWhenItCannotBeRead() throws Exception {
		final ApplicationDescription description = new ApplicationDescription();
		description.setApplicationName(new LocalizedText("StoreTest", "en"));
		description.setApplicationUri("urn:localhost:StoreTest");
		directory.mkdirs();
		final String store = new File(directory, "keys.p12").getPath();
		final ApplicationIdentity created = ApplicationIdentity.loadOrCreateFromProtectedStore(description, "Parts", "key-pw", store, "store-pw");
		try {
			ApplicationIdentity.loadOrCreateFromProtectedStore(description, "Parts", "wrong-pw", store, "store-pw");
			fail("a wrong key password was taken");
		} catch (final SecureIdentityException expected) {
		}
		assertEquals(created.getCertificate(), ApplicationIdentity.loadOrCreateFromProtectedStore(description, "Parts", "key-pw", store, "store-pw").getCertificate());
	}
}
