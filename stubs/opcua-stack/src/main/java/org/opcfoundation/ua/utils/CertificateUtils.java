/* Stand-in for the stack's CertificateUtils: makes self-signed application instance certificates (with Milo's builder) and keeps them in key stores. */
package org.opcfoundation.ua.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.time.Period;
import java.util.List;

import org.eclipse.milo.opcua.stack.core.util.SelfSignedCertificateBuilder;
import org.eclipse.milo.opcua.stack.core.util.SelfSignedCertificateGenerator;
import org.opcfoundation.ua.transport.security.Cert;
import org.opcfoundation.ua.transport.security.KeyPair;
import org.opcfoundation.ua.transport.security.PrivKey;

public class CertificateUtils {

    private static final int keySize = 2048;

    public static int getKeySize() {
        return keySize;
    }

    /** A new RSA key pair with a self-signed certificate for the application, valid for the days, naming the hosts. */
    public static KeyPair createApplicationInstanceCertificate(String applicationName, String organisation,
            String applicationUri, int validityDays, String... hostNames) throws java.security.GeneralSecurityException {
        java.security.KeyPair keys = SelfSignedCertificateGenerator.generateRsaKeyPair(keySize);
        try {
            return new KeyPair(certificate(keys, applicationName, organisation, applicationUri, validityDays, hostNames),
                    new PrivKey((RSAPrivateKey) keys.getPrivate()));
        } catch (Exception e) {
            throw new CertificateException("Cannot make the certificate", e);
        }
    }

    /** A new certificate for the key pair's keys, valid from now for the days. */
    public static KeyPair renewApplicationInstanceCertificate(String applicationName, String organisation,
            String applicationUri, int validityDays, KeyPair keyPair, String... hostNames)
            throws InvalidKeyException, SignatureException, CertificateEncodingException, CertificateParsingException,
            InvalidKeySpecException, NoSuchAlgorithmException, NoSuchProviderException {
        java.security.KeyPair keys = new java.security.KeyPair(keyPair.getCertificate().getCertificate().getPublicKey(),
                keyPair.getPrivateKey().getPrivateKey());
        try {
            return new KeyPair(certificate(keys, applicationName, organisation, applicationUri, validityDays, hostNames),
                    keyPair.getPrivateKey());
        } catch (Exception e) {
            throw new SignatureException("Cannot sign the renewed certificate", e);
        }
    }

    private static Cert certificate(java.security.KeyPair keys, String applicationName, String organisation,
            String applicationUri, int validityDays, String... hostNames) throws Exception {
        SelfSignedCertificateBuilder builder = new SelfSignedCertificateBuilder(keys)
                .setValidityPeriod(Period.ofDays(validityDays))
                .setCommonName(applicationName)
                .setApplicationUri(applicationUri);
        if (organisation != null)
            builder.setOrganization(organisation);
        for (String host : hostNames)
            if (host.matches("[0-9.]+|.*:.*"))
                builder.addIpAddress(host);
            else
                builder.addDnsName(host);
        X509Certificate certificate = builder.build();
        return new Cert(certificate);
    }

    /** The key pair kept under the alias in the PKCS#12 store. */
    public static KeyPair loadKeyPairFromProtectedStore(String storePath, String alias, String storePassword,
            String privateKeyPassword) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException,
            java.security.UnrecoverableKeyException {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(storePath)) {
            store.load(in, storePassword.toCharArray());
        }
        if (!store.isKeyEntry(alias))
            throw new KeyStoreException("No key " + alias + " in " + storePath);
        return new KeyPair(new Cert((X509Certificate) store.getCertificate(alias)),
                new PrivKey((RSAPrivateKey) store.getKey(alias, privateKeyPassword.toCharArray())));
    }

    /** Keeps the key pair under the alias in the PKCS#12 store, which is made where it does not exist. */
    public static void saveKeyPairToProtectedStore(KeyPair keyPair, String storePath, String alias, String storePassword,
            String privateKeyPassword) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        KeyStore store = KeyStore.getInstance("PKCS12");
        File file = new File(storePath);
        if (file.exists())
            try (InputStream in = new FileInputStream(file)) {
                store.load(in, storePassword.toCharArray());
            }
        else
            store.load(null, null);
        store.setKeyEntry(alias, keyPair.getPrivateKey().getPrivateKey(), privateKeyPassword.toCharArray(),
                new Certificate[] { keyPair.getCertificate().getCertificate() });
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, storePassword.toCharArray());
        }
    }

    /** The application URI in the certificate's subject alternative names, or null. */
    public static String getApplicationUriOfCertificate(Cert certificate) throws CertificateParsingException {
        if (certificate.getCertificate().getSubjectAlternativeNames() != null)
            for (List<?> name : certificate.getCertificate().getSubjectAlternativeNames())
                if (Integer.valueOf(6).equals(name.get(0)))
                    return (String) name.get(1);
        return null;
    }
}
