package com.galbevo.ua;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.util.Objects;

import org.opcfoundation.ua.transport.security.Cert;
import org.opcfoundation.ua.transport.security.KeyPair;
import org.opcfoundation.ua.transport.security.PrivKey;

/**
 * A certificate with its private key (the key may be missing when the
 * identity is that of a peer).
 */
public class SecureIdentity {
	/**
	 * Checks that the Java security providers offer the RSA keys and X.509
	 * certificates that the identities need.
	 */
	public static void checkProvider() {
		try {
			KeyFactory.getInstance("RSA");
			CertificateFactory.getInstance("X.509");
		} catch (final GeneralSecurityException e) {
			throw new IllegalStateException("No security provider for RSA and X.509", e);
		}
	}

	private Cert certificate;
	private PrivKey privateKey;

	public SecureIdentity() {
	}

	public SecureIdentity(Cert certificate, PrivKey privateKey) {
		this.certificate = certificate;
		this.privateKey = privateKey;
	}

	/**
	 * Reads the certificate (DER) and its private key (PEM) from the given
	 * files.
	 */
	public SecureIdentity(File certificateFile, File privateKeyFile,
			String privateKeyPassword) throws IOException, SecureIdentityException {
		checkProvider();
		try {
			certificate = Cert.load(certificateFile);
			privateKey = PrivKey.load(privateKeyFile, privateKeyPassword);
		} catch (final GeneralSecurityException e) {
			throw new SecureIdentityException("Cannot load the certificate or key", e);
		}
	}

	/**
	 * Reads the certificate from the given file, or from the key store entry
	 * certLabel when the file is null, and the private key from the key store
	 * entry privateKeyLabel.
	 */
	public SecureIdentity(File certificateFile, String certLabel,
			String privateKeyLabel, String keyStoreFile, String keystorePassword)
			throws IOException, SecureIdentityException {
		checkProvider();
		try (InputStream in = new FileInputStream(keyStoreFile)) {
			final KeyStore ks = KeyStore.getInstance("PKCS12");
			final char[] password = keystorePassword == null ? null : keystorePassword.toCharArray();
			ks.load(in, password);
			certificate = certificateFile != null ? Cert.load(certificateFile)
					: new Cert((X509Certificate) ks.getCertificate(certLabel));
			privateKey = new PrivKey((RSAPrivateKey) ks.getKey(privateKeyLabel, password));
		} catch (final GeneralSecurityException e) {
			throw new SecureIdentityException("Cannot load the identity from " + keyStoreFile, e);
		}
	}

	/**
	 * Reads the certificate (DER) and its private key (PEM) from the given
	 * file URLs.
	 */
	public SecureIdentity(URL certificateUrl, URL privateKeyUrl,
			String privateKeyPassword) throws IOException, SecureIdentityException {
		this(toFile(certificateUrl), toFile(privateKeyUrl), privateKeyPassword);
	}

	private static File toFile(URL url) throws IOException {
		try {
			return new File(url.toURI());
		} catch (final URISyntaxException | IllegalArgumentException e) {
			throw new IOException("Not a file: " + url, e);
		}
	}

	public Cert getCertificate() {
		return certificate;
	}

	public KeyPair getKeys() {
		return new KeyPair(certificate, privateKey);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof SecureIdentity)) {
			return false;
		}
		final SecureIdentity other = (SecureIdentity) obj;
		return Objects.equals(certificate, other.certificate)
				&& Objects.equals(privateKey, other.privateKey);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(certificate);
	}
}
