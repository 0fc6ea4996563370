/* Stand-in for the stack's CloseSessionResponse structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceResponse;

public class CloseSessionResponse extends AbstractStructure implements ServiceResponse {

    public static final NodeId ID = new NodeId(0, 474);

    protected ResponseHeader ResponseHeader;

    public CloseSessionResponse() {
    }

    public ResponseHeader getResponseHeader() {
        return ResponseHeader;
    }
}
