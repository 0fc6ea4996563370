/* Stand-in for the stack's UserNameIdentityToken structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.ByteString;
import org.opcfoundation.ua.builtintypes.NodeId;

/**
 * Unlike the stack's class, this stub has no getters or setters for UserName or
 * EncryptionAlgorithm.
 */
public class UserNameIdentityToken extends UserIdentityToken {

    public static final NodeId ID = new NodeId(0, 322);

    protected String UserName;
    protected ByteString Password;
    protected String EncryptionAlgorithm;

    public UserNameIdentityToken() {
    }

    public UserNameIdentityToken(String PolicyId, String UserName, ByteString Password, String EncryptionAlgorithm) {
        super(PolicyId);
        this.UserName = UserName;
        this.Password = Password;
        this.EncryptionAlgorithm = EncryptionAlgorithm;
    }

    public ByteString getPassword() {
        return Password;
    }

    public void setPassword(ByteString Password) {
        this.Password = Password;
    }
}
