/* Stand-in for the stack's TransportChannelSettings: what a secure channel is opened with. */
package org.opcfoundation.ua.transport.tcp.io;

import org.opcfoundation.ua.common.NamespaceTable;
import org.opcfoundation.ua.core.EndpointConfiguration;
import org.opcfoundation.ua.core.EndpointDescription;
import org.opcfoundation.ua.transport.security.CertificateValidator;

public class TransportChannelSettings {

    private EndpointConfiguration configuration;
    private EndpointDescription description;
    private CertificateValidator certificateValidator;
    private NamespaceTable namespaceUris;

    public void setConfiguration(EndpointConfiguration configuration) {
        this.configuration = configuration;
    }

    public EndpointDescription getDescription() {
        return description;
    }

    public void setDescription(EndpointDescription description) {
        this.description = description;
    }

    public CertificateValidator getCertificateValidator() {
        return certificateValidator;
    }

    public void setCertificateValidator(CertificateValidator certificateValidator) {
        this.certificateValidator = certificateValidator;
    }

    public void setNamespaceUris(NamespaceTable namespaceUris) {
        this.namespaceUris = namespaceUris;
    }
}
