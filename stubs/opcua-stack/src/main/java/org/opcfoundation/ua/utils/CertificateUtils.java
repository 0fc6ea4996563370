/* Stand-in for the stack's CertificateUtils: makes self-signed application instance certificates and reads their URI. */
package org.opcfoundation.ua.utils;

import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.cert.CertificateException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.time.Period;
import java.util.List;

import org.eclipse.milo.opcua.stack.core.util.SelfSignedCertificateBuilder;
import org.opcfoundation.ua.transport.security.Cert;
import org.opcfoundation.ua.transport.security.KeyPair;
import org.opcfoundation.ua.transport.security.PrivKey;

public class CertificateUtils {

    /**
     * A new 2048-bit RSA key and its self-signed certificate for the application: subject CN commonName (and O
     * organisation if not null), the application URI and the host names as subject alternative names, valid for the
     * days given from now.
     */
    public static KeyPair createApplicationInstanceCertificate(String commonName, String organisation, String applicationUri,
            int validityDays, String... hostNames) throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        java.security.KeyPair keys = generator.generateKeyPair();
        SelfSignedCertificateBuilder builder = new SelfSignedCertificateBuilder(keys)
                .setCommonName(commonName)
                .setApplicationUri(applicationUri)
                .setValidityPeriod(Period.ofDays(validityDays));
        if (organisation != null)
            builder.setOrganization(organisation);
        for (String host : hostNames)
            builder.addDnsName(host);
        X509Certificate certificate;
        try {
            certificate = builder.build();
        } catch (Exception e) {
            throw new CertificateException("Cannot make the certificate", e);
        }
        return new KeyPair(new Cert(certificate), new PrivKey((RSAPrivateKey) keys.getPrivate()));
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
