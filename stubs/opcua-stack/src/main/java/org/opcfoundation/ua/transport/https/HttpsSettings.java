/* Stand-in for the stack's HTTPS settings of an application: its HTTPS key pair and certificate chain. */
package org.opcfoundation.ua.transport.https;

import org.opcfoundation.ua.transport.security.Cert;
import org.opcfoundation.ua.transport.security.CertificateValidator;
import org.opcfoundation.ua.transport.security.KeyPair;

public class HttpsSettings {

    private KeyPair keyPair;
    private Cert[] certificateChain;
    private CertificateValidator certificateValidator;

    public void setKeyPair(KeyPair keyPair, Cert[] certificateChain) {
        this.keyPair = keyPair;
        this.certificateChain = certificateChain;
    }

    /** The key pair, its certificate alone in the chain. */
    public void setKeyPair(KeyPair keyPair) {
        setKeyPair(keyPair, keyPair == null ? null : new Cert[] { keyPair.getCertificate() });
    }

    public void setCertificateValidator(CertificateValidator certificateValidator) {
        this.certificateValidator = certificateValidator;
    }

    public CertificateValidator getCertificateValidator() {
        return certificateValidator;
    }

    public KeyPair getKeyPair() {
        return keyPair;
    }

    public Cert[] getCertificateChain() {
        return certificateChain;
    }
}
