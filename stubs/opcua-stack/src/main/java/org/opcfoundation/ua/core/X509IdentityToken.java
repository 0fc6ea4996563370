/* Stand-in for the stack's X509IdentityToken structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.ByteString;
import org.opcfoundation.ua.builtintypes.NodeId;

public class X509IdentityToken extends UserIdentityToken {

    public static final NodeId ID = new NodeId(0, 325);

    protected ByteString CertificateData;

    public X509IdentityToken() {
    }

    public X509IdentityToken(String PolicyId, ByteString CertificateData) {
        super(PolicyId);
        this.CertificateData = CertificateData;
    }
}
