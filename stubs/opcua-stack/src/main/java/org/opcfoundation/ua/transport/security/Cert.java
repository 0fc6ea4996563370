/* Stand-in for the stack's Cert: an X.509 certificate, compared by its encoding, kept in DER files. */
package org.opcfoundation.ua.transport.security;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

public class Cert {

    private final X509Certificate certificate;
    private final byte[] encoded;

    public Cert(X509Certificate certificate) throws CertificateEncodingException {
        this.certificate = certificate;
        this.encoded = certificate.getEncoded();
    }

    public Cert(byte[] encoded) throws CertificateException {
        this((X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(encoded)));
    }

    public static Cert load(File file) throws IOException, CertificateException {
        return new Cert(Files.readAllBytes(file.toPath()));
    }

    public void save(File file) throws IOException {
        Files.write(file.toPath(), encoded);
    }

    public X509Certificate getCertificate() {
        return certificate;
    }

    public byte[] getEncoded() {
        return encoded.clone();
    }

    public boolean equals(Object o) {
        return o instanceof Cert && Arrays.equals(((Cert) o).encoded, encoded);
    }

    public int hashCode() {
        return Arrays.hashCode(encoded);
    }

    public String toString() {
        return certificate.getSubjectX500Principal().toString();
    }

    /** The SHA-1 digest of the encoding. */
    public byte[] getEncodedThumbprint() {
        try {
            return MessageDigest.getInstance("SHA-1").digest(encoded);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
