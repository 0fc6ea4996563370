/* Stand-in for the stack's CryptoUtil: the security provider the stack's cryptography uses. */
package org.opcfoundation.ua.utils;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class CryptoUtil {

    /** BouncyCastle (on the classpath with Milo), registered on first use; its PKCS12 key stores take any certificate chain. */
    public static String getSecurityProviderName() {
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null)
            Security.addProvider(new BouncyCastleProvider());
        return BouncyCastleProvider.PROVIDER_NAME;
    }
}
