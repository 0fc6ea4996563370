/* Stand-in for the stack's DeleteReferencesRequest structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceRequest;

public class DeleteReferencesRequest extends AbstractStructure implements ServiceRequest {

    public static final NodeId ID = new NodeId(0, 504);

    protected RequestHeader RequestHeader;
    protected DeleteReferencesItem[] ReferencesToDelete;

    public DeleteReferencesRequest() {
    }

    public DeleteReferencesRequest(RequestHeader RequestHeader, DeleteReferencesItem[] ReferencesToDelete) {
        this.RequestHeader = RequestHeader;
        this.ReferencesToDelete = ReferencesToDelete;
    }

    public RequestHeader getRequestHeader() {
        return RequestHeader;
    }

    public void setRequestHeader(RequestHeader RequestHeader) {
        this.RequestHeader = RequestHeader;
    }

    public DeleteReferencesItem[] getReferencesToDelete() {
        return ReferencesToDelete;
    }

    public void setReferencesToDelete(DeleteReferencesItem[] ReferencesToDelete) {
        this.ReferencesToDelete = ReferencesToDelete;
    }
}
