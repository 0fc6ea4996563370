/* Stand-in for the stack's CallMethodRequest structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.Variant;

public class CallMethodRequest extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 704);

    /**
     * ObjectId has a setter but no getter in this stub, unlike the stack's class.
     */
    protected NodeId ObjectId;
    protected NodeId MethodId;
    protected Variant[] InputArguments;

    public CallMethodRequest() {
    }

    public CallMethodRequest(NodeId ObjectId, NodeId MethodId, Variant[] InputArguments) {
        this.ObjectId = ObjectId;
        this.MethodId = MethodId;
        this.InputArguments = InputArguments;
    }

    public void setObjectId(NodeId ObjectId) {
        this.ObjectId = ObjectId;
    }

    public NodeId getMethodId() {
        return MethodId;
    }

    public void setMethodId(NodeId MethodId) {
        this.MethodId = MethodId;
    }

    public Variant[] getInputArguments() {
        return InputArguments;
    }

    public void setInputArguments(Variant[] InputArguments) {
        this.InputArguments = InputArguments;
    }
}
