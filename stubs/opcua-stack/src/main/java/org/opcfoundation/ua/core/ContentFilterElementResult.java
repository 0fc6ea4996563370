/* Stand-in for the stack's ContentFilterElementResult structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.StatusCode;

public class ContentFilterElementResult extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 604);

    protected StatusCode StatusCode;
    protected StatusCode[] OperandStatusCodes;
    protected DiagnosticInfo[] OperandDiagnosticInfos;

    public ContentFilterElementResult() {
    }

    public StatusCode getStatusCode() {
        return StatusCode;
    }
}
