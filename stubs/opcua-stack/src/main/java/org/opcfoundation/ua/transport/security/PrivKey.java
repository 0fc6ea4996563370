/* Stand-in for the stack's PrivKey: an RSA private key, kept in PKCS#8 files, plain or as PEM encrypted with a password. */
package org.opcfoundation.ua.transport.security;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.EncryptedPrivateKeyInfo;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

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

    public void save(File file) throws IOException {
        Files.write(file.toPath(), privateKey.getEncoded());
    }

    /**
     * The key that save(file) wrote (PKCS#8, not encrypted, so the password opens nothing there) or that
     * save(file, password) wrote (PEM, decrypted with the password where it is encrypted).
     */
    public static PrivKey load(File file, String password) throws IOException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException, InvalidParameterSpecException {
        byte[] content = Files.readAllBytes(file.toPath());
        String pem = new String(content, java.nio.charset.StandardCharsets.US_ASCII);
        if (!pem.startsWith("-----BEGIN "))
            return load(file);
        byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
        if (pem.startsWith("-----BEGIN ENCRYPTED")) {
            EncryptedPrivateKeyInfo info = new EncryptedPrivateKeyInfo(der);
            Cipher cipher = Cipher.getInstance(info.getAlgName());
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance(info.getAlgName())
                    .generateSecret(new PBEKeySpec(password.toCharArray())), info.getAlgParameters());
            der = info.getKeySpec(cipher).getEncoded();
        }
        return new PrivKey((RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der)));
    }

    /** Saves the key as PEM, encrypted with the password unless that is null or empty. */
    public void save(File file, String password) throws IOException {
        byte[] der = privateKey.getEncoded();
        String type = "PRIVATE KEY";
        if (password != null && !password.isEmpty())
            try {
                String algorithm = "PBEWithHmacSHA256AndAES_256";
                byte[] salt = new byte[16];
                new java.security.SecureRandom().nextBytes(salt);
                Cipher cipher = Cipher.getInstance(algorithm);
                cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance(algorithm).generateSecret(new PBEKeySpec(password.toCharArray())),
                        new PBEParameterSpec(salt, 10000));
                der = new EncryptedPrivateKeyInfo(cipher.getParameters(), cipher.doFinal(der)).getEncoded();
                type = "ENCRYPTED PRIVATE KEY";
            } catch (GeneralSecurityException e) {
                throw new IOException("Cannot encrypt the private key", e);
            }
        String pem = "-----BEGIN " + type + "-----\n" + Base64.getMimeEncoder(64, new byte[] { '\n' }).encodeToString(der)
                + "\n-----END " + type + "-----\n";
        Files.write(file.toPath(), pem.getBytes(java.nio.charset.StandardCharsets.US_ASCII));
    }

    public RSAPrivateKey getPrivateKey() {
        return privateKey;
    }
}
