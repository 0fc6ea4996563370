/* Stand-in for the stack's RegisterNodesResponse structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceResponse;

public class RegisterNodesResponse extends AbstractStructure implements ServiceResponse {

    public static final NodeId ID = new NodeId(0, 561);

    protected ResponseHeader ResponseHeader;
    protected NodeId[] RegisteredNodeIds;

    public RegisterNodesResponse() {
    }

    public ResponseHeader getResponseHeader() {
        return ResponseHeader;
    }

    public NodeId[] getRegisteredNodeIds() {
        return RegisteredNodeIds;
    }
}
