/* Stand-in for the stack's PrivKey: an RSA private key, kept in PKCS#8 files. */
package org.opcfoundation.ua.transport.security;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Collections;

import javax.crypto.Cipher;
import javax.crypto.EncryptedPrivateKeyInfo;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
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

    public RSAPrivateKey getPrivateKey() {
        return privateKey;
    }

    private static final String PBE = "PBEWithHmacSHA256AndAES_256";

    /**
     * Reads a PEM file: a PKCS#8 key, encrypted with the password where its header says so; any other file as the
     * unencrypted key that save(File) wrote.
     */
    public static PrivKey load(File file, String password) throws IOException {
        String pem = new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII);
        boolean encrypted = pem.contains("-----BEGIN ENCRYPTED PRIVATE KEY-----");
        if (!encrypted && !pem.contains("-----BEGIN PRIVATE KEY-----"))
            return load(file);
        byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", "").trim());
        try {
            if (encrypted) {
                if (password == null)
                    throw new IOException("The key is encrypted, a password is needed: " + file);
                EncryptedPrivateKeyInfo info = new EncryptedPrivateKeyInfo(der);
                Cipher cipher = Cipher.getInstance(PBE);
                cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance(PBE).generateSecret(new PBEKeySpec(password.toCharArray())),
                        info.getAlgParameters());
                der = info.getKeySpec(cipher).getEncoded();
            }
            return new PrivKey((RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der)));
        } catch (GeneralSecurityException e) {
            throw new IOException("Cannot read the private key (wrong password?): " + file, e);
        }
    }

    /** Reads the first key of a PKCS#12 key store, whose key has the store's password. */
    public static PrivKey loadFromKeyStore(File file, String password) throws IOException, KeyStoreException,
            NoSuchAlgorithmException, CertificateException, UnrecoverableKeyException {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            store.load(in, password.toCharArray());
        }
        for (String alias : Collections.list(store.aliases()))
            if (store.isKeyEntry(alias))
                return new PrivKey((RSAPrivateKey) store.getKey(alias, password.toCharArray()));
        throw new KeyStoreException("No private key in " + file);
    }

    /** Writes a PEM file, the key encrypted with the password where one is given. */
    public void save(File file, String password) throws IOException {
        byte[] der = privateKey.getEncoded();
        String type = "PRIVATE KEY";
        if (password != null && !password.isEmpty())
            try {
                Cipher cipher = Cipher.getInstance(PBE);
                byte[] salt = new byte[16];
                byte[] iv = new byte[16];
                SecureRandom random = new SecureRandom();
                random.nextBytes(salt);
                random.nextBytes(iv);
                cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance(PBE).generateSecret(new PBEKeySpec(password.toCharArray())),
                        new PBEParameterSpec(salt, 10000, new IvParameterSpec(iv)));
                // the key info names its parameters by the scheme (PBES2), the name the JDK encodes
                AlgorithmParameters parameters = AlgorithmParameters.getInstance("PBES2");
                parameters.init(cipher.getParameters().getEncoded());
                der = new EncryptedPrivateKeyInfo(parameters, cipher.doFinal(der)).getEncoded();
                type = "ENCRYPTED PRIVATE KEY";
            } catch (GeneralSecurityException e) {
                throw new IOException("Cannot encrypt the private key", e);
            }
        String body = Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(der);
        Files.write(file.toPath(), ("-----BEGIN " + type + "-----\n" + body + "\n-----END " + type + "-----\n")
                .getBytes(StandardCharsets.US_ASCII));
    }

    /** Writes a key store of the type holding this key with its certificate. */
    public void saveToKeyStore(Cert certificate, File file, String storePassword, String keyPassword, String storeType)
            throws IOException, KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, CertificateException {
        KeyStore store = KeyStore.getInstance(storeType);
        store.load(null, null);
        store.setKeyEntry("key", privateKey, keyPassword.toCharArray(), new Certificate[] { certificate.getCertificate() });
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, storePassword.toCharArray());
        }
    }
}
