/*
 * Holds one kind of user credential, chosen by the constructor, and turns it into the identity
 * token used to activate a session. Each constructor first resets every field to the anonymous
 * defaults, then sets its own type and data. getUserIdentityToken builds the token from the
 * session's endpoint and server nonce. For user names it also fills signatureData, which
 * getSignatureData then returns.
 */
package evvirel.opc.ua.sdk.client.application;

import org.opcfoundation.ua.application.Session;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.SignatureData;
import org.opcfoundation.ua.core.StatusCodes;
import org.opcfoundation.ua.core.UserIdentityToken;
import org.opcfoundation.ua.core.UserNameIdentityToken;
import org.opcfoundation.ua.core.UserTokenPolicy;
import org.opcfoundation.ua.utils.EndpointUtil;

public class UserIdentity
{
    /**
     * No constructor sets Certificate, and the switch has no case for it; only the default branch
     * would handle it, returning an anonymous token.
     */
    private UserTokenType tokenType;
    private String userName;
    private String password;
    private byte[] issuedTokenData;
    private SignatureData signatureData;
    private UserIdentityToken identityToken;
    
    public UserIdentity() {
        super();
        this.tokenType = UserTokenType.Anonymous;
        this.userName = "";
        this.password = "";
        this.signatureData = null;
        this.identityToken = null;
        this.tokenType = UserTokenType.Anonymous;
    }
    
    public UserIdentity(final String userName, final String password) {
        super();
        this.tokenType = UserTokenType.Anonymous;
        this.userName = "";
        this.password = "";
        this.signatureData = null;
        this.identityToken = null;
        this.tokenType = UserTokenType.UserName;
        this.userName = userName;
        this.password = password;
    }
    
    public UserIdentity(final byte[] issuedTokenData) {
        super();
        this.tokenType = UserTokenType.Anonymous;
        this.userName = "";
        this.password = "";
        this.signatureData = null;
        this.identityToken = null;
        this.tokenType = UserTokenType.IssuedToken;
        this.issuedTokenData = issuedTokenData;
    }
    
    public UserIdentity(final UserIdentityToken identityToken, final SignatureData signatureData) {
        super();
        this.tokenType = UserTokenType.Anonymous;
        this.userName = "";
        this.password = "";
        this.signatureData = null;
        this.identityToken = null;
        this.tokenType = UserTokenType.Kerberos;
        this.identityToken = identityToken;
        this.signatureData = signatureData;
    }
    
    public UserIdentityToken getUserIdentityToken(final Session session) throws ServiceResultException {
        switch (this.tokenType) {
            case Anonymous: {
                return EndpointUtil.createAnonymousIdentityToken(session.getEndpoint());
            }
            case UserName: {
                // The checks below apply only when EndpointUtil returns a UserNameIdentityToken.
                final UserIdentityToken token = EndpointUtil.createUserNameIdentityToken(session.getEndpoint(), session.getServerNonce(), this.userName, this.password);
                if (token instanceof UserNameIdentityToken) {
                    final UserTokenPolicy pol = session.getEndpoint().findUserTokenPolicy(org.opcfoundation.ua.core.UserTokenType.UserName);
                    // The call is rejected with Bad_IdentityTokenRejected when the endpoint offers
                    // no UserName token policy.
                    if (pol == null) {
                        throw new ServiceResultException(StatusCodes.Bad_IdentityTokenRejected, "UserName not supported");
                    }
                    // The object is created once and reused, so each call overwrites the algorithm
                    // and signature of the same instance.
                    if (this.signatureData == null) {
                        this.signatureData = new SignatureData();
                    }
                    this.signatureData.setAlgorithm(pol.getSecurityPolicyUri());
                    // The signature takes the password field as it is stored in the built token,
                    // and the algorithm takes the policy's security policy URI.
                    this.signatureData.setSignature(((UserNameIdentityToken)token).getPassword());
                }
                return token;
            }
            case IssuedToken: {
                return EndpointUtil.createIssuedIdentityToken(session.getEndpoint(), session.getServerNonce(), this.issuedTokenData);
            }
            case Kerberos: {
                // The token is returned exactly as passed to the constructor, and the session is
                // not used.
                return this.identityToken;
            }
            default: {
                return EndpointUtil.createAnonymousIdentityToken(session.getEndpoint());
            }
        }
    }
    
    /**
     * Returns null until a UserName token has been built, unless the Kerberos constructor supplied
     * signature data.
     */
    public SignatureData getSignatureData() {
        return this.signatureData;
    }
}
