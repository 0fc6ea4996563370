/* Stand-in for the stack's SecurityMode: a security policy with a message security mode. */
package org.opcfoundation.ua.transport.security;

import java.util.Objects;

import org.opcfoundation.ua.core.MessageSecurityMode;

public final class SecurityMode {

    public static final SecurityMode NONE = new SecurityMode(SecurityPolicy.NONE, MessageSecurityMode.None);
    public static final SecurityMode BASIC128RSA15_SIGN_ENCRYPT = new SecurityMode(SecurityPolicy.BASIC128RSA15,
            MessageSecurityMode.SignAndEncrypt);
    public static final SecurityMode BASIC128RSA15_SIGN = new SecurityMode(SecurityPolicy.BASIC128RSA15, MessageSecurityMode.Sign);
    public static final SecurityMode BASIC256_SIGN = new SecurityMode(SecurityPolicy.BASIC256, MessageSecurityMode.Sign);
    public static final SecurityMode BASIC256_SIGN_ENCRYPT = new SecurityMode(SecurityPolicy.BASIC256, MessageSecurityMode.SignAndEncrypt);

    private final SecurityPolicy securityPolicy;
    private final MessageSecurityMode messageSecurityMode;

    public SecurityMode(SecurityPolicy securityPolicy, MessageSecurityMode messageSecurityMode) {
        this.securityPolicy = securityPolicy;
        this.messageSecurityMode = messageSecurityMode;
    }

    public SecurityPolicy getSecurityPolicy() {
        return securityPolicy;
    }

    public MessageSecurityMode getMessageSecurityMode() {
        return messageSecurityMode;
    }

    public boolean equals(Object o) {
        return o instanceof SecurityMode && ((SecurityMode) o).securityPolicy == securityPolicy
                && ((SecurityMode) o).messageSecurityMode == messageSecurityMode;
    }

    public int hashCode() {
        return Objects.hash(securityPolicy, messageSecurityMode);
    }

    public String toString() {
        return securityPolicy + "/" + messageSecurityMode;
    }
}
