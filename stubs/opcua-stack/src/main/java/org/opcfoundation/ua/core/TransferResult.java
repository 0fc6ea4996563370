/* Stand-in for the stack's TransferResult structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

public class TransferResult extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 836);

    protected StatusCode StatusCode;
    protected UnsignedInteger[] AvailableSequenceNumbers;

    public TransferResult() {
    }

    public StatusCode getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(StatusCode StatusCode) {
        this.StatusCode = StatusCode;
    }

    /**
     * The stack's class also has setAvailableSequenceNumbers; this stub does not, so the array
     * stays null.
     */
    public UnsignedInteger[] getAvailableSequenceNumbers() {
        return AvailableSequenceNumbers;
    }
}
