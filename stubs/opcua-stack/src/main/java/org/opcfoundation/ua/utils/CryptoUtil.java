/* Stand-in for the stack's CryptoUtil: the security provider the stack's cryptography uses. */
package org.opcfoundation.ua.utils;

public class CryptoUtil {

    /** The JDK's own provider, which holds the PKCS12 key stores. */
    public static String getSecurityProviderName() {
        return "SUN";
    }
}
