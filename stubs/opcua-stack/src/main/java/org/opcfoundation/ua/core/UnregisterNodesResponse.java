/* Stand-in for the stack's UnregisterNodesResponse structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceResponse;

public class UnregisterNodesResponse extends AbstractStructure implements ServiceResponse {

    public static final NodeId ID = new NodeId(0, 567);

    protected ResponseHeader ResponseHeader;

    public UnregisterNodesResponse() {
    }

    public ResponseHeader getResponseHeader() {
        return ResponseHeader;
    }
}
