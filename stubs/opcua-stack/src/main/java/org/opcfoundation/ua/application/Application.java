/* Stand-in for the stack's Application: the local application's identity and certificates. */
package org.opcfoundation.ua.application;

import java.util.ArrayList;
import java.util.List;

import org.opcfoundation.ua.common.NamespaceTable;
import org.opcfoundation.ua.common.ServerTable;
import org.opcfoundation.ua.core.EncodeableSerializer;
import org.opcfoundation.ua.encoding.EncoderContext;
import org.opcfoundation.ua.transport.https.HttpsSettings;
import org.opcfoundation.ua.transport.security.KeyPair;
import org.opcfoundation.ua.transport.tcp.OpcTcpSettings;

public class Application {

    private final List<KeyPair> applicationInstanceCertificates = new ArrayList<>();
    private final HttpsSettings httpsSettings = new HttpsSettings();
    private final OpcTcpSettings opctcpSettings = new OpcTcpSettings();
    private final EncoderContext encoderContext = new EncoderContext(new NamespaceTable(), new ServerTable(),
            EncodeableSerializer.getInstance(), 0);
    private String applicationUri;

    public void addApplicationInstanceCertificate(KeyPair cert) {
        applicationInstanceCertificates.add(cert);
    }

    public KeyPair[] getApplicationInstanceCertificates() {
        return applicationInstanceCertificates.toArray(new KeyPair[0]);
    }

    /** The first certificate added, or null. */
    public KeyPair getApplicationInstanceCertificate() {
        return applicationInstanceCertificates.isEmpty() ? null : applicationInstanceCertificates.get(0);
    }

    public HttpsSettings getHttpsSettings() {
        return httpsSettings;
    }

    public OpcTcpSettings getOpctcpSettings() {
        return opctcpSettings;
    }

    /** This application's encoder context, with the namespace table of the server it talks to. */
    public EncoderContext getEncoderContext() {
        return encoderContext;
    }

    public String getApplicationUri() {
        return applicationUri;
    }

    public void setApplicationUri(String applicationUri) {
        this.applicationUri = applicationUri;
    }
}
