/* Stand-in for the stack's GetEndpointsResponse structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceResponse;

public class GetEndpointsResponse extends AbstractStructure implements ServiceResponse {

    public static final NodeId ID = new NodeId(0, 429);

    protected ResponseHeader ResponseHeader;
    protected EndpointDescription[] Endpoints;

    public GetEndpointsResponse() {
    }

    public ResponseHeader getResponseHeader() {
        return ResponseHeader;
    }

    public EndpointDescription[] getEndpoints() {
        return Endpoints;
    }
}
