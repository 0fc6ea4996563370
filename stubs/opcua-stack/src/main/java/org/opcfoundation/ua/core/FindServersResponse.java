/* Stand-in for the stack's FindServersResponse structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceResponse;

public class FindServersResponse extends AbstractStructure implements ServiceResponse {

    public static final NodeId ID = new NodeId(0, 423);

    protected ResponseHeader ResponseHeader;
    protected ApplicationDescription[] Servers;

    public FindServersResponse() {
    }

    public ResponseHeader getResponseHeader() {
        return ResponseHeader;
    }

    public ApplicationDescription[] getServers() {
        return Servers;
    }
}
