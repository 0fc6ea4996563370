/* Stand-in for the stack's CertificateUtils: makes application instance certificates and reads their URI. */
package org.opcfoundation.ua.utils;

import java.security.KeyPairGenerator;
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

    /** A self-signed RSA certificate for the application, with its URI and host name, valid for the months given. */
    public static KeyPair createApplicationInstanceCertificate(String commonName, String organisation, String applicationUri,
            int validityMonths, String hostName) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        java.security.KeyPair keys = generator.generateKeyPair();
        X509Certificate certificate = new SelfSignedCertificateBuilder(keys).setCommonName(commonName)
                .setOrganization(organisation).setApplicationUri(applicationUri).addDnsName(hostName)
                .setValidityPeriod(Period.ofMonths(validityMonths)).build();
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
