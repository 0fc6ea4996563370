/* Stand-in for the stack's EventFilter structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.NodeId;

public class EventFilter extends MonitoringFilter {

    public static final NodeId ID = new NodeId(0, 725);

    protected SimpleAttributeOperand[] SelectClauses;
    /**
     * Unlike the stack's class, WhereClause has a setter here but no getter.
     */
    protected ContentFilter WhereClause;

    public EventFilter() {
    }

    public EventFilter(SimpleAttributeOperand[] SelectClauses, ContentFilter WhereClause) {
        this.SelectClauses = SelectClauses;
        this.WhereClause = WhereClause;
    }

    public SimpleAttributeOperand[] getSelectClauses() {
        return SelectClauses;
    }

    public void setSelectClauses(SimpleAttributeOperand[] SelectClauses) {
        this.SelectClauses = SelectClauses;
    }

    public void setWhereClause(ContentFilter WhereClause) {
        this.WhereClause = WhereClause;
    }
}
