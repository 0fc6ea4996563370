/* Stand-in for the stack's EndpointUtil: selects and sorts endpoint descriptions. */
package org.opcfoundation.ua.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Arrays;
import java.util.Comparator;

import javax.crypto.Cipher;

import org.opcfoundation.ua.builtintypes.ByteString;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.AnonymousIdentityToken;
import org.opcfoundation.ua.core.EndpointDescription;
import org.opcfoundation.ua.core.IssuedIdentityToken;
import org.opcfoundation.ua.core.MessageSecurityMode;
import org.opcfoundation.ua.core.SignatureData;
import org.opcfoundation.ua.core.StatusCodes;
import org.opcfoundation.ua.core.UserIdentityToken;
import org.opcfoundation.ua.core.UserNameIdentityToken;
import org.opcfoundation.ua.core.UserTokenPolicy;
import org.opcfoundation.ua.core.UserTokenType;
import org.opcfoundation.ua.core.X509IdentityToken;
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

    /**
     * The endpoints at the URL (any where it is null) with the protocol, message security mode and security policy
     * (and the server certificate, where one is given).
     */
    public static EndpointDescription[] select(EndpointDescription[] endpoints, String url, String protocol,
            MessageSecurityMode mode, SecurityPolicy policy, Cert serverCertificate) {
        return Arrays.stream(selectByMessageSecurityMode(selectByProtocol(endpoints, protocol), mode))
                .filter(e -> url == null || url.equalsIgnoreCase(e.getEndpointUrl()))
                .filter(e -> policy.getPolicyUri().equals(e.getSecurityPolicyUri()))
                .filter(e -> serverCertificate == null || e.getServerCertificate() != null
                        && Arrays.equals(serverCertificate.getEncoded(), e.getServerCertificate().getValue()))
                .toArray(EndpointDescription[]::new);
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

    /** The password is encrypted for the server, with its nonce, where the token's security policy is not None. */
    public static UserIdentityToken createUserNameIdentityToken(EndpointDescription endpoint, ByteString serverNonce,
            String userName, String password) throws ServiceResultException {
        UserTokenPolicy policy = policy(endpoint, UserTokenType.UserName);
        String securityPolicy = securityPolicyOf(endpoint, policy);
        return new UserNameIdentityToken(policy.getPolicyId(), userName,
                ByteString.valueOf(encrypt(password.getBytes(StandardCharsets.UTF_8), serverNonce, endpoint, securityPolicy)),
                encryptionAlgorithm(securityPolicy));
    }

    public static UserIdentityToken createIssuedIdentityToken(EndpointDescription endpoint, ByteString serverNonce,
            byte[] tokenData) throws ServiceResultException {
        UserTokenPolicy policy = policy(endpoint, UserTokenType.IssuedToken);
        String securityPolicy = securityPolicyOf(endpoint, policy);
        return new IssuedIdentityToken(policy.getPolicyId(),
                ByteString.valueOf(encrypt(tokenData, serverNonce, endpoint, securityPolicy)), encryptionAlgorithm(securityPolicy));
    }

    /** The token of the user's certificate; the signature proves the key, over the server's certificate and nonce. */
    public static UserIdentityToken createX509IdentityToken(EndpointDescription endpoint, ByteString serverNonce,
            Cert certificate, PrivateKey privateKey, SignatureData signature) throws ServiceResultException {
        UserTokenPolicy policy = policy(endpoint, UserTokenType.Certificate);
        String securityPolicy = securityPolicyOf(endpoint, policy);
        if (!securityPolicy.endsWith("#None")) {
            boolean sha1 = securityPolicy.endsWith("#Basic128Rsa15") || securityPolicy.endsWith("#Basic256");
            try {
                Signature s = Signature.getInstance(sha1 ? "SHA1withRSA" : "SHA256withRSA");
                s.initSign(privateKey);
                if (endpoint.getServerCertificate() != null)
                    s.update(endpoint.getServerCertificate().getValue());
                if (serverNonce != null)
                    s.update(serverNonce.getValue());
                signature.setAlgorithm(sha1 ? "http://www.w3.org/2000/09/xmldsig#rsa-sha1"
                        : "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256");
                signature.setSignature(ByteString.valueOf(s.sign()));
            } catch (GeneralSecurityException e) {
                throw new ServiceResultException(StatusCodes.Bad_IdentityTokenRejected, e);
            }
        }
        return new X509IdentityToken(policy.getPolicyId(), ByteString.valueOf(certificate.getEncoded()));
    }

    private static UserTokenPolicy policy(EndpointDescription endpoint, UserTokenType type) throws ServiceResultException {
        if (endpoint.getUserIdentityTokens() != null)
            for (UserTokenPolicy p : endpoint.getUserIdentityTokens())
                if (p.getTokenType() == type)
                    return p;
        throw new ServiceResultException(StatusCodes.Bad_IdentityTokenRejected, "The endpoint has no " + type + " user token policy");
    }

    private static String securityPolicyOf(EndpointDescription endpoint, UserTokenPolicy policy) {
        String uri = policy.getSecurityPolicyUri();
        return uri == null || uri.isEmpty() ? endpoint.getSecurityPolicyUri() : uri;
    }

    private static String encryptionAlgorithm(String securityPolicy) {
        if (securityPolicy.endsWith("#None"))
            return null;
        return securityPolicy.endsWith("#Basic128Rsa15") ? "http://www.w3.org/2001/04/xmlenc#rsa-1_5"
                : "http://www.w3.org/2001/04/xmlenc#rsa-oaep";
    }

    /** The secret as the server reads it: its length with the nonce's, the secret and the nonce, RSA-encrypted. */
    private static byte[] encrypt(byte[] secret, ByteString serverNonce, EndpointDescription endpoint, String securityPolicy)
            throws ServiceResultException {
        if (securityPolicy.endsWith("#None"))
            return secret;
        byte[] nonce = serverNonce == null ? new byte[0] : serverNonce.getValue();
        ByteBuffer plain = ByteBuffer.allocate(4 + secret.length + nonce.length).order(ByteOrder.LITTLE_ENDIAN);
        plain.putInt(secret.length + nonce.length).put(secret).put(nonce);
        try {
            Cipher cipher = Cipher.getInstance(securityPolicy.endsWith("#Basic128Rsa15") ? "RSA/ECB/PKCS1Padding"
                    : "RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new Cert(endpoint.getServerCertificate().getValue()).getCertificate().getPublicKey());
            return cipher.doFinal(plain.array());
        } catch (GeneralSecurityException e) {
            throw new ServiceResultException(StatusCodes.Bad_IdentityTokenRejected, e);
        }
    }
}
