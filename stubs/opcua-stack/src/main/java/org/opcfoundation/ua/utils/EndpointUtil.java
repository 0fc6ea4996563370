/* Stand-in for the stack's EndpointUtil: selects and sorts endpoint descriptions. */
package org.opcfoundation.ua.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Comparator;

import javax.crypto.Cipher;

import org.opcfoundation.ua.builtintypes.ByteString;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.AnonymousIdentityToken;
import org.opcfoundation.ua.core.EndpointDescription;
import org.opcfoundation.ua.core.IssuedIdentityToken;
import org.opcfoundation.ua.core.MessageSecurityMode;
import org.opcfoundation.ua.core.StatusCodes;
import org.opcfoundation.ua.core.UserIdentityToken;
import org.opcfoundation.ua.core.UserNameIdentityToken;
import org.opcfoundation.ua.core.UserTokenPolicy;
import org.opcfoundation.ua.core.UserTokenType;
import org.opcfoundation.ua.transport.security.Cert;
import org.opcfoundation.ua.transport.security.SecurityPolicy;

public class EndpointUtil {

    /** The endpoints whose URL uses the protocol (its scheme, e.g. "opc.tcp"). */
    public static EndpointDescription[] selectByProtocol(EndpointDescription[] endpoints, String protocol) {
        return Arrays.stream(endpoints).filter(e -> e.getEndpointUrl() != null
                && e.getEndpointUrl().toLowerCase().startsWith(protocol.toLowerCase() + ":")).toArray(EndpointDescription[]::new);
    }

    public static EndpointDescription[] selectByMessageSecurityMode(EndpointDescription[] endpoints, MessageSecurityMode mode) {
        return Arrays.stream(endpoints).filter(e -> e.getSecurityMode() == mode).toArray(EndpointDescription[]::new);
    }

    /** The endpoints by security level, lowest first. */
    public static EndpointDescription[] sortBySecurityLevel(EndpointDescription[] endpoints) {
        EndpointDescription[] sorted = endpoints.clone();
        Arrays.sort(sorted, Comparator.comparingInt(e -> e.getSecurityLevel() == null ? 0 : e.getSecurityLevel().getValue()));
        return sorted;
    }

    public static EndpointDescription[] selectBySecurityPolicy(EndpointDescription[] endpoints, SecurityPolicy policy) {
        return Arrays.stream(endpoints).filter(e -> policy.getPolicyUri().equals(e.getSecurityPolicyUri())).toArray(EndpointDescription[]::new);
    }

    /** The endpoint at the URL (case and a trailing '/' aside) with the highest security level, or null. */
    public static EndpointDescription select(EndpointDescription[] endpoints, String url) {
        String u = url.replaceAll("/$", "");
        EndpointDescription[] atUrl = Arrays.stream(endpoints).filter(e -> e.getEndpointUrl() != null
                && e.getEndpointUrl().replaceAll("/$", "").equalsIgnoreCase(u)).toArray(EndpointDescription[]::new);
        return atUrl.length == 0 ? null : sortBySecurityLevel(atUrl)[atUrl.length - 1];
    }

    public static UserIdentityToken createAnonymousIdentityToken(EndpointDescription endpoint) throws ServiceResultException {
        return new AnonymousIdentityToken(policy(endpoint, UserTokenType.Anonymous).getPolicyId());
    }

    /** A user name token; the password goes encrypted with the server's certificate unless the policy is None. */
    public static UserIdentityToken createUserNameIdentityToken(EndpointDescription endpoint, ByteString serverNonce,
            String userName, String password) throws ServiceResultException {
        UserTokenPolicy p = policy(endpoint, UserTokenType.UserName);
        byte[] secret = password.getBytes(StandardCharsets.UTF_8);
        String algorithm = encryptionAlgorithm(endpoint, p);
        return new UserNameIdentityToken(p.getPolicyId(), userName,
                ByteString.valueOf(algorithm == null ? secret : encrypt(endpoint, secret, serverNonce)), algorithm);
    }

    /** An issued token; its data goes encrypted with the server's certificate unless the policy is None. */
    public static UserIdentityToken createIssuedIdentityToken(EndpointDescription endpoint, ByteString serverNonce, byte[] tokenData)
            throws ServiceResultException {
        UserTokenPolicy p = policy(endpoint, UserTokenType.IssuedToken);
        String algorithm = encryptionAlgorithm(endpoint, p);
        return new IssuedIdentityToken(p.getPolicyId(),
                ByteString.valueOf(algorithm == null ? tokenData : encrypt(endpoint, tokenData, serverNonce)), algorithm);
    }

    private static UserTokenPolicy policy(EndpointDescription endpoint, UserTokenType type) throws ServiceResultException {
        UserTokenPolicy p = endpoint.findUserTokenPolicy(type);
        if (p == null)
            throw new ServiceResultException(StatusCodes.Bad_IdentityTokenRejected, "The endpoint has no " + type + " user token policy");
        return p;
    }

    /** The token policy's security policy, else the endpoint's: null for None, else RSA-OAEP. */
    private static String encryptionAlgorithm(EndpointDescription endpoint, UserTokenPolicy p) {
        String uri = p.getSecurityPolicyUri() == null || p.getSecurityPolicyUri().isEmpty() ? endpoint.getSecurityPolicyUri() : p.getSecurityPolicyUri();
        return uri == null || uri.equals(SecurityPolicy.NONE.getPolicyUri()) ? null : "http://www.w3.org/2001/04/xmlenc#rsa-oaep";
    }

    /** The secret and the server nonce, behind their length (little endian), encrypted with the server's public key. */
    private static byte[] encrypt(EndpointDescription endpoint, byte[] secret, ByteString serverNonce) throws ServiceResultException {
        byte[] nonce = serverNonce == null ? new byte[0] : serverNonce.getValue();
        ByteBuffer plain = ByteBuffer.allocate(4 + secret.length + nonce.length).order(ByteOrder.LITTLE_ENDIAN);
        plain.putInt(secret.length + nonce.length).put(secret).put(nonce);
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new Cert(endpoint.getServerCertificate().getValue()).getCertificate().getPublicKey());
            int block = cipher.getOutputSize(1) - 42;
            ByteBuffer out = ByteBuffer.allocate((plain.capacity() + block - 1) / block * cipher.getOutputSize(1));
            for (int i = 0; i < plain.capacity(); i += block)
                out.put(cipher.doFinal(plain.array(), i, Math.min(block, plain.capacity() - i)));
            return out.array();
        } catch (GeneralSecurityException e) {
            throw new ServiceResultException(StatusCodes.Bad_IdentityTokenRejected, e);
        }
    }
}
