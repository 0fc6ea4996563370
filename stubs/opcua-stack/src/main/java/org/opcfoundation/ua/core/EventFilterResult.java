/* Stand-in for the stack's EventFilterResult structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.StatusCode;

public class EventFilterResult extends MonitoringFilterResult {

    public static final NodeId ID = new NodeId(0, 734);

    protected StatusCode[] SelectClauseResults;
    protected DiagnosticInfo[] SelectClauseDiagnosticInfos;
    protected ContentFilterResult WhereClauseResult;

    public EventFilterResult() {
    }

    public ContentFilterResult getWhereClauseResult() {
        return WhereClauseResult;
    }
}
