/* Stand-in for the stack's IssuedIdentityToken structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.ByteString;
import org.opcfoundation.ua.builtintypes.NodeId;

public class IssuedIdentityToken extends UserIdentityToken {

    public static final NodeId ID = new NodeId(0, 938);

    protected ByteString TokenData;
    protected String EncryptionAlgorithm;

    public IssuedIdentityToken() {
    }

    public IssuedIdentityToken(String PolicyId, ByteString TokenData, String EncryptionAlgorithm) {
        super(PolicyId);
        this.TokenData = TokenData;
        this.EncryptionAlgorithm = EncryptionAlgorithm;
    }
}
