/* Stand-in for the stack's CertificateUtils: makes self-signed application instance certificates. */
package org.opcfoundation.ua.utils;

import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.time.Period;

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
            int validityDays, String... hostNames) throws Exception {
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
        X509Certificate certificate = builder.build();
        return new KeyPair(new Cert(certificate), new PrivKey((RSAPrivateKey) keys.getPrivate()));
    }
}
