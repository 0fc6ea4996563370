/* Stand-in for the stack's RedundantServerDataType structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedByte;

/**
 * ServerState has no setter in this stub, unlike the stack's class, which has one.
 */
public class RedundantServerDataType extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 853);

    protected String ServerId;
    protected UnsignedByte ServiceLevel;
    protected ServerState ServerState;

    public RedundantServerDataType() {
    }

    public String getServerId() {
        return ServerId;
    }

    public void setServerId(String ServerId) {
        this.ServerId = ServerId;
    }

    public UnsignedByte getServiceLevel() {
        return ServiceLevel;
    }

    public void setServiceLevel(UnsignedByte ServiceLevel) {
        this.ServiceLevel = ServiceLevel;
    }

    public ServerState getServerState() {
        return ServerState;
    }
}
