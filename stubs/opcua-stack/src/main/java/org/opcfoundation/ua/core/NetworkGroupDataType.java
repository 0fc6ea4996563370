/* Stand-in for the stack's NetworkGroupDataType structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;

public class NetworkGroupDataType extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 11944);

    protected String ServerUri;
    protected EndpointUrlListDataType[] NetworkPaths;

    public NetworkGroupDataType() {
    }

    public String getServerUri() {
        return ServerUri;
    }

    public void setServerUri(String ServerUri) {
        this.ServerUri = ServerUri;
    }
}
