/* Stand-in for the stack's SessionChannel: the services of an activated session, over its secure channel. */
package org.opcfoundation.ua.application;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;

import org.eclipse.milo.opcua.stack.core.security.SecurityPolicy;
import org.opcfoundation.ua.builtintypes.ByteString;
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
import org.opcfoundation.ua.core.UserNameIdentityToken;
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
        return activate(new AnonymousIdentityToken(policy(UserTokenType.Anonymous).getPolicyId()), null);
    }

    public ActivateSessionResponse activate(UserIdentityToken token, SignatureData tokenSignature) throws ServiceResultException {
        ActivateSessionRequest request = new ActivateSessionRequest(null, client.sign(session),
                new SignedSoftwareCertificate[0], client.getLocaleIds(), new ExtensionObject(token), tokenSignature);
        return (ActivateSessionResponse) serviceRequest(request);
    }

    /**
     * Activates the session with a user name and password. The password goes as the token policy's security policy
     * (else the endpoint's) asks: in clear under None, else after its length and before the server's nonce, encrypted
     * with the server's certificate.
     */
    public ActivateSessionResponse activate(String userName, String password) throws ServiceResultException {
        UserTokenPolicy policy = policy(UserTokenType.UserName);
        String uri = policy.getSecurityPolicyUri() == null || policy.getSecurityPolicyUri().isEmpty()
                ? session.getEndpoint().getSecurityPolicyUri() : policy.getSecurityPolicyUri();
        SecurityPolicy securityPolicy = SecurityPolicy.fromUriSafe(uri).orElse(SecurityPolicy.None);
        byte[] secret = password == null ? new byte[0] : password.getBytes(StandardCharsets.UTF_8);
        String algorithm = null;
        if (securityPolicy != SecurityPolicy.None) {
            algorithm = securityPolicy.getAsymmetricEncryptionAlgorithm().getUri();
            secret = encrypt(securityPolicy.getAsymmetricEncryptionAlgorithm().getTransformation(), secret);
        }
        return activate(new UserNameIdentityToken(policy.getPolicyId(), userName, ByteString.valueOf(secret), algorithm), null);
    }

    private byte[] encrypt(String transformation, byte[] secret) throws ServiceResultException {
        byte[] nonce = session.getServerNonce().getValue();
        byte[] plain = ByteBuffer.allocate(4 + secret.length + nonce.length).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(secret.length + nonce.length).put(secret).put(nonce).array();
        try {
            PublicKey key = CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(session.getServerCertificate().getEncoded())).getPublicKey();
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            int keyBytes = (((RSAPublicKey) key).getModulus().bitLength() + 7) / 8;
            int block = keyBytes - (transformation.contains("SHA-256") ? 66 : transformation.contains("OAEP") ? 42 : 11);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < plain.length; i += block)
                out.write(cipher.doFinal(plain, i, Math.min(block, plain.length - i)));
            return out.toByteArray();
        } catch (GeneralSecurityException | IOException e) {
            throw new ServiceResultException(e);
        }
    }

    /** The endpoint's first user token policy of this type. */
    protected UserTokenPolicy policy(UserTokenType type) throws ServiceResultException {
        UserTokenPolicy[] policies = session.getEndpoint().getUserIdentityTokens();
        if (policies != null)
            for (UserTokenPolicy p : policies)
                if (p.getTokenType() == type)
                    return p;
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

    /** Closes the session and its secure channel, reporting no failure. */
    public void closeUnsafe() {
        try {
            close();
        } catch (ServiceResultException e) {
            // closed as far as it goes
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
