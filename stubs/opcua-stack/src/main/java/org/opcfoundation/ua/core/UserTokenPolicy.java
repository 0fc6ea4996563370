/* Stand-in for the stack's UserTokenPolicy structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;

/**
 * Unlike the stack's class, this stub has no constructor with fields and no setters except
 * setSecurityPolicyUri, so PolicyId, TokenType, IssuedTokenType and IssuerEndpointUrl always stay
 * null.
 */
public class UserTokenPolicy extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 304);

    protected String PolicyId;
    protected UserTokenType TokenType;
    protected String IssuedTokenType;
    protected String IssuerEndpointUrl;
    protected String SecurityPolicyUri;

    public UserTokenPolicy() {
    }

    public String getPolicyId() {
        return PolicyId;
    }

    public UserTokenType getTokenType() {
        return TokenType;
    }

    public String getSecurityPolicyUri() {
        return SecurityPolicyUri;
    }

    public void setSecurityPolicyUri(String SecurityPolicyUri) {
        this.SecurityPolicyUri = SecurityPolicyUri;
    }
}
