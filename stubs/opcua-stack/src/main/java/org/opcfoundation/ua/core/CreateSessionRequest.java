/* Stand-in for the stack's CreateSessionRequest structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.ByteString;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceRequest;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

public class CreateSessionRequest extends AbstractStructure implements ServiceRequest {

    public static final NodeId ID = new NodeId(0, 459);

    protected RequestHeader RequestHeader;
    protected ApplicationDescription ClientDescription;
    protected String ServerUri;
    protected String EndpointUrl;
    protected String SessionName;
    /**
     * Unlike the stack's class, this stub gives ClientNonce no getter or setter, so only the
     * constructor sets it.
     */
    protected ByteString ClientNonce;
    protected ByteString ClientCertificate;
    protected Double RequestedSessionTimeout;
    protected UnsignedInteger MaxResponseMessageSize;

    public CreateSessionRequest() {
    }

    public CreateSessionRequest(RequestHeader RequestHeader, ApplicationDescription ClientDescription, String ServerUri, String EndpointUrl, String SessionName, ByteString ClientNonce, ByteString ClientCertificate, Double RequestedSessionTimeout, UnsignedInteger MaxResponseMessageSize) {
        this.RequestHeader = RequestHeader;
        this.ClientDescription = ClientDescription;
        this.ServerUri = ServerUri;
        this.EndpointUrl = EndpointUrl;
        this.SessionName = SessionName;
        this.ClientNonce = ClientNonce;
        this.ClientCertificate = ClientCertificate;
        this.RequestedSessionTimeout = RequestedSessionTimeout;
        this.MaxResponseMessageSize = MaxResponseMessageSize;
    }

    public RequestHeader getRequestHeader() {
        return RequestHeader;
    }

    public void setRequestHeader(RequestHeader RequestHeader) {
        this.RequestHeader = RequestHeader;
    }

    public ApplicationDescription getClientDescription() {
        return ClientDescription;
    }

    public void setClientDescription(ApplicationDescription ClientDescription) {
        this.ClientDescription = ClientDescription;
    }

    public String getServerUri() {
        return ServerUri;
    }

    public void setServerUri(String ServerUri) {
        this.ServerUri = ServerUri;
    }

    public String getEndpointUrl() {
        return EndpointUrl;
    }

    public void setEndpointUrl(String EndpointUrl) {
        this.EndpointUrl = EndpointUrl;
    }

    public String getSessionName() {
        return SessionName;
    }

    public void setSessionName(String SessionName) {
        this.SessionName = SessionName;
    }

    public ByteString getClientCertificate() {
        return ClientCertificate;
    }

    public void setClientCertificate(ByteString ClientCertificate) {
        this.ClientCertificate = ClientCertificate;
    }

    public Double getRequestedSessionTimeout() {
        return RequestedSessionTimeout;
    }

    public void setRequestedSessionTimeout(Double RequestedSessionTimeout) {
        this.RequestedSessionTimeout = RequestedSessionTimeout;
    }

    public UnsignedInteger getMaxResponseMessageSize() {
        return MaxResponseMessageSize;
    }

    public void setMaxResponseMessageSize(UnsignedInteger MaxResponseMessageSize) {
        this.MaxResponseMessageSize = MaxResponseMessageSize;
    }
}
