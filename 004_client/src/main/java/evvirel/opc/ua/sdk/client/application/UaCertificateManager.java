/*
 * Creates self-signed OPC UA application instance certificates and reads them back, in one of two
 * storage forms chosen by file extension: a DER certificate with its private key in a sibling .pem
 * file, or a PKCS#12 keystore (.p12 or .pfx). The public createSelfSignedCertificate overloads
 * dispatch on the extension to the private creators, which build the certificate through
 * CertificateUtils from the local host name and an application URI of the form
 * urn:host:application. getCertificate reads a DER/PEM pair back, while the keystore readers all
 * load the file through OpentKeyStore. Every method is static; the only shared state is the logger
 * and, during one create overload, the JVM-wide default locale. Most failures reach callers as
 * ServiceResultException.
 */
package evvirel.opc.ua.sdk.client.application;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.transport.security.Cert;
import org.opcfoundation.ua.transport.security.KeyPair;
import org.opcfoundation.ua.transport.security.PrivKey;
import org.opcfoundation.ua.utils.CertificateUtils;
import org.opcfoundation.ua.utils.CryptoUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * this class manage the KeyPair for OPC UA
 */
public class UaCertificateManager {
	/**
	 * Shared by all the static methods; exceptions are logged here at debug level just before they
	 * are wrapped and rethrown.
	 */
	private static Logger logger = LoggerFactory.getLogger(UaCertificateManager.class);

	/**
	 * Create new self signed certificate in the given location with given or
	 * default attributes. Supported are *.der, *.p12 and *.pfx certificates
	 * 
	 * @param certificateFile full path ant filname of the certificate
	 * @param applicationName applicatin name
	 * @param certificatePassword
	 * 
	 * @return Keypair containing the certificate and its private key
	 * @throws ServiceResultException
	 */
	public static KeyPair createSelfSignedCertificate(String certificateFile, String applicationName,
			String certificatePassword) throws ServiceResultException {
		KeyPair rt = null;

		try {
			// Forwards the literal 3650 unchanged as the duration argument and a null serial
			// number, so callers of this overload cannot choose either value.
			rt = createSelfSignedCertificate(certificateFile, applicationName, certificatePassword, 3650, null);
		} catch (Exception e) {
			logger.debug(e.getMessage() + " " + e.getStackTrace());
			throw new ServiceResultException(e);
		}
		return rt;

	}

	/**
	 * Create new self signed certificate in the given location with given or
	 * default attributes. Supported are *.der, *.p12 and *.pfx certificates
	 * 
	 * @param fullfileName     full path ant filname of the certificate
	 * @param applicationName  applicatin name
	 * @param password
	 * @param durationMonths
	 * @param serialNumber
	 * 
	 * @return Keypair containing the certificate and its private key
	 * @throws ServiceResultException
	 */
	public static KeyPair createSelfSignedCertificate(String fullfileName, String applicationName, String password,
			int durationMonths, String serialNumber) throws ServiceResultException {
		KeyPair rt = null;

		// The extension test is case-insensitive, so "Client.DER" takes the DER/PEM branch and
		// "Client.PFX" the keystore branch; any other extension, or none, is rejected before any
		// file or directory is touched.
		if (fullfileName.toLowerCase().endsWith(".der")) {
			try {
				rt = createDerCertificate(fullfileName, applicationName, durationMonths, serialNumber, password);
			} catch (Exception e) {
				logger.debug(e.getMessage() + " " + e.getStackTrace());
				throw new ServiceResultException(e);
			}
		} else if (fullfileName.toLowerCase().endsWith(".pfx") || fullfileName.toLowerCase().endsWith(".p12")) {
			try {
				// The single password here both protects the key entry and seals the keystore
				// file, so the file must later be read with the one-password
				// getCertificateFromKeystore.
				rt = createPkcs12Certificate(fullfileName, applicationName, durationMonths, serialNumber, password);
			} catch (Exception e) {
				logger.debug(e.getMessage() + " " + e.getStackTrace());
				throw new ServiceResultException(e);
			}
		} else {
			throw new ServiceResultException(
					"current Certificate format not supported. Please use only *.der, *.p12 or *.pfx certificates");
		}

		return rt;

	}

	/**
	 * Create new self signed certificate in the given location with given or
	 * default attributes. Supported are *.der, *.p12 and *.pfx certificates
	 * 
	 * @param fullfileName     full path ant filname of the certificate
	 * @param applicationName  applicatin name
	 * @param keystorePassword
	 * @param password
	 * @param durationMonths
	 * @param serialNumber
	 * 
	 * @return Keypair containing the certificate and its private key
	 * @throws ServiceResultException
	 */
	public static KeyPair createSelfSignedCertificate(String fullfileName, String applicationName,
			String keystorePassword, String password, int durationMonths, String serialNumber)
					throws ServiceResultException {
		KeyPair rt = null;
		// Captured before the change so the finally block can restore it; Locale.setDefault is
		// process-wide, so other threads also see English until this method returns.
		Locale originalLocale = Locale.getDefault();

		try {
			Locale.setDefault(Locale.ENGLISH);

			if (fullfileName.toLowerCase().endsWith(".der")) {
				try {
					// For DER output, keystorePassword is the one that protects the .pem key file,
					// and the password argument is not used on this branch.
					rt = createDerCertificate(fullfileName, applicationName, durationMonths, serialNumber,
							keystorePassword);
				} catch (Exception e) {
					logger.debug(e.getMessage() + " " + e.getStackTrace());
					throw new ServiceResultException(e);
				}
			} else if (fullfileName.toLowerCase().endsWith(".pfx") || fullfileName.toLowerCase().endsWith(".p12")) {
				try {
					// keystorePassword seals the keystore file and password protects the key
					// entry, so the file must later be read with the two-password
					// getCertificateFromKeystore, passing them in that order.
					rt = createPkcs12CertificateWithKeyPassword(fullfileName, applicationName, durationMonths,
							serialNumber, keystorePassword, password);
				} catch (Exception e) {
					logger.debug(e.getMessage() + " " + e.getStackTrace());
					throw new ServiceResultException(e);
				}
			} else {
				throw new ServiceResultException(
						"current Certificate format not supported. Please use only *.der, *.p12 or *.pfx certificates");
			}
		} finally {
			// Put back the original default locale
			Locale.setDefault(originalLocale);
		}
		return rt;
	}

	/**
	 * Create new der certificate in the given location with given or default
	 * attributes. The private key is saved next to it as *.pem file.
	 * 
	 * @param fullfileName     full path ant filname of the certificate
	 * @param applicationName  applicatin name
	 * @param durationMonths
	 * @param serialNumber
	 * @param password
	 * 
	 * @return keypair containing der certificate and its key file
	 * @throws ServiceResultException
	 */
	private static KeyPair createDerCertificate(String fullfileName, String applicationName, int durationMonths,
			String serialNumber, String password) throws ServiceResultException {
		KeyPair rt = null;

		try {
			File derFile = new File(fullfileName);

			// The path must name a parent directory: for a bare name such as "Client.der",
			// getParent returns null and new File(null) throws NullPointerException, which the
			// catch below wraps.
			File directory = new File(derFile.getParent());
			if (Files.notExists(directory.toPath())) {
				directory.mkdirs();
			}

			// Only the ".der" extension becomes ".pem": "/Certs/Client.der" gives "/Certs/Client.pem".
			// getCertificate derives the key path the same way, so the two stay paired.
			final Path absFilename = Paths.get(fullfileName.replaceFirst("(?i)\\.der$", ".pem"));

			logger.debug("create certificate " + fullfileName);
			File keyFile = absFilename.toFile();

			// The local host name is used twice, in the application URI and as the host-name
			// argument; for host "plc01" and application "Client" the URI becomes
			// "urn:plc01:Client".
			String hostname = InetAddress.getLocalHost().getHostName();

			String applicationUri = "urn:" + hostname + ":" + applicationName;

			// serialNumber is passed through as the second argument without checking, so it may be
			// null, as it is from the three-argument overload.
			rt = CertificateUtils.createApplicationInstanceCertificate(applicationName, serialNumber, applicationUri,
					durationMonths, hostname);

			Cert cert = rt.getCertificate();

			// The certificate is written before the key; if saving the key fails, the .der file is
			// left on disk without its .pem partner.
			cert.save(derFile);

			rt.getPrivateKey().save(keyFile, password);

		} catch (Exception e) {
			throw new ServiceResultException(e);
		}

		return rt;
	}

	/**
	 * Create new *.p12 and *.pfx certificate in the given location with given or
	 * default attributes.
	 * 
	 * @param fullfileName      full path ant filname of the certificate
	 * @param applicationName   applicatin name
	 * @param durationInMonthes
	 * @param certificateAlias
	 * @param certificatePwd
	 * 
	 * @return keypair containing the certificate and its private key
	 * @throws ServiceResultException
	 */
	private static KeyPair createPkcs12Certificate(String fullfileName, String applicationName, int durationInMonthes,
			String certificateAlias, String certificatePwd) throws ServiceResultException {
		KeyPair rt = null;

		try {
			File pkcs12File = new File(fullfileName);

			// As in createDerCertificate, a path with no parent directory gives a null parent and
			// a NullPointerException; here that exception is not among the catches below and
			// passes through to the calling overload.
			File directory = new File(pkcs12File.getParent());
			if (Files.notExists(directory.toPath())) {
				directory.mkdirs();
			}

			logger.debug("create certificate " + directory);

			String hostname = InetAddress.getLocalHost().getHostName();

			String applicationUri = "urn:" + hostname + ":" + applicationName;

			// The same certificate construction as the DER path; only the storage form differs.
			rt = CertificateUtils.createApplicationInstanceCertificate(applicationName, certificateAlias,
					applicationUri, durationInMonthes, hostname);

			X509Certificate x509Cert = rt.getCertificate().getCertificate();

			// Uses the provider named by CryptoUtil rather than the JVM default, so the stored
			// format matches what OpentKeyStore tries first.
			KeyStore keyStore = KeyStore.getInstance("PKCS12", CryptoUtil.getSecurityProviderName());

			// Loading from a null stream initialises an empty keystore; without this call the set
			// and store methods throw KeyStoreException.
			keyStore.load(null, null);
			keyStore.setCertificateEntry(applicationName, x509Cert);
			// Both entries use applicationName as alias, and setKeyEntry replaces the certificate
			// entry stored just above, so the saved file holds one alias, applicationName, with
			// the key and its chain; readers must pass that name as the alias.
			keyStore.setKeyEntry(applicationName, rt.getPrivateKey().getPrivateKey(), certificatePwd.toCharArray(),
					new java.security.cert.Certificate[] { x509Cert, x509Cert });

			logger.debug("start investigate certificate " + directory);
			// Debug-only walk over the aliases just stored; it changes nothing in the keystore.
			Enumeration enumAlias = keyStore.aliases();
			while (enumAlias.hasMoreElements()) {
				String alaisName = (String) enumAlias.nextElement();
				logger.debug("inserting alias name: " + alaisName);
				java.security.cert.Certificate certs = keyStore.getCertificate(alaisName);
				logger.debug(certs.toString());
			}

			logger.debug("end investigate certificate " + directory);

			// FileOutputStream replaces any existing file at this path, and try-with-resources
			// closes the stream even when store throws.
			try (FileOutputStream outputstream = new FileOutputStream(pkcs12File)) {
				keyStore.store(outputstream, certificatePwd.toCharArray());
			}

		} catch (KeyStoreException e) {
			// The specific catches must precede GeneralSecurityException, their supertype, or the
			// code will not compile; unchecked exceptions are not caught here and reach the caller
			// as they are.
			throw new ServiceResultException(e);
		} catch (UnknownHostException e) {
			throw new ServiceResultException(e);
		} catch (NoSuchAlgorithmException e) {
			throw new ServiceResultException(e);
		} catch (CertificateException e) {
			throw new ServiceResultException(e);
		} catch (IOException e) {
			throw new ServiceResultException(e);
		} catch (GeneralSecurityException e) {
			throw new ServiceResultException(e);
		}

		return rt;
	}

	/**
	 * Create new *.p12 and *.pfx certificate in the given location with given or
	 * default attributes.
	 * 
	 * @param fullfileName      full path ant filname of the certificate
	 * @param applicationName   applicatin name
	 * @param durationInMonthes
	 * @param certificateAlias
	 * @param keystorePwd
	 * @param certificatePwd
	 * 
	 * @return keypair containing the certificate and its private key
	 * @throws ServiceResultException
	 */
	private static KeyPair createPkcs12CertificateWithKeyPassword(String fullfileName, String applicationName,
			int durationInMonthes, String certificateAlias, String keystorePwd, String certificatePwd)
					throws ServiceResultException {
		KeyPair rt = null;

		try {
			File pkcs12File = new File(fullfileName);

			File directory = new File(pkcs12File.getParent());
			if (Files.notExists(directory.toPath())) {
				directory.mkdirs();
			}

			logger.debug("create certificate " + directory);

			String hostname = InetAddress.getLocalHost().getHostName();

			String applicationUri = "urn:" + hostname + ":" + applicationName;

			rt = CertificateUtils.createApplicationInstanceCertificate(applicationName, certificateAlias,
					applicationUri, durationInMonthes, hostname);

			X509Certificate x509Cert = rt.getCertificate().getCertificate();

			KeyStore keyStore = KeyStore.getInstance("PKCS12", CryptoUtil.getSecurityProviderName());

			keyStore.load(null, null);
			keyStore.setCertificateEntry(applicationName, x509Cert);
			// certificatePwd protects only the key entry; keystorePwd, used in store below,
			// protects the file itself.
			keyStore.setKeyEntry(applicationName, rt.getPrivateKey().getPrivateKey(), certificatePwd.toCharArray(),
					new java.security.cert.Certificate[] { x509Cert, x509Cert });

			logger.debug("start investigate certificate " + directory);
			Enumeration enumAlias = keyStore.aliases();
			while (enumAlias.hasMoreElements()) {
				String alaisName = (String) enumAlias.nextElement();
				logger.debug("inserting alias name: " + alaisName);
				java.security.cert.Certificate certs = keyStore.getCertificate(alaisName);
				logger.debug(certs.toString());
			}

			logger.debug("end investigate certificate " + directory);

			try (FileOutputStream outputstream = new FileOutputStream(pkcs12File)) {
				// Sealing with keystorePwd while the key entry uses certificatePwd means opening
				// the file and reading the key need the two different passwords.
				keyStore.store(outputstream, keystorePwd.toCharArray());
			}

		} catch (KeyStoreException e) {
			throw new ServiceResultException(e);
		} catch (UnknownHostException e) {
			throw new ServiceResultException(e);
		} catch (NoSuchAlgorithmException e) {
			throw new ServiceResultException(e);
		} catch (CertificateException e) {
			throw new ServiceResultException(e);
		} catch (IOException e) {
			throw new ServiceResultException(e);
		} catch (GeneralSecurityException e) {
			throw new ServiceResultException(e);
		}

		return rt;

	}

	/**
	 * Get certificate files for OPC UA (*.der)
	 * 
	 * @param certificateFile
	 * @return
	 * @throws ServiceResultException
	 */
	public static KeyPair getCertificate(String certificateFile) throws ServiceResultException {
		// Delegates with an empty password, so it is only for key files saved with that same empty
		// password.
		return getCertificate(certificateFile, "");
	}

	/**
	 * Get certificate files for OPC UA (*.der)
	 * 
	 * @param certificateFile
	 * @param password
	 * @return keypair containing der certificate and its key file
	 * @throws ServiceResultException
	 */
	public static KeyPair getCertificate(String certificateFile, String password) throws ServiceResultException {
		KeyPair rt = null;

		// Only the DER form is accepted here; keystores must be read through
		// getCertificateFromKeystore.
		if (!certificateFile.toLowerCase().endsWith(".der")) {
			throw new ServiceResultException(
					"current Certificate format not supported. Please use only *.der certificates or use function getCertificateFromKeystore");
		}

		File derFile = new File(certificateFile);
		// Derives the key path exactly as createDerCertificate does, so a pair written there is
		// found here: "C:/pki/App.DER" pairs with "C:/pki/App.pem".
		File keyFile = new File(certificateFile.replaceFirst("(?i)\\.der$", ".pem"));
		try {
			// Both files must exist and be readable; a missing .pem fails with IOException even
			// when the .der loads.
			Cert cert = Cert.load(derFile);
			PrivKey privateKey = PrivKey.load(keyFile, password);

			rt = new KeyPair(cert, privateKey);
		} catch (CertificateException | IOException e) {
			throw new ServiceResultException(e);
		}

		return rt;
	}

	/**
	 * Reads one alias from a keystore written with a single password, as createPkcs12Certificate
	 * does; that password opens the file and also unlocks the key entry.
	 */
	public static KeyPair getCertificateFromKeystore(String certificateFile, String certificateAlias,
			String certificatePassword) throws ServiceResultException {

		KeyPair rt = null;
		String strLogMessage = "cannot found alias " + certificateAlias + " in KeyStore " + certificateFile;

		try {
			// These parameter checks throw NullPointerException, which none of the catches below
			// handle, so callers see it unwrapped rather than as ServiceResultException.
			if (certificateAlias == null || certificateAlias == "")
				throw new NullPointerException("parameter " + "certificateAlias" + " is null or empty");

			if (certificateFile == null || certificateFile == "")
				throw new NullPointerException("parameter " + "certificateFile" + " is null or empty");

			if (certificatePassword == null || certificatePassword == "")
				throw new NullPointerException("parameter " + "certificatePassword" + " is null or empty");

			if (!(certificateFile.toLowerCase().endsWith(".p12") || certificateFile.toLowerCase().endsWith(".pfx"))) {
				throw new ServiceResultException(
						"current Certificate format not supported. Please use only *.p12 or *.pfx certificates or use function getCertificateFromKeystore");
			}

			// open KeyStore keystore
			KeyStore keystore = OpentKeyStore(certificateFile, certificatePassword);

			// The cast requires an X.509 certificate under the alias; a missing alias yields null
			// and the ServiceResultException below, which also passes the catch unwrapped.
			X509Certificate certificate = (X509Certificate) keystore.getCertificate(certificateAlias);

			if (certificate == null) {
				throw new ServiceResultException(strLogMessage);
			}

			// The key must be RSA for this cast to succeed; a wrong entry password raises
			// UnrecoverableKeyException, which is wrapped below.
			RSAPrivateKey rsapriv = (RSAPrivateKey) keystore.getKey(certificateAlias,
					certificatePassword.toCharArray());

			PrivKey privKey = new PrivKey(rsapriv);
			Cert cert = new Cert(certificate);

			rt = new KeyPair(cert, privKey);

		} catch (CertificateEncodingException | UnrecoverableKeyException | KeyStoreException
				| NoSuchAlgorithmException e) {

			logger.debug("Exception " + e.getMessage() + " " + e.getStackTrace() + " File: " + certificateFile);
			throw new ServiceResultException(e);
		}

		return rt;
	}

	/**
	 * Same lookup as the single-password variant, but keystorePwd opens the file and certPwd
	 * unlocks the key entry, matching files written by createPkcs12CertificateWithKeyPassword.
	 */
	public static KeyPair getCertificateFromKeystore(String certificateFile, String certificateAlias,
			String keystorePwd, String certPwd) throws ServiceResultException {

		KeyPair rt = null;
		String strLogMessage = "cannot found alias " + certificateAlias + " in KeyStore " + certificateFile;

		try {
			if (certificateAlias == null || certificateAlias == "")
				throw new NullPointerException("parameter " + "certificateAlias" + " is null or empty");

			if (certificateFile == null || certificateFile == "")
				throw new NullPointerException("parameter " + "certificateFile" + " is null or empty");

			if (keystorePwd == null || keystorePwd == "")
				throw new NullPointerException("parameter " + "keystorePwd" + " is null or empty");

			if (certPwd == null || certPwd == "")
				throw new NullPointerException("parameter " + "keyPwd" + " is null or empty");

			if (!(certificateFile.toLowerCase().endsWith(".p12") || certificateFile.toLowerCase().endsWith(".pfx"))) {
				throw new ServiceResultException(
						"current Certificate format not supported. Please use only *.p12 or *.pfx certificates or use function getCertificateFromKeystore");
			}

			// open KeyStore keystore
			KeyStore keystore = OpentKeyStore(certificateFile, keystorePwd);

			X509Certificate certificate = (X509Certificate) keystore.getCertificate(certificateAlias);

			if (certificate == null) {
				throw new ServiceResultException(strLogMessage);
			}

			RSAPrivateKey rsapriv = (RSAPrivateKey) keystore.getKey(certificateAlias, certPwd.toCharArray());

			PrivKey privKey = new PrivKey(rsapriv);
			Cert cert = new Cert(certificate);

			rt = new KeyPair(cert, privKey);

		} catch (CertificateEncodingException | UnrecoverableKeyException | KeyStoreException
				| NoSuchAlgorithmException e) {
			logger.debug("Exception " + e.getMessage() + " " + e.getStackTrace() + " File: " + certificateFile);
			throw new ServiceResultException(e);
		}

		return rt;
	}

	/**
	 * certificateFolder is the keystore file that is opened; certificateFile is only checked for
	 * being present. One password both opens the store and unlocks each key.
	 */
	public static ArrayList<KeyPair> getAllCertificateFromKeystore(String certificateFolder, String certificateFile,
			String password) throws ServiceResultException {
		ArrayList<KeyPair> rt = new ArrayList<KeyPair>();

		try {

			// open KeyStore keystore
			KeyStore keystore = OpentKeyStore(certificateFolder, password);

			if (certificateFile == null || certificateFile == "")
				throw new NullPointerException("parameter " + "certificateAlias" + " is null or empty");

			if (certificateFolder == null || certificateFolder == "")
				throw new NullPointerException("parameter " + "certificateFile" + " is null or empty");

			if (password == null || password == "")
				throw new NullPointerException("parameter " + "certificatePassword" + " is null or empty");

			Enumeration enumAlias = keystore.aliases();
			// One KeyPair is added per alias, in the order the keystore enumerates them, so an
			// empty keystore returns an empty list.
			while (enumAlias.hasMoreElements()) {
				String alaisName = (String) enumAlias.nextElement();
				logger.debug("found alias in certificate: " + alaisName);

				X509Certificate certificate = (X509Certificate) keystore.getCertificate(alaisName);
				logger.debug(certificate.toString());

				Key key = keystore.getKey(alaisName, password.toCharArray());
				// Certificate-only entries have no key, so their KeyPair carries a null private
				// key instead of being skipped; callers must check for it.
				PrivKey privKey = key == null ? null : new PrivKey((RSAPrivateKey) key);

				rt.add(new KeyPair(new Cert(certificate), privKey));

			}

		} catch (CertificateEncodingException | UnrecoverableKeyException | KeyStoreException
				| NoSuchAlgorithmException e) {
			logger.debug("Exception " + e.getMessage() + " " + e.getStackTrace() + " File: " + certificateFolder);
			throw new ServiceResultException(e);
		}

		return rt;
	}

	/**
	 * Loads a PKCS#12 file, first through the CryptoUtil provider and, if that load throws
	 * IOException, again with the JVM default keystore type. Any failure, including the extension
	 * check, reaches the caller wrapped as ServiceResultException.
	 */
	public static KeyStore OpentKeyStore(String certificateFolder, String password) throws ServiceResultException {

		KeyStore rt = null;
		try {

			if (!(certificateFolder.toLowerCase().endsWith(".pfx") || certificateFolder.toLowerCase().endsWith(".p12")))
				throw new ServiceResultException(
						"current Certificate format not supported. Please use only *.pfx or *.p12 certificates or use function getCertificate");

			logger.debug("begin open KeyStore keystore " + certificateFolder);

			try {

				rt = KeyStore.getInstance("PKCS12", CryptoUtil.getSecurityProviderName());
				// The stream is closed in the finally below, and errors from close are dropped, so
				// any failure reported is the one thrown by load.
				FileInputStream istore = new FileInputStream(certificateFolder);
				try {
					rt.load(istore, password.toCharArray());

				} finally {
					try {

						istore.close();

					} catch (Exception ignore) {
					}
				}

			} catch (IOException e1) {
				// fall back to the default keystore type
				rt = KeyStore.getInstance(KeyStore.getDefaultType());
				FileInputStream istore = new FileInputStream(certificateFolder);

				try {
					rt.load(istore, password.toCharArray());
				} finally {
					try {
						istore.close();

					} catch (Exception ignore) {
					}
				}
			}

			logger.debug("start investigate keystore " + certificateFolder);

			// Debug-only listing of every alias; the keystore is returned unchanged.
			Enumeration enumAlias = rt.aliases();
			while (enumAlias.hasMoreElements()) {
				String alaisName = (String) enumAlias.nextElement();
				logger.debug("found alias in certificate: " + alaisName);
				java.security.cert.Certificate certs = rt.getCertificate(alaisName);
				logger.debug(certs.toString());
			}

			logger.debug("end investigate keystore " + certificateFolder);

			logger.debug("end open KeyStore keystore " + certificateFolder);

		} catch (Exception e) {
			logger.debug("Exception " + e.getMessage() + " " + e.getStackTrace() + " File: " + certificateFolder);
			throw new ServiceResultException(e);
		}
		return rt;
	}

	public static ArrayList<String> GetAliasesFromKeyStore(String certificateFolder, String password)
			throws ServiceResultException {
		// Returns the alias names in the keystore's enumeration order; an empty keystore gives an
		// empty list, not an exception.
		ArrayList<String> rt = new ArrayList<String>();
		Enumeration alias = null;
		try {
			// Goes through OpentKeyStore, so the same extension rule and PKCS#12 fallback apply
			// here.
			KeyStore keystore = OpentKeyStore(certificateFolder, password);
			alias = keystore.aliases();
			while (alias.hasMoreElements())
				rt.add((String) alias.nextElement());

		} catch (Exception e) {
			logger.debug("Exception " + e.getMessage() + " " + e.getStackTrace() + " File: " + certificateFolder);
			throw new ServiceResultException(e);
		}

		return rt;

	}
}
