/*
 * Connects to the server started by StandInSession with Basic256Sha256 sign-and-encrypt, a user
 * name and password, and a file-based certificate validator, and checks both acceptance and
 * refusal. One client identity is created in start and shared by both tests. Each validator gets
 * fresh PKI directories under target, named with System.nanoTime, so no trust decision carries
 * over between validators or runs. secureClient only configures a client, and each test calls
 * connect itself.
 */
package com.galbevo.ua.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galbevo.ua.ApplicationIdentity;
import com.galbevo.ua.PkiFileBasedCertificateValidator;
import com.galbevo.ua.PkiFileBasedCertificateValidator.CertificateCheck;
import com.galbevo.ua.PkiFileBasedCertificateValidator.ValidationResult;
import com.galbevo.ua.SessionActivationException;
import com.galbevo.ua.UserIdentity;

import java.io.File;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.core.ApplicationDescription;
import org.opcfoundation.ua.core.ApplicationType;
import org.opcfoundation.ua.core.MessageSecurityMode;
import org.opcfoundation.ua.transport.security.SecurityMode;
import org.opcfoundation.ua.transport.security.SecurityPolicy;

/** A connection signed and encrypted with Basic256Sha256, a user name and password, and both certificates checked. */
public class SecureConnectionTest {
	private static final SecurityMode SIGN_AND_ENCRYPT = new SecurityMode(SecurityPolicy.BASIC256SHA256,
			MessageSecurityMode.SignAndEncrypt);

	private static StandInSession standIn;
	private static ApplicationIdentity identity;

	@Rule
	public Timeout timeout = Timeout.seconds(60);

	@BeforeClass
	public static void start() throws Exception {
		standIn = new StandInSession();
		final ApplicationDescription description = new ApplicationDescription();
		description.setApplicationName(new LocalizedText("SecureTest", "en"));
		description.setApplicationUri("urn:localhost:SecureTest");
		description.setApplicationType(ApplicationType.Client);
		// A directory named with System.nanoTime gives each run its own place for the identity's
		// certificate.
		identity = ApplicationIdentity.loadOrCreateCertificate(description, "Parts", "secret",
				new File("target/secure-" + System.nanoTime()), true);
	}

	@AfterClass
	public static void stop() throws Exception {
		standIn.stop(null);
	}

	/**
	 * Builds a client without connecting it, using the shared identity, the given validator,
	 * sign-and-encrypt, and the user operator with the given password.
	 */
	private static UaClient secureClient(PkiFileBasedCertificateValidator validator, String password) throws Exception {
		final UaClient client = new UaClient(standIn.url);
		client.setApplicationIdentity(identity);
		client.setCertificateValidator(validator);
		client.setSecurityMode(SIGN_AND_ENCRYPT);
		client.setUserIdentity(new UserIdentity("operator", password));
		return client;
	}

	@Test
	public void connectsSignedAndEncryptedWithAUserNameAndPassword() throws Exception {
		final PkiFileBasedCertificateValidator validator = new PkiFileBasedCertificateValidator(
				"target/secure-pki-" + System.nanoTime());
		// A list that can be added to from any thread records the checks handed to the listener,
		// in call order.
		final List<EnumSet<CertificateCheck>> seen = new CopyOnWriteArrayList<EnumSet<CertificateCheck>>();
		// The listener receives the certificate, its description and the set of checks it passed;
		// AcceptPermanently stores the certificate in the trusted directory.
		validator.setValidationListener((cert, description, checks) -> {
			seen.add(checks);
			return ValidationResult.AcceptPermanently;
		});
		final UaClient client = secureClient(validator, "operator-pw");
		client.connect();
		try {
			assertTrue(client.isConnected());
			// The endpoint the client chose uses SignAndEncrypt.
			assertEquals(MessageSecurityMode.SignAndEncrypt, client.getEndpoint().getSecurityMode());
			final int ns = client.getNamespaceTable().getIndex(StandInSession.DEMO_NAMESPACE);
			assertTrue(client.readValue(new NodeId(ns, "Demo.Counter")).getStatusCode().isGood());
		} finally {
			client.disconnect();
		}
		// the server's certificate passed every check but trust, and was accepted permanently
		assertEquals(EnumSet.of(CertificateCheck.Signature, CertificateCheck.SelfSigned, CertificateCheck.Validity,
				CertificateCheck.Uri, CertificateCheck.UriValid), seen.get(0));
		// The permanent acceptance left one file in the validator's trusted directory.
		assertEquals(1, validator.getTrustedDir().listFiles().length);

		// now trusted, it passes the validator's own rules
		validator.setValidationListener(null);
		// A second client with the same validator and no listener must connect, relying on the
		// stored certificate.
		final UaClient again = secureClient(validator, "operator-pw");
		again.connect();
		assertTrue(again.isConnected());
		again.disconnect();
	}

	@Test
	public void aWrongPasswordOrAnUntrustedServerIsRefused() throws Exception {
		final PkiFileBasedCertificateValidator trusting = new PkiFileBasedCertificateValidator(
				"target/secure-pki-" + System.nanoTime());
		// AcceptOnce lets the server certificate through, so the failure that follows comes from
		// the password alone.
		trusting.setValidationListener((cert, description, checks) -> ValidationResult.AcceptOnce);
		try {
			secureClient(trusting, "wrong").connect();
			fail("connected with a wrong password");
		} catch (final SessionActivationException e) {
			// Session activation fails with a bad service result.
			assertTrue(e.getServiceResult().isBad());
		}

		// no listener, and the server's certificate is in no trust list
		final PkiFileBasedCertificateValidator strict = new PkiFileBasedCertificateValidator(
				"target/secure-pki-" + System.nanoTime());
		// This validator has no listener set.
		final UaClient client = secureClient(strict, "operator-pw");
		try {
			client.connect();
			fail("connected to an untrusted server");
		} catch (final ConnectException e) {
			// A refused certificate leaves the client disconnected and puts the certificate in the
			// rejected directory.
			assertFalse(client.isConnected());
		}
		assertEquals(1, strict.getRejectedDir().listFiles().length);
	}
}
