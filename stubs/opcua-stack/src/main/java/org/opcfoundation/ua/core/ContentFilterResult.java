/* Stand-in for the stack's ContentFilterResult structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.NodeId;

public class ContentFilterResult extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 607);

    protected ContentFilterElementResult[] ElementResults;
    protected DiagnosticInfo[] ElementDiagnosticInfos;

    public ContentFilterResult() {
    }

    public ContentFilterElementResult[] getElementResults() {
        return ElementResults;
    }
}
