/* Stand-in for the stack's AnonymousIdentityToken structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.NodeId;

public class AnonymousIdentityToken extends UserIdentityToken {

    public static final NodeId ID = new NodeId(0, 319);

    public AnonymousIdentityToken() {
    }

    public AnonymousIdentityToken(String PolicyId) {
        super(PolicyId);
    }
}
