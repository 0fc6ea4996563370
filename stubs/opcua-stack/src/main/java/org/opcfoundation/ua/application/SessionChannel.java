/* Stand-in for the stack's SessionChannel: the services of an activated session, over its secure channel. */
package org.opcfoundation.ua.application;

import org.opcfoundation.ua.builtintypes.ExtensionObject;
import org.opcfoundation.ua.builtintypes.ServiceRequest;
import org.opcfoundation.ua.builtintypes.ServiceResponse;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.ActivateSessionRequest;
import org.opcfoundation.ua.core.ActivateSessionResponse;
import org.opcfoundation.ua.core.AnonymousIdentityToken;
import org.opcfoundation.ua.core.CloseSessionRequest;
import org.opcfoundation.ua.core.RequestHeader;
import org.opcfoundation.ua.core.SignatureData;
import org.opcfoundation.ua.core.SignedSoftwareCertificate;
import org.opcfoundation.ua.core.UserIdentityToken;
import org.opcfoundation.ua.core.UserTokenPolicy;
import org.opcfoundation.ua.core.UserTokenType;
import org.opcfoundation.ua.transport.AsyncResult;
import org.opcfoundation.ua.transport.SecureChannel;
import org.opcfoundation.ua.transport.ServiceChannel;

public class SessionChannel extends ServiceChannel {

    protected final Client client;
    protected final Session session;

    public SessionChannel(Client client, Session session, SecureChannel channel) {
        super(channel);
        this.client = client;
        this.session = session;
    }

    public Session getSession() {
        return session;
    }

    /** Activates the session with an anonymous identity. */
    public ActivateSessionResponse activate() throws ServiceResultException {
        return activate(new AnonymousIdentityToken(policyId(UserTokenType.Anonymous)), null);
    }

    public ActivateSessionResponse activate(UserIdentityToken token, SignatureData tokenSignature) throws ServiceResultException {
        ActivateSessionRequest request = new ActivateSessionRequest(null, client.sign(session),
                new SignedSoftwareCertificate[0], client.getLocaleIds(), new ExtensionObject(token), tokenSignature);
        return (ActivateSessionResponse) serviceRequest(request);
    }

    /** The policy id of the endpoint's first user token policy of this type. */
    protected String policyId(UserTokenType type) throws ServiceResultException {
        UserTokenPolicy[] policies = session.getEndpoint().getUserIdentityTokens();
        if (policies != null)
            for (UserTokenPolicy p : policies)
                if (p.getTokenType() == type)
                    return p.getPolicyId();
        throw new ServiceResultException(org.opcfoundation.ua.core.StatusCodes.Bad_IdentityTokenRejected,
                "The endpoint has no " + type + " user token policy");
    }

    public ServiceResponse serviceRequest(ServiceRequest request) throws ServiceFaultException, ServiceResultException {
        setAuthenticationToken(request);
        return super.serviceRequest(request);
    }

    public <T extends ServiceResponse> AsyncResult<T> serviceRequestAsync(ServiceRequest request) {
        setAuthenticationToken(request);
        return super.serviceRequestAsync(request);
    }

    private void setAuthenticationToken(ServiceRequest request) {
        if (request.getRequestHeader() == null)
            request.setRequestHeader(new RequestHeader());
        if (request.getRequestHeader().getAuthenticationToken() == null)
            request.getRequestHeader().setAuthenticationToken(session.getAuthenticationToken());
    }

    /** Closes the session, then its secure channel. */
    public void close() throws ServiceFaultException, ServiceResultException {
        try {
            CloseSession(new CloseSessionRequest(null, true));
        } finally {
            closeSecureChannel();
        }
    }

    public void closeSecureChannel() {
        channel.close();
    }

    public void dispose() {
        channel.dispose();
    }

    /** Closes the session, then its secure channel, without waiting. */
    public AsyncResult<SecureChannel> closeAsync() {
        return new AsyncResult<>(this.<ServiceResponse>serviceRequestAsync(new CloseSessionRequest(null, true))
                .toFuture().handle((r, e) -> null).thenCompose(x -> channel.closeAsync().toFuture()));
    }
}
