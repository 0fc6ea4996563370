/* Stand-in for the stack's HistoryReadValueId structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.ByteString;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;

public class HistoryReadValueId extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 635);

    protected NodeId NodeId;
    protected String IndexRange;
    /**
     * Unlike the stack's class, DataEncoding has a getter but no setter, so only package or
     * subclass code can change it.
     */
    protected QualifiedName DataEncoding;
    protected ByteString ContinuationPoint;

    public HistoryReadValueId() {
    }

    public NodeId getNodeId() {
        return NodeId;
    }

    public void setNodeId(NodeId NodeId) {
        this.NodeId = NodeId;
    }

    public String getIndexRange() {
        return IndexRange;
    }

    public void setIndexRange(String IndexRange) {
        this.IndexRange = IndexRange;
    }

    public QualifiedName getDataEncoding() {
        return DataEncoding;
    }

    public ByteString getContinuationPoint() {
        return ContinuationPoint;
    }

    public void setContinuationPoint(ByteString ContinuationPoint) {
        this.ContinuationPoint = ContinuationPoint;
    }
}
