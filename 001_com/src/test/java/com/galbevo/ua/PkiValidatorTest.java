/*
 * Tests the file-based certificate validator, giving each test a fresh directory and sharing one
 * self-signed peer identity. An unknown certificate is refused as untrusted and stored in the
 * rejected directory; moving that file into certs makes it pass. A listener that accepts
 * permanently stores the certificate in certs. A revoked certificate is refused even when it is in
 * certs and the listener accepts it, and it is not left in certs.
 */
package com.galbevo.ua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galbevo.ua.PkiFileBasedCertificateValidator.CertificateCheck;
import com.galbevo.ua.PkiFileBasedCertificateValidator.ValidationResult;

import java.io.File;
import java.util.EnumSet;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.core.ApplicationDescription;
import org.opcfoundation.ua.core.StatusCodes;
import org.opcfoundation.ua.transport.security.Cert;

/** The file-based PKI: unknown certificates are rejected into rejected/, trusted ones pass, revoked ones never. */
public class PkiValidatorTest {
	@Rule
	public Timeout timeout = Timeout.seconds(60);

	/**
	 * Created once before all tests and shared; each test validates it against its own empty
	 * directory.
	 */
	private static ApplicationIdentity peer;

	@BeforeClass
	public static void makePeer() throws Exception {
		final ApplicationDescription description = new ApplicationDescription();
		description.setApplicationName(new LocalizedText("Peer", "en"));
		description.setApplicationUri("urn:peer-host:Peer");
		peer = ApplicationIdentity.createCertificate(description, "Parts");
	}

	private static PkiFileBasedCertificateValidator newValidator() {
		return new PkiFileBasedCertificateValidator("target/pki-" + System.nanoTime());
	}

	/**
	 * Returns the file in dir whose loaded certificate equals cert, skipping files that do not
	 * parse. It returns null when none matches, so callers test presence by null.
	 */
	private static File stored(File dir, Cert cert) {
		final File[] files = dir.listFiles();
		for (final File f : files) {
			try {
				if (Cert.load(f).equals(cert)) {
					return f;
				}
			} catch (final Exception e) {
				// not a certificate
			}
		}
		return null;
	}

	@Test
	public void rejectsAnUnknownCertificateIntoRejectedAndTrustsOneInCerts() throws Exception {
		final PkiFileBasedCertificateValidator validator = newValidator();
		assertEquals(StatusCodes.Bad_CertificateUntrusted, validator.validateCertificate(peer).getValue());
		final File rejected = stored(validator.getRejectedDir(), peer.getCertificate());
		assertTrue("not in rejected", rejected != null);

		// the operator moves it to certs
		assertTrue(rejected.renameTo(new File(validator.getTrustedDir(), rejected.getName())));
		// After the move the same certificate is good, and no copy remains in the rejected
		// directory.
		assertEquals(StatusCode.GOOD, validator.validateCertificate(peer));
		assertTrue(stored(validator.getRejectedDir(), peer.getCertificate()) == null);
	}

	@Test
	public void trustsACertificateItsListenerAccepts() throws Exception {
		final PkiFileBasedCertificateValidator validator = newValidator();
		final EnumSet<CertificateCheck> passed = EnumSet.noneOf(CertificateCheck.class);
		validator.setValidationListener((cert, description, checks) -> {
			passed.addAll(checks);
			return ValidationResult.AcceptPermanently;
		});
		assertEquals(StatusCode.GOOD, validator.validateCertificate(peer));
		// The listener receives the checks that passed. Trusted is absent because the certificate
		// was not in certs when it was first validated.
		assertTrue(passed.toString(), passed.containsAll(EnumSet.of(CertificateCheck.Validity,
				CertificateCheck.Signature, CertificateCheck.SelfSigned, CertificateCheck.Uri)));
		assertFalse(passed.contains(CertificateCheck.Trusted));
		assertTrue("not in certs", stored(validator.getTrustedDir(), peer.getCertificate()) != null);

		validator.setValidationListener(null);
		// With the listener removed, the certificate passes on its place in certs alone, whether
		// or not its application description is given.
		assertEquals(StatusCode.GOOD, validator.validateCertificate(peer));
		// without a description there is no URI to compare
		assertEquals(StatusCode.GOOD, validator.validateCertificate(peer.getCertificate()));
		validator.setValidationListener((cert, description, checks) -> ValidationResult.Reject);
		// A listener answering Reject makes validation fail as untrusted, even after the
		// certificate has been stored in certs.
		assertEquals(StatusCodes.Bad_CertificateUntrusted, validator.validateCertificate(peer).getValue());
	}

	@Test
	public void refusesARevokedCertificate() throws Exception {
		final PkiFileBasedCertificateValidator validator = newValidator();
		validator.addTrustedCertificate(peer.getCertificate());
		validator.addRevokedCertificate(peer.getCertificate());
		validator.setValidationListener((cert, description, checks) -> ValidationResult.AcceptPermanently);
		// Revocation wins over both the certs entry and an accepting listener.
		assertEquals(StatusCodes.Bad_CertificateRevoked, validator.validateCertificate(peer).getValue());
		assertTrue(stored(validator.getTrustedDir(), peer.getCertificate()) == null);
	}
}
