package com.galbevo.ua;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateParsingException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;
import org.opcfoundation.ua.core.ApplicationDescription;
import org.opcfoundation.ua.core.SignedSoftwareCertificate;
import org.opcfoundation.ua.transport.security.Cert;
import org.opcfoundation.ua.transport.security.KeyPair;
import org.opcfoundation.ua.transport.security.PrivKey;
import org.opcfoundation.ua.utils.CertificateUtils;

/**
 * Represents the identity of an OPC UA Application (Client or Server)
 *
 * @see SecureIdentity
 * @see ApplicationDescription
 */
public class ApplicationIdentity extends SecureIdentity {
	/**
	 * Validity in days for every certificate created or renewed here. It is static, so
	 * setDefaultCertificateDays changes it for all later calls in the process.
	 */
	private static int defaultCertificateDays = 365;

	private static Logger logger = Logger.getLogger(ApplicationIdentity.class);

	/**
	 * Creates a new certificate for the given application, and returns its
	 * identity.
	 *
	 * @param applicationDescription
	 * @param organisation
	 * @param domainNames
	 *            DNS names to add as Subject Alternate Names to the certificate
	 * @return Identity of the new certificate.
	 * @throws SecureIdentityException
	 *             in case of an error.
	 */
	public static ApplicationIdentity createCertificate(
			ApplicationDescription applicationDescription, String organisation,
			String... domainNames) throws SecureIdentityException {
		// This must run first: createKeyPair rejects any ApplicationUri that still contains
		// "localhost" with an IllegalArgumentException.
		replaceLocalhostInApplicationUri(applicationDescription);
		ApplicationIdentity ai = ApplicationIdentity.createCertificate(
				applicationDescription.getApplicationName().getText(), organisation,
				applicationDescription.getApplicationUri(), domainNames);
		// The description passed in is kept, with its ApplicationUri already rewritten by the
		// replacement above.
		ai.setApplicationDescription(applicationDescription);
		return ai;
	}

	/**
	 * Creates a new certificate for the given application, and returns its
	 * identity.
	 *
	 * @param applicationName
	 * @param organisation
	 * @param applicationUri
	 * @param domainNames
	 * @return Identity of the new certificate.
	 * @throws SecureIdentityException
	 *             in case of an error.
	 */
	public static ApplicationIdentity createCertificate(String applicationName,
			String organisation, String applicationUri, String... domainNames)
			throws SecureIdentityException {
		// The organisation is used in the certificate and also stored on the identity, so
		// getOrganisation returns it.
		final KeyPair keys = createKeyPair(applicationName, organisation,
				defaultCertificateDays, applicationUri, domainNames);
		final ApplicationIdentity id = new ApplicationIdentity(keys.getCertificate(),
				keys.getPrivateKey());
		id.setOrganisation(organisation);
		return id;
	}

	/**
	 * Creates a new Key Pair with Certificate for the given data (using
	 * CertificateUtils)
	 *
	 * @param applicationName
	 * @param organisation
	 * @param days
	 * @param applicationUri
	 * @param domainNames
	 * @return The new key pair.
	 * @throws SecureIdentityException
	 * @see {@link CertificateUtils#createApplicationInstanceCertificate(String, String, String, int, String...)}
	 */
	public static KeyPair createKeyPair(String applicationName, String organisation,
			int days, String applicationUri, String... domainNames)
			throws SecureIdentityException {
		// The check is case-sensitive and looks for "localhost" anywhere in the URI. The exception
		// is thrown before the try block, so it is not wrapped in SecureIdentityException.
		if (applicationUri != null && applicationUri.contains("localhost")) {
			throw new IllegalArgumentException(
					"ApplicationURI should not contain 'localhost'.");
		}
		try {
			final KeyPair keys = CertificateUtils.createApplicationInstanceCertificate(
					applicationName, organisation, applicationUri, days, domainNames);
			logger.info("Created a new Certificate: "
					+ keys.getCertificate().getCertificate().getSubjectX500Principal()
							.toString() + "; ApplicationURI=" + applicationUri
					+ " KeySize=" + CertificateUtils.getKeySize());
			return keys;
		} catch (final Exception e) {
			throw new SecureIdentityException(
					"Cannot create certificate for application " + applicationName, e);
		}
	}

	public static int getDefaultCertificateDays() {
		return defaultCertificateDays;
	}

	/**
	 * Reads the Certificate and its private key from the given files. If they do
	 * not exist, or if the certificate has expired, then a new certificate and
	 * the key are created and the files updated.
	 *
	 * @param applicationDescription
	 * @param organisation
	 * @param privateKeyPassword
	 *            Password to be used for generating new certificates and saving
	 *            the keys, and to read the private key. Note that if the private
	 *            key file is in PEM format, a valid password may be required, but
	 *            it is not ignored.
	 * @param directory
	 * @param renewIfExpired
	 *            True to automatically renew the certificate if it has expired.
	 * @param domainNames
	 *            DNS names to add as Subject Alternate Names to the certificate
	 * @return
	 * @throws IOException
	 * @throws SecureIdentityException
	 */
	public static ApplicationIdentity loadOrCreateCertificate(
			ApplicationDescription applicationDescription, String organisation,
			String privateKeyPassword, File directory, boolean renewIfExpired,
			String... domainNames) throws SecureIdentityException, IOException {
		replaceLocalhostInApplicationUri(applicationDescription);
		final ApplicationIdentity ai = ApplicationIdentity.loadOrCreateCertificate(
				applicationDescription.getApplicationName().getText(), organisation,
				privateKeyPassword, directory, renewIfExpired,
				applicationDescription.getApplicationUri(), domainNames);
		ai.setApplicationDescription(applicationDescription);
		return ai;
	}

	/**
	 * Reads the Certificate and its private key from the given files. If they do
	 * not exist, or if the certificate has expired, then a new certificate and
	 * the key are created and the files updated.
	 *
	 * @param applicationName
	 * @param organisation
	 * @param certificateFile
	 * @param privateKeyFile
	 * @param privateKeyPassword
	 *            Password to be used for generating new certificates and saving
	 *            the keys, and to read the private key. Note that if the private
	 *            key file is in PEM format, a valid password may be required, but
	 *            it is not ignored.
	 * @param renewIfExpired
	 *            True to automatically renew the certificate if it has expired.
	 * @param applicationUri
	 * @param domainNames
	 * @return
	 * @throws IOException
	 * @throws SecureIdentityException
	 *             is thrown if the certificate cannot be loaded from the given
	 *             file, or it has expired, and renewIfExpired is false.
	 */
	public static ApplicationIdentity loadOrCreateCertificate(String applicationName,
			String organisation, File certificateFile, File privateKeyFile,
			String privateKeyPassword, boolean renewIfExpired, String applicationUri,
			String... domainNames) throws SecureIdentityException, IOException {
		// This stays null unless both files existed and were read. The validity check and the
		// choice between renewing and creating both depend on it.
		ApplicationIdentity id = null;
		boolean generateNewCertificate = false;
		// if the key was read from a PKCS12 key store, a new key is saved in the same format
		boolean isKeyStore = false;
		// If paths are given, and can be found, load the certificate
		if (certificateFile.exists() && privateKeyFile.exists()) {
			// A new certificate and key are generated, and both files overwritten, when either
			// file is missing, not only when both are.
			logger.info(
					"Reading application certificate from " + certificateFile.getAbsolutePath());
			// Load Certificate from File
			checkProvider();
			Cert certificate;
			try {
				certificate = Cert.load(certificateFile);
			} catch (final CertificateException e) {
				throw new SecureIdentityException("Cannot load certificate", e);
			}

			logger.info("Reading private key from keystore " + privateKeyFile.getAbsolutePath());
			// Load Private key from File
			PrivKey privateKey;
			try {
				try {
					privateKey = PrivKey.load(privateKeyFile, privateKeyPassword);
					logger.debug("Read private key in PEM format");
				} catch (final IOException ex) {
					logger.debug(ex);
					// A password-related failure stops here. Trying the DER or PKCS12 readers with
					// the same file would only hide the real cause.
					if (ex.getMessage().contains("password")) {
						throw new SecureIdentityException(
								"Private key cannot be loaded from file " + privateKeyFile, ex);
					}
					// Try to load as a binary DER file
					try {
						privateKey = PrivKey.load(privateKeyFile);
						logger.debug("Read private key in binary format");
					} catch (final Exception ex2) {
						logger.debug(ex2);
						// A PKCS12 store cannot be opened without a password, so a null or empty
						// password ends the search after the DER attempt.
						if (privateKeyPassword == null || privateKeyPassword.isEmpty()) {
							throw new SecureIdentityException(
									"Private key cannot be loaded (without a password) from file "
											+ privateKeyFile,
									ex2);
						}
						// Load as PFX file
						privateKey = PrivKey.loadFromKeyStore(privateKeyFile,
								privateKeyPassword);
						logger.debug("Read private key in PKCS12 format");
						// This makes a renewed key be written back as PKCS12 to the same file, so
						// the file keeps its format.
						isKeyStore = true;
					}
				}
			} catch (final UnrecoverableKeyException e) {
				throw new SecureIdentityException(
						"Private key cannot be loaded from file " + privateKeyFile, e);
			} catch (final NoSuchAlgorithmException e) {
				throw new SecureIdentityException(
						"Private key cannot be loaded from file " + privateKeyFile, e);
			} catch (final KeyStoreException e) {
				throw new SecureIdentityException(
						"Private key cannot be loaded from file " + privateKeyFile, e);
			} catch (final CertificateException e) {
				throw new SecureIdentityException(
						"Private key cannot be loaded from file " + privateKeyFile, e);
			}
			// Loaded certificate and the private key
			id = new ApplicationIdentity(certificate, privateKey);
		} else {
			logger.debug("Application certificate or private key not found");
			generateNewCertificate = true;
		}

		// CertificateExpiredException must be caught before CertificateException, its supertype. A
		// not-yet-valid certificate falls into the second catch and is reported as unloadable, not
		// renewed.
		if (id != null) {
			try {
				id.getCertificate().getCertificate().checkValidity();
			} catch (final CertificateExpiredException e) {
				logger.info("Certificate expired.");
				if (!renewIfExpired) {
					throw new SecureIdentityException("Certificate expired", e);
				}
				generateNewCertificate = true;
			} catch (final CertificateException e) {
				throw new SecureIdentityException(
						"Certificate cannot be loaded from file " + certificateFile, e);
			}
		}

		if (generateNewCertificate) {
			// Create a new key & certificate
			logger.info("Creating a new application certificate & private key");
			// The parent directories are created so that the saves below can succeed for paths
			// that do not exist yet. The result of mkdirs is not checked.
			makeParentDirectories(certificateFile);
			makeParentDirectories(privateKeyFile);
			KeyPair keyPair;
			// A loaded but expired identity is renewed from its existing key pair. Without loaded
			// files, a fresh pair is created instead.
			if (id != null) {
				try {
					keyPair = CertificateUtils.renewApplicationInstanceCertificate(
							applicationName, organisation, applicationUri,
							defaultCertificateDays, id.getKeys(), domainNames);
				} catch (final InvalidKeyException e) {
					throw new SecureIdentityException(
							"Failed to renew the application instance certificate", e);
				} catch (final IllegalStateException e) {
					throw new SecureIdentityException(
							"Failed to renew the application instance certificate", e);
				} catch (final SignatureException e) {
					throw new SecureIdentityException(
							"Failed to renew the application instance certificate", e);
				} catch (final CertificateEncodingException e) {
					throw new SecureIdentityException(
							"Failed to renew the application instance certificate", e);
				} catch (final CertificateParsingException e) {
					throw new SecureIdentityException(
							"Failed to renew the application instance certificate", e);
				} catch (final InvalidKeySpecException e) {
					throw new SecureIdentityException(
							"Failed to renew the application instance certificate", e);
				} catch (final NoSuchAlgorithmException e) {
					throw new SecureIdentityException(
							"Failed to renew the application instance certificate", e);
				} catch (final NoSuchProviderException e) {
					throw new SecureIdentityException(
							"Failed to renew the application instance certificate", e);
				}

			} else {
				keyPair = createKeyPair(applicationName, organisation,
						defaultCertificateDays, applicationUri, domainNames);
			}
			final Cert newCert = keyPair.getCertificate();
			final PrivKey newKey = keyPair.getPrivateKey();
			// The returned identity is the new one, and the expired identity is discarded.
			id = new ApplicationIdentity(newCert, newKey);
			// Save the new certificate and the private key to their files
			// for later loading
			newCert.save(certificateFile);
			if (isKeyStore) {
				try {
					// The same password protects both the key store and the key entry.
					newKey.saveToKeyStore(newCert, privateKeyFile, privateKeyPassword,
							privateKeyPassword, "PKCS12");
				} catch (final KeyStoreException e) {
					throw new SecureIdentityException(
							"Cannot save the private key to file " + privateKeyFile, e);
				} catch (final NoSuchProviderException e) {
					throw new SecureIdentityException(
							"Cannot save the private key to file " + privateKeyFile, e);
				} catch (final NoSuchAlgorithmException e) {
					throw new SecureIdentityException(
							"Cannot save the private key to file " + privateKeyFile, e);
				} catch (final CertificateException e) {
					throw new SecureIdentityException(
							"Cannot save the private key to file " + privateKeyFile, e);
				}
			} else {
				// PEM/DER save path. This is used for .pem and .key files, and for new files when
				// none existed.
				newKey.save(privateKeyFile, privateKeyPassword);
			}
		}
		return id;
	}

	/**
	 * Reads the application certificate and the private key from the given
	 * directory, or creates them, if they do not yet exist. Otherwise the
	 * certificate is renewed, if it has expired, and renewIfExpired is true.
	 *
	 * @param applicationName
	 *            - used as the certificate file name within the given directory
	 *            along .der and .pem extensions
	 * @param organisation
	 * @param privateKeyPassword
	 *            Password to be used for generating new certificates and saving
	 *            the keys, and to read the private key. Note that if the private
	 *            key file is in PEM format, a valid password may be required, but
	 *            it is not ignored.
	 * @param directory
	 * @param renewIfExpired
	 *            True to automatically renew the certificate if it has expired.
	 * @param applicationUri
	 * @param domainNames
	 * @return
	 * @throws IOException
	 * @throws SecureIdentityException
	 */
	public static ApplicationIdentity loadOrCreateCertificate(String applicationName,
			String organisation, String privateKeyPassword, File directory,
			boolean renewIfExpired, String applicationUri, String... domainNames)
			throws SecureIdentityException, IOException {
		// For example, "MyServer" gives MyServer.der for the certificate. The key is looked for as
		// MyServer.pem, then MyServer.pfx, then MyServer.key.
		final File certificateFile = new File(directory, applicationName + ".der");
		// Private key can be in one of the following formats (in the order
		// checked)
		File privateKeyFile = new File(directory, applicationName + ".pem");
		// If none of the candidates exist, the .pem path stays selected. A newly generated key is
		// then saved there in the non-keystore format.
		if (!privateKeyFile.exists()) {
			// Try PFX and KEY format private keys
			for (final String ext : new String[] { ".pfx", ".key" }) {
				final File candidateFile = new File(directory, applicationName + ext);
				if (candidateFile.exists()) {
					privateKeyFile = candidateFile;
					break;
				}
			}
		}

		return loadOrCreateCertificate(applicationName, organisation, certificateFile,
				privateKeyFile, privateKeyPassword, renewIfExpired, applicationUri,
				domainNames);
	}

	public static void setDefaultCertificateDays(int defaultCertificateDays) {
		ApplicationIdentity.defaultCertificateDays = defaultCertificateDays;
	}

	private static void makeParentDirectories(File file) {
		// A bare relative file name has no parent, so there is nothing to create.
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
	}

	/**
	 * Replaces 'localhost' in ApplicationDescription.ApplicationUri with the
	 * automatically discovered host name of the machine.
	 *
	 * @param applicationDescription
	 * @throws NullPointerException
	 *             if ApplicationDescription is null
	 */
	private static void replaceLocalhostInApplicationUri(
			ApplicationDescription applicationDescription) throws NullPointerException {
		// The explicit null check gives a clear message instead of a failure deeper in the calls.
		if (applicationDescription == null) {
			throw new NullPointerException(
					"Cannot set null to ApplicationDescription");
		}
		// Detection in the URI is case-sensitive, while the host-name checks below ignore case.
		if (applicationDescription.getApplicationUri() != null
				&& applicationDescription.getApplicationUri().contains("localhost")) {
			try {
				final String hostName = InetAddress.getLocalHost().getHostName();
				final String canonicalHostName = InetAddress.getLocalHost()
						.getCanonicalHostName();
				final String ipAddress = InetAddress.getLocalHost().getHostAddress();
				final boolean hostNameContainsLocalhost = hostName.toLowerCase()
						.contains("localhost");
				final boolean canonicalHostNameContainsLocalhost = canonicalHostName
						.toLowerCase().contains("localhost");
				String replaceHostName;
				if (hostNameContainsLocalhost) {
					if (canonicalHostNameContainsLocalhost) {
						replaceHostName = ipAddress;
					} else {
						replaceHostName = canonicalHostName;
					}
				} else {
					// A dotted host name is treated as already fully qualified. A canonical name
					// equal to the IP address adds nothing.
					if (hostName.contains(".") || canonicalHostNameContainsLocalhost
							|| canonicalHostName.equals(ipAddress)) {
						// if hostname is already a fully qualified domain name
						// or canonical hostname has localhost or canonical
						// hostname is same as IP address
						// use just hostname
						replaceHostName = hostName;
					} else {
						replaceHostName = canonicalHostName;
					}

				}
				final String pattern = "localhost";
				final String replacement = replaceHostName;
				final String origApplicationUri = applicationDescription
						.getApplicationUri();
				// replaceAll replaces every occurrence and reads the pattern as a regular
				// expression, which "localhost" matches literally. For example,
				// "urn:localhost:MyServer" becomes "urn:myhost.lan:MyServer".
				final String newApplicationUri = origApplicationUri.replaceAll(pattern,
						replacement);
				// we do not allow to use "localhost" as hostname
				applicationDescription.setApplicationUri(newApplicationUri);
				logger.debug("Replaced localhost in ApplicationUri to get "
						+ newApplicationUri);
			} catch (final UnknownHostException e) {
				// The URI is left unchanged here. Certificate creation will then reject it for
				// still containing localhost.
				logger.warn(
						"Cannot convert localhost to actual host name", e);
			}
		}
	}

	/**
	 * These certificates take part in equals and hashCode, unlike the organisation and the
	 * description.
	 */
	private final List<SignedSoftwareCertificate> softwareCertificates = new ArrayList<>();
	private String organisation;
	/**
	 * The field is never null before a description is set. A setter call with null throws
	 * NullPointerException.
	 */
	private ApplicationDescription applicationDescription = new ApplicationDescription();

	public ApplicationIdentity() {
		super();
	}

	public ApplicationIdentity(Cert certificate, PrivKey privateKey) {
		super(certificate, privateKey);
	}

	public ApplicationIdentity(File caCertURL, File caCrlURL, String caCertPassword)
			throws IOException, SecureIdentityException {
		super(caCertURL, caCrlURL, caCertPassword);
	}

	public ApplicationIdentity(File caCertURL, String certLabel, String privateKeyLabel,
			String keyStoreFile, String keystorePassword) throws IOException,
					SecureIdentityException {
		super(caCertURL, certLabel, privateKeyLabel, keyStoreFile, keystorePassword);
	}

	public ApplicationIdentity(URL caCertURL, URL caCrlURL, String caCertPassword)
			throws IOException, SecureIdentityException {
		super(caCertURL, caCrlURL, caCertPassword);
	}

	/**
	 * @param softwareCertificates
	 */
	public void addSoftwareCertificates(
			SignedSoftwareCertificate[] softwareCertificates) {
		// A null array is ignored. Entries are appended without removing duplicates.
		if (softwareCertificates != null) {
			this.softwareCertificates.addAll(Arrays.asList(softwareCertificates));
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// The superclass comparison runs before the class check, so it must handle objects of
		// other types.
		if (!super.equals(obj)) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final ApplicationIdentity other = (ApplicationIdentity) obj;
		if (softwareCertificates == null) {
			if (other.softwareCertificates != null) {
				return false;
			}
		} else if (!softwareCertificates.equals(other.softwareCertificates)) {
			return false;
		}
		return true;
	}

	public ApplicationDescription getApplicationDescription() {
		return applicationDescription;
	}

	public String getOrganisation() {
		return organisation;
	}

	public SignedSoftwareCertificate[] getSoftwareCertificates() {
		// The caller receives a new array, so changing it does not affect the stored list.
		return softwareCertificates.toArray(
				new SignedSoftwareCertificate[softwareCertificates.size()]);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Uses the same fields as equals, keeping equal identities' hash codes equal.
		result = prime * result + (softwareCertificates == null ? 0
				: softwareCertificates.hashCode());
		return result;
	}

	/**
	 * Loads the key pair of the application from the protected key store, or
	 * creates a new one and saves it to the store, if it cannot be loaded.
	 *
	 * @throws SecureIdentityException
	 * @throws IOException
	 *
	 */
	protected static ApplicationIdentity loadOrCreateFromProtectedStore(
			ApplicationDescription applicationDescription, String organisation,
			String privateKeyPassword, String storePath, String storePassword,
			String... domainNames) throws IOException, SecureIdentityException {
		replaceLocalhostInApplicationUri(applicationDescription);
		final String applicationName = applicationDescription.getApplicationName()
				.getText();

		KeyPair keyPair;
		// A missing store or entry leads to a new key pair being created and saved under the
		// application name. An existing store that cannot be read, or a wrong key password, is an error.
		try {
			keyPair = CertificateUtils.loadKeyPairFromProtectedStore(storePath,
					applicationName, storePassword, privateKeyPassword);
		} catch (final Exception e) {
			if (e instanceof UnrecoverableKeyException || (e instanceof IOException
					&& storePath != null && new File(storePath).exists())) {
				throw new SecureIdentityException(
						"Cannot load key pair from key store " + storePath, e);
			}
			logger.debug("Key pair not loaded from key store " + storePath, e);
			keyPair = createKeyPair(applicationName, organisation, defaultCertificateDays,
					applicationDescription.getApplicationUri(), domainNames);
			try {
				CertificateUtils.saveKeyPairToProtectedStore(keyPair, storePath,
						applicationName, storePassword, privateKeyPassword);
			} catch (final KeyStoreException e2) {
				throw new SecureIdentityException(
						"Cannot save key pair to key store " + storePath, e2);
			} catch (final NoSuchAlgorithmException e2) {
				throw new SecureIdentityException(
						"Cannot save key pair to key store " + storePath, e2);
			} catch (final CertificateException e2) {
				throw new SecureIdentityException(
						"Cannot save key pair to key store " + storePath, e2);
			}
		}
		final ApplicationIdentity ai = new ApplicationIdentity(keyPair.getCertificate(),
				keyPair.getPrivateKey());
		ai.setApplicationDescription(applicationDescription);
		ai.setOrganisation(organisation);
		return ai;
	}

	public void setApplicationDescription(
			ApplicationDescription applicationDescription) {
		// Stored as it is: the factories above rewrite localhost in their own description first,
		// while a peer's description must keep the URI that its certificate holds.
		this.applicationDescription = applicationDescription;
	}

	public void setOrganisation(String organisation) {
		this.organisation = organisation;
	}

}
