/* Stand-in for the stack's BrowseRequest structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceRequest;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

public class BrowseRequest extends AbstractStructure implements ServiceRequest {

    public static final NodeId ID = new NodeId(0, 525);

    protected RequestHeader RequestHeader;
    protected ViewDescription View;
    /**
     * These two have no accessors in this stub, while the stack's class has getters and setters
     * for both.
     */
    protected UnsignedInteger RequestedMaxReferencesPerNode;
    protected BrowseDescription[] NodesToBrowse;

    public BrowseRequest() {
    }

    public BrowseRequest(RequestHeader RequestHeader, ViewDescription View, UnsignedInteger RequestedMaxReferencesPerNode, BrowseDescription[] NodesToBrowse) {
        this.RequestHeader = RequestHeader;
        this.View = View;
        this.RequestedMaxReferencesPerNode = RequestedMaxReferencesPerNode;
        this.NodesToBrowse = NodesToBrowse;
    }

    public RequestHeader getRequestHeader() {
        return RequestHeader;
    }

    public void setRequestHeader(RequestHeader RequestHeader) {
        this.RequestHeader = RequestHeader;
    }

    public ViewDescription getView() {
        return View;
    }

    public void setView(ViewDescription View) {
        this.View = View;
    }
}
