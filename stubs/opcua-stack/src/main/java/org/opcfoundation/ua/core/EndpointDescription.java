/* Stand-in for the stack's EndpointDescription structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.ByteString;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedByte;

public class EndpointDescription extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 312);

    /**
     * Unlike the stack's class, Server, UserIdentityTokens and SecurityLevel have no setters and
     * TransportProfileUri has no getter, so only package or subclass code reaches those
     * directions.
     */
    protected String EndpointUrl;
    protected ApplicationDescription Server;
    protected ByteString ServerCertificate;
    protected MessageSecurityMode SecurityMode;
    protected String SecurityPolicyUri;
    protected UserTokenPolicy[] UserIdentityTokens;
    protected String TransportProfileUri;
    protected UnsignedByte SecurityLevel;

    public EndpointDescription() {
    }

    public String getEndpointUrl() {
        return EndpointUrl;
    }

    public void setEndpointUrl(String EndpointUrl) {
        this.EndpointUrl = EndpointUrl;
    }

    public ApplicationDescription getServer() {
        return Server;
    }

    public ByteString getServerCertificate() {
        return ServerCertificate;
    }

    public void setServerCertificate(ByteString ServerCertificate) {
        this.ServerCertificate = ServerCertificate;
    }

    public MessageSecurityMode getSecurityMode() {
        return SecurityMode;
    }

    public void setSecurityMode(MessageSecurityMode SecurityMode) {
        this.SecurityMode = SecurityMode;
    }

    public String getSecurityPolicyUri() {
        return SecurityPolicyUri;
    }

    public void setSecurityPolicyUri(String SecurityPolicyUri) {
        this.SecurityPolicyUri = SecurityPolicyUri;
    }

    public UserTokenPolicy[] getUserIdentityTokens() {
        return UserIdentityTokens;
    }

    public UnsignedByte getSecurityLevel() {
        return SecurityLevel;
    }

    public void setTransportProfileUri(String TransportProfileUri) {
        this.TransportProfileUri = TransportProfileUri;
    }

    /** The endpoint's first user token policy of the type, or null. */
    public UserTokenPolicy findUserTokenPolicy(UserTokenType type) {
        if (UserIdentityTokens != null)
            for (UserTokenPolicy p : UserIdentityTokens)
                if (p.getTokenType() == type)
                    return p;
        return null;
    }
}
