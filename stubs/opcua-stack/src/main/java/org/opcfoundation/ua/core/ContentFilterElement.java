/* Stand-in for the stack's ContentFilterElement structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.ExtensionObject;
import org.opcfoundation.ua.builtintypes.NodeId;

public class ContentFilterElement extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 583);

    protected FilterOperator FilterOperator;
    protected ExtensionObject[] FilterOperands;

    public ContentFilterElement() {
    }

    public ContentFilterElement(FilterOperator FilterOperator, ExtensionObject[] FilterOperands) {
        this.FilterOperator = FilterOperator;
        this.FilterOperands = FilterOperands;
    }

    /**
     * Unlike the stack's class, this stub has a setter but no getter for FilterOperator.
     */
    public void setFilterOperator(FilterOperator FilterOperator) {
        this.FilterOperator = FilterOperator;
    }

    public ExtensionObject[] getFilterOperands() {
        return FilterOperands;
    }

    public void setFilterOperands(ExtensionObject[] FilterOperands) {
        this.FilterOperands = FilterOperands;
    }
}
