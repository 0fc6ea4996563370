/* Stand-in for the stack's GetEndpointsRequest structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceRequest;

public class GetEndpointsRequest extends AbstractStructure implements ServiceRequest {

    public static final NodeId ID = new NodeId(0, 426);

    protected RequestHeader RequestHeader;
    protected String EndpointUrl;
    protected String[] LocaleIds;
    /**
     * Unlike the stack's class, ProfileUris has no getter or setter; only the four-argument
     * constructor fills it.
     */
    protected String[] ProfileUris;

    public GetEndpointsRequest() {
    }

    public GetEndpointsRequest(RequestHeader RequestHeader, String EndpointUrl, String[] LocaleIds, String[] ProfileUris) {
        this.RequestHeader = RequestHeader;
        this.EndpointUrl = EndpointUrl;
        this.LocaleIds = LocaleIds;
        this.ProfileUris = ProfileUris;
    }

    public RequestHeader getRequestHeader() {
        return RequestHeader;
    }

    public void setRequestHeader(RequestHeader RequestHeader) {
        this.RequestHeader = RequestHeader;
    }

    public String getEndpointUrl() {
        return EndpointUrl;
    }

    public void setEndpointUrl(String EndpointUrl) {
        this.EndpointUrl = EndpointUrl;
    }

    public String[] getLocaleIds() {
        return LocaleIds;
    }

    public void setLocaleIds(String[] LocaleIds) {
        this.LocaleIds = LocaleIds;
    }
}
