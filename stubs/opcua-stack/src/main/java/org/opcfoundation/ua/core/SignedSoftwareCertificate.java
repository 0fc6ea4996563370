/* Stand-in for the stack's SignedSoftwareCertificate structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.ByteString;
import org.opcfoundation.ua.builtintypes.NodeId;

public class SignedSoftwareCertificate extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 344);

    protected ByteString CertificateData;
    protected ByteString Signature;

    public SignedSoftwareCertificate() {
    }

    public void setSignature(ByteString Signature) {
        this.Signature = Signature;
    }
}
