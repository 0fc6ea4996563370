/* Stand-in for the stack's RelativePath structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;

public class RelativePath extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 540);

    protected RelativePathElement[] Elements;

    public RelativePath() {
    }

    public RelativePath(RelativePathElement[] Elements) {
        this.Elements = Elements;
    }

    public RelativePathElement[] getElements() {
        return Elements;
    }

    public void setElements(RelativePathElement[] Elements) {
        this.Elements = Elements;
    }
}
