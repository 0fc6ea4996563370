/* Stand-in for the stack's SignatureData structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.ByteString;
import org.opcfoundation.ua.builtintypes.NodeId;

public class SignatureData extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 456);

    protected String Algorithm;
    protected ByteString Signature;

    public SignatureData() {
    }

    public SignatureData(String Algorithm, ByteString Signature) {
        this.Algorithm = Algorithm;
        this.Signature = Signature;
    }

    public void setAlgorithm(String Algorithm) {
        this.Algorithm = Algorithm;
    }

    public void setSignature(ByteString Signature) {
        this.Signature = Signature;
    }
}
