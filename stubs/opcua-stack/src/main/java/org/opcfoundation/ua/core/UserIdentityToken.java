/* Stand-in for the stack's UserIdentityToken structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;

public class UserIdentityToken extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 316);

    protected String PolicyId;

    public UserIdentityToken() {
    }

    public UserIdentityToken(String PolicyId) {
        this.PolicyId = PolicyId;
    }

    public String getPolicyId() {
        return PolicyId;
    }
}
