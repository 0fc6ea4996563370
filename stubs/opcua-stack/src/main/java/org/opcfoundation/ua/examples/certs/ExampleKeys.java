/*
 * Stand-in for the stack's ExampleKeys: the example programs' self-signed key pairs, loaded from the working
 * folder, or made and saved there the first time.
 */
package org.opcfoundation.ua.examples.certs;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.security.KeyPairGenerator;
import java.security.cert.CertificateException;
import java.security.interfaces.RSAPrivateKey;
import java.time.Period;

import org.eclipse.milo.opcua.stack.core.util.SelfSignedCertificateBuilder;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.transport.security.Cert;
import org.opcfoundation.ua.transport.security.KeyPair;
import org.opcfoundation.ua.transport.security.PrivKey;

public class ExampleKeys {

    public static KeyPair getCert(String applicationName) throws ServiceResultException {
        return getKeyPair(applicationName, "");
    }

    public static KeyPair getHttpsCert(String applicationName) throws ServiceResultException {
        return getKeyPair(applicationName, "_https");
    }

    private static KeyPair getKeyPair(String applicationName, String suffix) throws ServiceResultException {
        File certFile = new File(applicationName + suffix + ".der");
        File keyFile = new File(applicationName + suffix + ".pem");
        try {
            return new KeyPair(Cert.load(certFile), PrivKey.load(keyFile));
        } catch (IOException | CertificateException e) {
            // not there yet: make one
        }
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            java.security.KeyPair keys = generator.generateKeyPair();
            String host = InetAddress.getLocalHost().getHostName();
            Cert cert = new Cert(new SelfSignedCertificateBuilder(keys)
                    .setCommonName(applicationName)
                    .setApplicationUri("urn:" + host + ":" + applicationName)
                    .addDnsName(host)
                    .setValidityPeriod(Period.ofYears(10))
                    .build());
            KeyPair keyPair = new KeyPair(cert, new PrivKey((RSAPrivateKey) keys.getPrivate()));
            cert.save(certFile);
            keyPair.getPrivateKey().save(keyFile);
            return keyPair;
        } catch (Exception e) {
            throw new ServiceResultException(e);
        }
    }
}
