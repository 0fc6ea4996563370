/* Stand-in for the stack's ContentFilter structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;

public class ContentFilter extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 586);

    protected ContentFilterElement[] Elements;

    public ContentFilter() {
    }

    public ContentFilter(ContentFilterElement[] Elements) {
        this.Elements = Elements;
    }

    public ContentFilterElement[] getElements() {
        return Elements;
    }

    public void setElements(ContentFilterElement[] Elements) {
        this.Elements = Elements;
    }
}
