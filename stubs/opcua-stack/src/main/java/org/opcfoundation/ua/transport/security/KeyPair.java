/* Stand-in for the stack's KeyPair: an application instance certificate with its private key. */
package org.opcfoundation.ua.transport.security;

public class KeyPair {

    public Cert certificate;
    public PrivKey privateKey;

    public KeyPair(Cert certificate, PrivKey privateKey) {
        this.certificate = certificate;
        this.privateKey = privateKey;
    }

    public Cert getCertificate() {
        return certificate;
    }

    public PrivKey getPrivateKey() {
        return privateKey;
    }
}
