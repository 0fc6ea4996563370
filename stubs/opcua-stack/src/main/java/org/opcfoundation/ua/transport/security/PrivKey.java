/* Stand-in for the stack's PrivKey: an RSA private key, kept in PKCS#8 files. */
package org.opcfoundation.ua.transport.security;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

public class PrivKey {

    private final RSAPrivateKey privateKey;

    public PrivKey(RSAPrivateKey privateKey) {
        this.privateKey = privateKey;
    }

    public static PrivKey load(File file) throws IOException {
        try {
            return new PrivKey((RSAPrivateKey) KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Files.readAllBytes(file.toPath()))));
        } catch (GeneralSecurityException e) {
            throw new IOException("Not a private key: " + file, e);
        }
    }

    /** The key that save(File) wrote; that file is not encrypted, so the password opens nothing there. */
    public static PrivKey load(File file, String password) throws IOException {
        return load(file);
    }

    public void save(File file) throws IOException {
        Files.write(file.toPath(), privateKey.getEncoded());
    }

    public RSAPrivateKey getPrivateKey() {
        return privateKey;
    }
}
