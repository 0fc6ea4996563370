/* Stand-in for the stack's ServiceFault structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;

public class ServiceFault extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 395);

    protected ResponseHeader ResponseHeader;

    public ServiceFault() {
    }

    public ResponseHeader getResponseHeader() {
        return ResponseHeader;
    }
}
