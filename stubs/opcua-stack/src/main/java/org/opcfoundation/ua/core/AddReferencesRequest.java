/* Stand-in for the stack's AddReferencesRequest structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceRequest;

public class AddReferencesRequest extends AbstractStructure implements ServiceRequest {

    public static final NodeId ID = new NodeId(0, 492);

    protected RequestHeader RequestHeader;
    protected AddReferencesItem[] ReferencesToAdd;

    public AddReferencesRequest() {
    }

    public AddReferencesRequest(RequestHeader RequestHeader, AddReferencesItem[] ReferencesToAdd) {
        this.RequestHeader = RequestHeader;
        this.ReferencesToAdd = ReferencesToAdd;
    }

    public RequestHeader getRequestHeader() {
        return RequestHeader;
    }

    public void setRequestHeader(RequestHeader RequestHeader) {
        this.RequestHeader = RequestHeader;
    }

    public AddReferencesItem[] getReferencesToAdd() {
        return ReferencesToAdd;
    }

    public void setReferencesToAdd(AddReferencesItem[] ReferencesToAdd) {
        this.ReferencesToAdd = ReferencesToAdd;
    }
}
