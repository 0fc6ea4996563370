package com.galbevo.ua;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.apache.log4j.Logger;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.core.ApplicationDescription;
import org.opcfoundation.ua.core.StatusCodes;
import org.opcfoundation.ua.transport.security.Cert;

import sun.security.util.DerOutputStream;
import sun.security.util.DerValue;
import sun.security.x509.DNSName;
import sun.security.x509.GeneralName;
import sun.security.x509.GeneralNameInterface;
import sun.security.x509.GeneralNames;
import sun.security.x509.IPAddressName;
import sun.security.x509.OIDName;
import sun.security.x509.RFC822Name;
import sun.security.x509.SubjectAlternativeNameExtension;
import sun.security.x509.URIName;
import sun.security.x509.X500Name;

/**
 * This UA certificate validator uses files to store the trusted, rejected and
 * revoked certificates.
 * <p>
 * Basic validation consists of signature verification and validity period check
 * of the certificate. This is complemented by validating against the CRL and
 * the revoked certificates.
 * </p>
 * <p>
 * All found certificates are collected to the in-memory certificate store when
 * {@link #loadCertificates()} is called (normally in creation or when a
 * validation is called).
 * <p>
 * When a new rejected certificate is found, it can be placed at the rejected
 * certificates directory
 * </p>
 * 
 */
public class PkiFileBasedCertificateValidator implements UaCertificateValidator {
  public static enum ValidationResult {
    /**
     * Accept the certificate this time only
     */
    AcceptOnce,
    /**
     * Accept the certificate also for the next time
     */
    AcceptPermanently,
    /**
     * Reject the certificate
     */
    Reject
  }

  public static enum CertificateCheck {
    SelfSigned, Signature, Trusted, Uri, UriValid, Validity;
    /**
     * The checks required to accept a certificate by default
     */
    public static EnumSet<CertificateCheck> COMPULSORY = EnumSet.of(
        CertificateCheck.Trusted, CertificateCheck.Validity,
        CertificateCheck.Signature, CertificateCheck.Uri);
  }

  private final class ConcurrentCertificateStore extends
      ConcurrentHashMap<String, Cert> implements
      CertificateStore {

    private ConcurrentCertificateStore() {
      super();
    }
  }

  private interface CertificateStore extends Map<String, Cert> {
  }

  /**
   * Static method to fetch the Application URI from the certificate's Subject
   * Alt. Name.
   * 
   * @param cert
   *          The certificate
   * @return The Application URI provided in the certificate
   * @throws CertificateParsingException
   *           If the certificate has a wrongly formatted URL
   */
  public static String getApplicationUriOfCertificate(Cert cert)
      throws CertificateParsingException {
    return getApplicationUriOfCertificate(cert.getCertificate());
  }

  /**
   * Static method to fetch the Application URI from the certificate's Subject
   * Alt. Name.
   * 
   * @param certificate
   *          The certificate
   * @return The Application URI provided in the certificate
   * @throws CertificateParsingException
   *           If the certificate has a wrongly formatted URL
   */
  public static String getApplicationUriOfCertificate(X509Certificate certificate)
      throws CertificateParsingException {
    String applicationURI = "";
    Collection<List<?>> altNames = getSubjectAlternativeNames(certificate);
    if (altNames == null)
      return applicationURI;
    for (List<?> item : altNames) {
      if ((Integer) item.get(0) == 6) { // 6: URI
        applicationURI = (String) item.get(1);
        break;
      }
    }
    return applicationURI;
  }

  private static Collection<List<?>> collectAlternativeNames(
      GeneralNames gnames) {
    if (gnames.isEmpty()) {
      return Collections.emptySet();
    } else {
      Set<List<?>> newNames = new HashSet<List<?>>();
      for (GeneralName gname : (List<GeneralName>) (gnames.names())) {
        GeneralNameInterface interfaceName = gname.getName();
        List<Object> newName = new ArrayList<Object>(2);
        newName.add(interfaceName.getType());
        switch (interfaceName.getType()) {
        case 1:
          newName.add(((RFC822Name) interfaceName).getName());
          break;
        case 2:
          newName.add(((DNSName) interfaceName).getName());
          break;
        case 4:
          newName.add(((X500Name) interfaceName).getRFC2253Name());
          break;
        case 6:
          newName.add(((URIName) interfaceName).getName());
          break;
        case 7:
          try {
            newName.add(((IPAddressName) interfaceName).getName());
          } catch (IOException e) {
            throw new RuntimeException("IPAddress cannot be parsed", e);
          }
          break;
        case 8:
          newName.add(((OIDName) interfaceName).getOID().toString());
          break;
        default:
          DerOutputStream out = new DerOutputStream();
          try {
            interfaceName.encode(out);
          } catch (IOException e) {
            throw new RuntimeException("name cannot be encoded", e);
          }
          newName.add(out.toByteArray());
        }
        newNames.add(Collections.unmodifiableList(newName));
      }
      return Collections.unmodifiableCollection(newNames);
    }
  }

  protected static Collection<List<?>> getSubjectAlternativeNames(
      X509Certificate certificate) throws CertificateParsingException {
    try {
      byte[] altNameExt = null;
      // 2.5.29.17: Subject Alternative Name extension
      if ((altNameExt = certificate.getExtensionValue("2.5.29.17")) == null) {
        return null;
      }
      DerValue derValue = new DerValue(altNameExt);
      byte[] encodedAltName = derValue.getOctetString();
      SubjectAlternativeNameExtension subjectAltNameExt = new SubjectAlternativeNameExtension(
          Boolean.FALSE, encodedAltName);
      Collection<List<?>> names = null;
      try {
        GeneralNames gnames = (GeneralNames) subjectAltNameExt
            .get(SubjectAlternativeNameExtension.SUBJECT_NAME);
        names = collectAlternativeNames(gnames);
      } catch (IOException e) {
        names = Collections.emptySet();
      }
      return names;
    } catch (IOException e) {
      CertificateParsingException cpe = new CertificateParsingException();
      cpe.initCause(e);
      throw cpe;
    }
  }

  private final File baseDir;

  private X509CRL crl;

  private final File rejectedDir;

  private final File revocationDir;

  private final File trustedDir;

  private final CopyOnWriteArraySet<PublicKey> publicKeys;
  private final Logger logger = Logger
      .getLogger(PkiFileBasedCertificateValidator.class);

  private CertificateStore rejectedCertificates;
  private CertificateStore revokedCertificates;
  private CertificateStore trustedCertificates;
  private CertificateValidationListener validationListener;
  private boolean storeAcceptOnceCertificates = true;

  public PkiFileBasedCertificateValidator() {
    this("PKI/CA", "certs", "rejected", "crl");
  }

  public PkiFileBasedCertificateValidator(String baseDirName) {
    this(baseDirName, "certs", "rejected", "crl");
  }

  public PkiFileBasedCertificateValidator(String baseDirName,
      String trustedDirName, String rejectedDirName, String revokedDirName) {
    this.publicKeys = new CopyOnWriteArraySet<PublicKey>();
    this.rejectedCertificates = new ConcurrentCertificateStore();
    this.revokedCertificates = new ConcurrentCertificateStore();
    this.trustedCertificates = new ConcurrentCertificateStore();
    this.baseDir = new File(baseDirName);
    trustedDir = new File(baseDirName, trustedDirName);
    rejectedDir = new File(baseDirName, rejectedDirName);
    revocationDir = new File(baseDirName, revokedDirName);
    loadCertificates();
  }

  /**
   * @throws IOException
   *           If the rejected certificate could not be stored
   */
  public void addRejectedCertificate(Cert cert) throws IOException {
    if (!isStored(revokedCertificates, cert)) {
      addCertificate(rejectedCertificates, rejectedDir, cert);
    }
    removeCertificate(trustedCertificates, trustedDir, cert);
    logger.info("Certificate '" + thumbprintHex(cert)
        + "' added to rejected certificates.");
  }

  /**
   * Add a certificate to the list of revoked (denied) certificates
   * 
   * @throws IOException
   *           If the revoked certificate could not be stored
   */
  public void addRevokedCertificate(Cert cert) throws IOException {
    addCertificate(revokedCertificates, revocationDir, cert);
    removeCertificate(trustedCertificates, trustedDir, cert);
    removeCertificate(rejectedCertificates, rejectedDir, cert);
    logger.info("Certificate '" + thumbprintHex(cert)
        + "' added to revoked certificates.");
  }

  /**
   * @throws IOException
   *           If the trusted certificate could not be stored
   */
  public void addTrustedCertificate(Cert cert) throws IOException {
    logger.debug("addTrustedCertificate");
    addCertificate(trustedCertificates, trustedDir, cert);
    removeCertificate(rejectedCertificates, rejectedDir, cert);
    logger.info("Certificate '" + thumbprintHex(cert)
        + "' added to trusted certificates.");
  }

  /**
   * Clear all trusted, rejected and revoked certificates.
   */
  public void clear(boolean forTest) {
    for (File file : trustedDir.listFiles()) {
      file.delete();
    }
    trustedCertificates.clear();
    for (File file : rejectedDir.listFiles()) {
      file.delete();
    }
    rejectedCertificates.clear();
    for (File file : revocationDir.listFiles()) {
      file.delete();
    }
    revokedCertificates.clear();
  }

  public File getBaseDir() {
    return baseDir;
  }

  /**
   * @return The Certificate revocation list
   */
  public X509CRL getCrl() {
    return crl;
  }

  /**
   * @return the rejectedDir
   */
  public File getRejectedDir() {
    return rejectedDir;
  }

  /**
   * @return the revocationDir
   */
  public File getRevocationDir() {
    return revocationDir;
  }

  /**
   * @return the trustedDir
   */
  public File getTrustedDir() {
    return trustedDir;
  }

  /**
   * Callback which will be called for each validated certificate. It can be
   * used for implementing a custom listener for accepting certificates.
   * <p>
   * If the listener is not set, a validated certificate is accepted
   * permanently, and stored in the file-based certificate store for the next
   * time. In case it is not valid, it is rejected.
   * 
   * @return the validationListener
   */
  public CertificateValidationListener getValidationListener() {
    return validationListener;
  }

  /**
   * @return the storeAcceptOnceCertificates
   */
  public boolean isStoreAcceptOnceCertificates() {
    return storeAcceptOnceCertificates;
  }

  /**
   * Set the Certificate Revocation List
   */
  public void setCrl(X509CRL crl) {
    this.crl = crl;
  }

  /**
   * When the action is AcceptOnce, store the certificate to rejected
   * certificates folder. Default is true.
   * {@link #setValidationListener(CertificateValidationListener)}
   * 
   * @param storeAcceptOnceCertificates
   *          the storeAcceptOnceCertificates to set
   */
  public void setStoreAcceptOnceCertificates(boolean storeAcceptOnceCertificates) {
    this.storeAcceptOnceCertificates = storeAcceptOnceCertificates;
  }

  /**
   * Callback which will be called for each validated certificate. It can be
   * used for implementing a custom listener for accepting certificates.
   * <p>
   * If the listener is not set, a validated certificate is accepted
   * permanently, and stored in the file-based certificate store for the next
   * time. In case it is not valid, it is rejected.
   * 
   * @param validationListener
   *          the validationListener to set
   */
  public void setValidationListener(
      CertificateValidationListener validationListener) {
    this.validationListener = validationListener;
  }

  /**
   * This method is called to validate the certificate provided by a client, as
   * well as when the client validates the certificate from the server.
   * <ul>
   * <li>Before validation all stores are reloaded.
   * <li>A certificate in the revoked certificates, or in the CRL, always causes
   * an error
   * <li>A certificate in the trusted certificates, and not in the rejected
   * certificates, is marked trusted
   * <li>The signature is verified as self-signed, or else against the keys of
   * the trusted certificates.
   * <li>The validity of the certificate is checked (i.e. not expired, or not
   * yet valid)
   * <li>The URI in the Subject Alternative Name is compared with the given URI
   * </ul>
   * If a custom {@link CertificateValidationListener} is provided, it decides
   * the action to take on the certificate.
   */
  @Override
  public StatusCode validateCertificate(ApplicationDescription applicationDescription,
      Cert cert) {
    loadCertificates();
    this.logger.debug("validateCertificate: applicationDescription="
        + applicationDescription);
    this.logger.debug("cert=" + cert.getCertificate().getPublicKey());
    boolean isRevoked = (crl != null && crl.isRevoked(cert.getCertificate()))
        || isStored(revokedCertificates, cert);
    this.logger.debug("isRevoked=" + isRevoked);
    if (isRevoked)
      return new StatusCode(StatusCodes.Bad_CertificateRevoked);
    StatusCode result = StatusCode.GOOD;
    EnumSet<CertificateCheck> checks = EnumSet
        .noneOf(CertificateCheck.class);
    this.logger.debug("trustedCertificates="
        + trustedCertificates.keySet());
    if (!isStored(rejectedCertificates, cert)
        && isStored(trustedCertificates, cert)) {
      this.logger.debug("trusted=yes");
      checks.add(CertificateCheck.Trusted);
    }
    this.logger.debug("trusted=" + checks.contains(CertificateCheck.Trusted));
    X509Certificate x509 = cert.getCertificate();
    try {
      x509.checkValidity();
      this.logger.debug("valid=yes");
      checks.add(CertificateCheck.Validity);
    } catch (CertificateExpiredException e) {
    } catch (CertificateNotYetValidException e1) {
    }
    this.logger.debug("valid=" + checks.contains(CertificateCheck.Validity));
    try {
      x509.verify(x509.getPublicKey());
      this.logger.debug("signature=yes");
      this.logger.debug("self-signed=yes");
      checks.add(CertificateCheck.Signature);
      checks.add(CertificateCheck.SelfSigned);
    } catch (GeneralSecurityException e) {
      // Not self-signed: try the keys of the trusted certificates
      for (PublicKey key : publicKeys) {
        try {
          x509.verify(key);
          if (findByPublicKey(revokedCertificates, key) != null) {
            return new StatusCode(StatusCodes.Bad_CertificateIssuerRevoked);
          }
          final Cert signer = findByPublicKey(trustedCertificates, key);
          if (signer == null
              || signer.getCertificate().getBasicConstraints() < 0) {
            continue;
          }
          try {
            signer.getCertificate().checkValidity();
          } catch (GeneralSecurityException e2) {
            return new StatusCode(
                StatusCodes.Bad_CertificateIssuerTimeInvalid);
          }
          this.logger.debug("signature=yes");
          checks.add(CertificateCheck.Signature);
          checks.add(CertificateCheck.Trusted);
        } catch (GeneralSecurityException e1) {
        }
      }
    }
    this.logger.debug("signature=" + checks.contains(CertificateCheck.Signature));
    this.logger.debug("self-signed="
        + checks.contains(CertificateCheck.SelfSigned));
    boolean applicationUriMissing = applicationDescription == null ? true
        : applicationDescription.getApplicationUri() == null;
    if (!applicationUriMissing) {
      try {
        String applicationUri = getApplicationUriOfCertificate(x509);
        if (applicationUri.equals(applicationDescription.getApplicationUri())) {
          checks.add(CertificateCheck.Uri);
          checks.add(CertificateCheck.UriValid);
        }
      } catch (CertificateParsingException e) {
        if (!e.getCause().getMessage().contains("invalid URI name:")) {
          this.logger.debug(e);
          return new StatusCode(StatusCodes.Bad_CertificateInvalid);
        }

        String[] split = e.getCause().getMessage().split("invalid URI name:");
        if (split.length != 2 || !split[1].equals(applicationDescription.getApplicationUri())) {
          this.logger.debug(e);
          return new StatusCode(StatusCodes.Bad_CertificateInvalid);
        }
        this.logger.warn("The provided certificate contains an invalid URI: " + split[1]);
        checks.add(CertificateCheck.Uri);
      }
    } else {
      checks.add(CertificateCheck.Uri);
    }
    this.logger.debug("uri=" + checks.contains(CertificateCheck.Uri));
    this.logger.debug("uriValid=" + checks.contains(CertificateCheck.UriValid));
    EnumSet<CertificateCheck> checks2 = checks;

    ValidationResult action;
    if (validationListener != null) {
      action = validationListener.onValidate(cert, applicationDescription,
          checks2);
    } else if (checks2.containsAll(CertificateCheck.COMPULSORY)) {
      action = ValidationResult.AcceptPermanently;
    } else {
      action = ValidationResult.Reject;
    }
    this.logger.debug("action=" + action);
    try {
      switch (action) {
      case AcceptOnce:
        result = StatusCode.GOOD;
        if (storeAcceptOnceCertificates
            && !checks2.contains(CertificateCheck.Trusted)) {
          this.addRejectedCertificate(cert);
        }
        break;
      case AcceptPermanently:
        result = StatusCode.GOOD;
        addTrustedCertificate(cert);
        break;
      case Reject:
        if (!checks2.contains(CertificateCheck.Trusted))
          result = new StatusCode(StatusCodes.Bad_CertificateUntrusted);
        else if (!checks2.contains(CertificateCheck.Signature))
          result = new StatusCode(StatusCodes.Bad_CertificateInvalid);
        else if (!checks2.contains(CertificateCheck.Validity))
          result = new StatusCode(StatusCodes.Bad_CertificateTimeInvalid);
        else if (!checks2.contains(CertificateCheck.Uri))
          result = new StatusCode(StatusCodes.Bad_CertificateUriInvalid);
        else
          result = new StatusCode(StatusCodes.Bad_CertificateUntrusted);
        if (!checks2.contains(CertificateCheck.Trusted))
          this.addRejectedCertificate(cert);
      }
    } catch (IOException e1) {
      // Ignore - a failure to store the certificate does not change the result
    }
    return result;
  }

  @Override
  public StatusCode validateCertificate(ApplicationIdentity applicationIdentity) {
    return validateCertificate(applicationIdentity.getApplicationDescription(),
        applicationIdentity.getCertificate());
  }

  @Override
  public StatusCode validateCertificate(Cert cert) {
    return validateCertificate(null, cert);
  }

  /**
   * Hex representation of the certificate thumbprint
   * 
   * @return The Hex representation of the certificate thumbprint
   */
  private static String thumbprintHex(Cert cert) {
    byte[] thumbprint = cert.getEncodedThumbprint();
    if (thumbprint == null)
      return null;
    String HEXINDEX = "0123456789ABCDEF";
    StringBuilder str = new StringBuilder(2 * thumbprint.length);
    for (byte b : thumbprint) {
      str.append(HEXINDEX.charAt((b & 0xF0) >> 4)).append(
          HEXINDEX.charAt(b & 0x0F));
    }
    return str.toString();
  }

  private File certificateFile(File dir, Cert cert) {
    return new File(dir, thumbprintHex(cert) + ".der");
  }

  private void loadCertificates() {
    loadDirectory(trustedCertificates, trustedDir, rejectedCertificates);
    for (Cert cert : trustedCertificates
        .values()) {
      publicKeys.add(cert.getCertificate().getPublicKey());
    }
    loadDirectory(rejectedCertificates, rejectedDir, trustedCertificates);
    loadDirectory(revokedCertificates, revocationDir, trustedCertificates);
  }

  private void loadDirectory(CertificateStore certs, File dir,
      CertificateStore otherStore) {
    if (!dir.exists()) {
      dir.mkdirs();
    }
    if (dir.isDirectory()) {
      for (File certFile : dir.listFiles()) {
        if (dir.equals(revocationDir) && certFile.getName().endsWith(".crl")) {
          try (FileInputStream in = new FileInputStream(certFile)) {
            this.crl = (X509CRL) CertificateFactory.getInstance("X.509")
                .generateCRL(in);
            this.logger.info("CRL initialized from "
                + certFile
                + ": "
                + (this.crl.getRevokedCertificates() == null ? "no revoked certificates"
                    : this.crl.getRevokedCertificates().size()
                        + " certificates revoked"));
          } catch (Exception e) {
            this.logger.error("Could not read CRL file " + certFile + ": "
                + e.getMessage());
          }
          continue;
        }
        try {
          Cert cert = Cert.load(certFile);
          addCertificate(certs, dir, cert);
          logger.debug("Certificate from '" + certFile
              + "' added to accepted certificates");
          if (otherStore != null)
            otherStore.remove(thumbprintHex(cert));
        } catch (IOException e) {
          this.logger.error("File '" + certFile + "' is not a certificate: "
              + e.getMessage());
        } catch (CertificateException e) {
          this.logger.error("File '" + certFile + "' is not a valid certificate: "
              + e.getMessage());
        }
      }
    }
  }

  private void addCertificate(final CertificateStore certs, File dir, Cert cert)
      throws IOException {
    logger.debug("listAdd: cert=" + thumbprintHex(cert) + "; dir=" + dir);
    if (!certs.containsKey(thumbprintHex(cert))) {
      try {
        File target = certificateFile(dir, cert);
        if (!target.exists()) {
          cert.save(target);
        }
      } catch (IOException e) {
        this.logger.warn("Cannot write to directory " + dir, e);
        throw e;
      }
      certs.put(thumbprintHex(cert), cert);
    }
    logger.debug("certificates.size()=" + certs.size());
  }

  private boolean isStored(CertificateStore certs, Cert cert) {
    return cert.equals(certs.get(thumbprintHex(cert)));
  }

  private static Cert findByPublicKey(CertificateStore certs, PublicKey key) {
    for (Cert c : certs.values()) {
      if (key.equals(c.getCertificate().getPublicKey())) {
        return c;
      }
    }
    return null;
  }

  private void removeCertificate(CertificateStore certs, File dir,
      Cert cert) {
    this.logger.debug("removeCertificate: cert=" + thumbprintHex(cert)
        + "; dir=" + dir);
    logger.debug("certificates.size()=" + certs.size());
    certificateFile(dir, cert).delete();
    final Cert remove = certs.remove(thumbprintHex(cert));
    this.logger.debug("c="
        + (remove == null ? "null" : remove.getEncodedThumbprint()));
    logger.debug("certificates.size()=" + certs.size());
  }
}
