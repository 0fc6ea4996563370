/* Stand-in for the stack's SecurityPolicy: an OPC UA security policy, by its URI. */
package org.opcfoundation.ua.transport.security;

import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.StatusCodes;

public final class SecurityPolicy {

    private static final String PREFIX = "http://opcfoundation.org/UA/SecurityPolicy#";

    public static final SecurityPolicy NONE = new SecurityPolicy(PREFIX + "None");
    public static final SecurityPolicy BASIC128RSA15 = new SecurityPolicy(PREFIX + "Basic128Rsa15");
    public static final SecurityPolicy BASIC256 = new SecurityPolicy(PREFIX + "Basic256");
    public static final SecurityPolicy BASIC256SHA256 = new SecurityPolicy(PREFIX + "Basic256Sha256");
    public static final SecurityPolicy AES128_SHA256_RSAOAEP = new SecurityPolicy(PREFIX + "Aes128_Sha256_RsaOaep");
    public static final SecurityPolicy AES256_SHA256_RSAPSS = new SecurityPolicy(PREFIX + "Aes256_Sha256_RsaPss");

    private static final SecurityPolicy[] ALL = { NONE, BASIC128RSA15, BASIC256, BASIC256SHA256, AES128_SHA256_RSAOAEP,
            AES256_SHA256_RSAPSS };

    private final String policyUri;

    private SecurityPolicy(String policyUri) {
        this.policyUri = policyUri;
    }

    public static SecurityPolicy getSecurityPolicy(String policyUri) throws ServiceResultException {
        for (SecurityPolicy p : ALL)
            if (p.policyUri.equals(policyUri))
                return p;
        throw new ServiceResultException(StatusCodes.Bad_SecurityPolicyRejected, "Unknown security policy " + policyUri);
    }

    public String getPolicyUri() {
        return policyUri;
    }

    public String toString() {
        return policyUri.substring(PREFIX.length());
    }
}
