/* Stand-in for the stack's EndpointConfiguration structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;

public class EndpointConfiguration extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 331);

    protected Integer OperationTimeout;
    protected Boolean UseBinaryEncoding;
    protected Integer MaxStringLength;
    protected Integer MaxByteStringLength;
    protected Integer MaxArrayLength;
    protected Integer MaxMessageSize;
    protected Integer MaxBufferSize;
    protected Integer ChannelLifetime;
    protected Integer SecurityTokenLifetime;

    public EndpointConfiguration() {
    }

    public void setOperationTimeout(Integer OperationTimeout) {
        this.OperationTimeout = OperationTimeout;
    }

    public Integer getMaxStringLength() {
        return MaxStringLength;
    }

    public void setMaxStringLength(Integer MaxStringLength) {
        this.MaxStringLength = MaxStringLength;
    }

    public Integer getMaxByteStringLength() {
        return MaxByteStringLength;
    }

    public void setMaxByteStringLength(Integer MaxByteStringLength) {
        this.MaxByteStringLength = MaxByteStringLength;
    }

    public Integer getMaxArrayLength() {
        return MaxArrayLength;
    }

    public void setMaxArrayLength(Integer MaxArrayLength) {
        this.MaxArrayLength = MaxArrayLength;
    }

    /** The configuration of a new endpoint: binary encoding, a two-minute operation timeout. */
    public static EndpointConfiguration defaults() {
        // Only the timeout and encoding are set, and the length, size and lifetime limits stay
        // null, whereas the stack's defaults() fills them too.
        EndpointConfiguration c = new EndpointConfiguration();
        c.OperationTimeout = 120000;
        c.UseBinaryEncoding = true;
        return c;
    }
}
