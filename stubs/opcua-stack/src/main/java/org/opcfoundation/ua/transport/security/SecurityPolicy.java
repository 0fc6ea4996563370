/* Stand-in for the stack's SecurityPolicy: a security policy, known by its URI. */
package org.opcfoundation.ua.transport.security;

public final class SecurityPolicy {

    public static final SecurityPolicy NONE = new SecurityPolicy("http://opcfoundation.org/UA/SecurityPolicy#None");

    private final String policyUri;

    private SecurityPolicy(String policyUri) {
        this.policyUri = policyUri;
    }

    public String getPolicyUri() {
        return policyUri;
    }

    public String toString() {
        return policyUri;
    }
}
