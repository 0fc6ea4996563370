/* Stand-in for the stack's Range structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;

public class Range extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 884);

    protected Double Low;
    protected Double High;

    public Range() {
    }

    public Double getLow() {
        return Low;
    }

    public void setLow(Double Low) {
        this.Low = Low;
    }

    public Double getHigh() {
        return High;
    }

    public void setHigh(Double High) {
        this.High = High;
    }
}
