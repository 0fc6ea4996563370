/* Stand-in for the stack's ActivateSessionRequest structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.ExtensionObject;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceRequest;

public class ActivateSessionRequest extends AbstractStructure implements ServiceRequest {

    public static final NodeId ID = new NodeId(0, 465);

    protected RequestHeader RequestHeader;
    /**
     * Unlike the stack's generated class, which has a getter and setter for every field, this stub
     * gives ClientSignature and UserTokenSignature neither, so only the full constructor sets
     * them.
     */
    protected SignatureData ClientSignature;
    protected SignedSoftwareCertificate[] ClientSoftwareCertificates;
    protected String[] LocaleIds;
    protected ExtensionObject UserIdentityToken;
    protected SignatureData UserTokenSignature;

    public ActivateSessionRequest() {
    }

    public ActivateSessionRequest(RequestHeader RequestHeader, SignatureData ClientSignature, SignedSoftwareCertificate[] ClientSoftwareCertificates, String[] LocaleIds, ExtensionObject UserIdentityToken, SignatureData UserTokenSignature) {
        this.RequestHeader = RequestHeader;
        this.ClientSignature = ClientSignature;
        this.ClientSoftwareCertificates = ClientSoftwareCertificates;
        this.LocaleIds = LocaleIds;
        this.UserIdentityToken = UserIdentityToken;
        this.UserTokenSignature = UserTokenSignature;
    }

    public RequestHeader getRequestHeader() {
        return RequestHeader;
    }

    public void setRequestHeader(RequestHeader RequestHeader) {
        this.RequestHeader = RequestHeader;
    }

    public SignedSoftwareCertificate[] getClientSoftwareCertificates() {
        return ClientSoftwareCertificates;
    }

    public void setClientSoftwareCertificates(SignedSoftwareCertificate[] ClientSoftwareCertificates) {
        this.ClientSoftwareCertificates = ClientSoftwareCertificates;
    }

    public String[] getLocaleIds() {
        return LocaleIds;
    }

    public void setLocaleIds(String[] LocaleIds) {
        this.LocaleIds = LocaleIds;
    }

    public ExtensionObject getUserIdentityToken() {
        return UserIdentityToken;
    }

    public void setUserIdentityToken(ExtensionObject UserIdentityToken) {
        this.UserIdentityToken = UserIdentityToken;
    }
}
