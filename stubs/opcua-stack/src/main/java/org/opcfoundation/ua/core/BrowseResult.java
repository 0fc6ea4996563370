/* Stand-in for the stack's BrowseResult structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.ByteString;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.StatusCode;

public class BrowseResult extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 522);

    protected StatusCode StatusCode;
    protected ByteString ContinuationPoint;
    protected ReferenceDescription[] References;

    /**
     * This stub has only a no-argument constructor, while the stack's class also takes all three
     * fields at once.
     */
    public BrowseResult() {
    }

    public StatusCode getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(StatusCode StatusCode) {
        this.StatusCode = StatusCode;
    }

    public ByteString getContinuationPoint() {
        return ContinuationPoint;
    }

    public void setContinuationPoint(ByteString ContinuationPoint) {
        this.ContinuationPoint = ContinuationPoint;
    }

    public ReferenceDescription[] getReferences() {
        return References;
    }

    public void setReferences(ReferenceDescription[] References) {
        this.References = References;
    }
}
