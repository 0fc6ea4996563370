/* Stand-in for the stack's SessionSecurityDiagnosticsDataType structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.ByteString;
import org.opcfoundation.ua.builtintypes.NodeId;

/**
 * Holds one session's security details, such as user ids, authentication, encoding, transport,
 * security mode, policy and client certificate, through plain getters and setters. Unlike the
 * stack's generated class, this stub has only the empty constructor.
 */
public class SessionSecurityDiagnosticsDataType extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 868);

    protected NodeId SessionId;
    protected String ClientUserIdOfSession;
    protected String[] ClientUserIdHistory;
    protected String AuthenticationMechanism;
    protected String Encoding;
    protected String TransportProtocol;
    protected MessageSecurityMode SecurityMode;
    protected String SecurityPolicyUri;
    protected ByteString ClientCertificate;

    public SessionSecurityDiagnosticsDataType() {
    }

    public NodeId getSessionId() {
        return SessionId;
    }

    public void setSessionId(NodeId SessionId) {
        this.SessionId = SessionId;
    }

    public String getClientUserIdOfSession() {
        return ClientUserIdOfSession;
    }

    public void setClientUserIdOfSession(String ClientUserIdOfSession) {
        this.ClientUserIdOfSession = ClientUserIdOfSession;
    }

    public String[] getClientUserIdHistory() {
        return ClientUserIdHistory;
    }

    public void setClientUserIdHistory(String[] ClientUserIdHistory) {
        this.ClientUserIdHistory = ClientUserIdHistory;
    }

    public String getAuthenticationMechanism() {
        return AuthenticationMechanism;
    }

    public void setAuthenticationMechanism(String AuthenticationMechanism) {
        this.AuthenticationMechanism = AuthenticationMechanism;
    }

    public String getEncoding() {
        return Encoding;
    }

    public void setEncoding(String Encoding) {
        this.Encoding = Encoding;
    }

    public String getTransportProtocol() {
        return TransportProtocol;
    }

    public void setTransportProtocol(String TransportProtocol) {
        this.TransportProtocol = TransportProtocol;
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

    public ByteString getClientCertificate() {
        return ClientCertificate;
    }

    public void setClientCertificate(ByteString ClientCertificate) {
        this.ClientCertificate = ClientCertificate;
    }
}
