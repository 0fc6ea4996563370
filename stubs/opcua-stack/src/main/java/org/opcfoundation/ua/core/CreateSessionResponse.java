/* Stand-in for the stack's CreateSessionResponse structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.ByteString;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceResponse;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

public class CreateSessionResponse extends AbstractStructure implements ServiceResponse {

    public static final NodeId ID = new NodeId(0, 462);

    protected ResponseHeader ResponseHeader;
    protected NodeId SessionId;
    protected NodeId AuthenticationToken;
    protected Double RevisedSessionTimeout;
    protected ByteString ServerNonce;
    protected ByteString ServerCertificate;
    protected EndpointDescription[] ServerEndpoints;
    protected SignedSoftwareCertificate[] ServerSoftwareCertificates;
    protected SignatureData ServerSignature;
    protected UnsignedInteger MaxRequestMessageSize;

    /**
     * Unlike the stack's class, this stub has no all-fields constructor, no getters for
     * ServerEndpoints, ServerSignature or MaxRequestMessageSize, and setters for only some fields.
     */
    public CreateSessionResponse() {
    }

    public ResponseHeader getResponseHeader() {
        return ResponseHeader;
    }

    public NodeId getSessionId() {
        return SessionId;
    }

    public void setSessionId(NodeId SessionId) {
        this.SessionId = SessionId;
    }

    public NodeId getAuthenticationToken() {
        return AuthenticationToken;
    }

    public void setAuthenticationToken(NodeId AuthenticationToken) {
        this.AuthenticationToken = AuthenticationToken;
    }

    public Double getRevisedSessionTimeout() {
        return RevisedSessionTimeout;
    }

    public void setRevisedSessionTimeout(Double RevisedSessionTimeout) {
        this.RevisedSessionTimeout = RevisedSessionTimeout;
    }

    public ByteString getServerNonce() {
        return ServerNonce;
    }

    public ByteString getServerCertificate() {
        return ServerCertificate;
    }

    public SignedSoftwareCertificate[] getServerSoftwareCertificates() {
        return ServerSoftwareCertificates;
    }
}
