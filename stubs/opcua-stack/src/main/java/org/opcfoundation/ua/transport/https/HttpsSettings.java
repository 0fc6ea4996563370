/* Stand-in for the stack's HTTPS settings of an application: its HTTPS key pair and certificate chain. */
package org.opcfoundation.ua.transport.https;

import org.opcfoundation.ua.transport.security.Cert;
import org.opcfoundation.ua.transport.security.KeyPair;

public class HttpsSettings {

    private KeyPair keyPair;
    private Cert[] certificateChain;

    public void setKeyPair(KeyPair keyPair, Cert[] certificateChain) {
        this.keyPair = keyPair;
        this.certificateChain = certificateChain;
    }

    public KeyPair getKeyPair() {
        return keyPair;
    }

    public Cert[] getCertificateChain() {
        return certificateChain;
    }
}
