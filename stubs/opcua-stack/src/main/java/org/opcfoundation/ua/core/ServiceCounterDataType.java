/* Stand-in for the stack's ServiceCounterDataType structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

/**
 * Pairs a total count and an error count, both null after the empty constructor.
 */
public class ServiceCounterDataType extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 871);

    protected UnsignedInteger TotalCount;
    protected UnsignedInteger ErrorCount;

    public ServiceCounterDataType() {
    }

    public ServiceCounterDataType(UnsignedInteger TotalCount, UnsignedInteger ErrorCount) {
        this.TotalCount = TotalCount;
        this.ErrorCount = ErrorCount;
    }

    public UnsignedInteger getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(UnsignedInteger TotalCount) {
        this.TotalCount = TotalCount;
    }

    public UnsignedInteger getErrorCount() {
        return ErrorCount;
    }

    public void setErrorCount(UnsignedInteger ErrorCount) {
        this.ErrorCount = ErrorCount;
    }
}
