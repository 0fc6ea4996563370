/* Stand-in for the stack's Session: what CreateSession returned for a session on an endpoint. */
package org.opcfoundation.ua.application;

import java.security.cert.CertificateException;

import org.opcfoundation.ua.builtintypes.ByteString;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.core.EndpointDescription;
import org.opcfoundation.ua.core.SignedSoftwareCertificate;
import org.opcfoundation.ua.transport.SecureChannel;
import org.opcfoundation.ua.transport.security.Cert;

public class Session {

    private final EndpointDescription endpoint;
    private final NodeId sessionId;
    private final NodeId authenticationToken;
    private final ByteString serverNonce;
    private final ByteString serverCertificate;

    public Session(EndpointDescription endpoint, NodeId sessionId, NodeId authenticationToken, ByteString serverNonce,
            ByteString serverCertificate) {
        this.endpoint = endpoint;
        this.sessionId = sessionId;
        this.authenticationToken = authenticationToken;
        this.serverNonce = serverNonce;
        this.serverCertificate = serverCertificate;
    }

    public SessionChannel createSessionChannel(SecureChannel channel, Client client) {
        return new SessionChannel(client, this, channel);
    }

    public EndpointDescription getEndpoint() {
        return endpoint;
    }

    public NodeId getSessionId() {
        return sessionId;
    }

    public NodeId getAuthenticationToken() {
        return authenticationToken;
    }

    public ByteString getServerNonce() {
        return serverNonce;
    }

    /** The server's certificate, or null where it sent none. */
    public Cert getServerCertificate() {
        try {
            return serverCertificate == null || serverCertificate.getLength() == 0 ? null : new Cert(serverCertificate.getValue());
        } catch (CertificateException e) {
            throw new IllegalStateException("Bad server certificate", e);
        }
    }

    SignedSoftwareCertificate[] serverSoftwareCertificates;

    public SignedSoftwareCertificate[] getServerSoftwareCertificates() {
        return serverSoftwareCertificates;
    }
}
