/* Stand-in for the stack's opc.tcp settings of an application: its certificate validator. */
package org.opcfoundation.ua.transport.tcp;

import org.opcfoundation.ua.transport.security.CertificateValidator;

public class OpcTcpSettings {

    private CertificateValidator certificateValidator;

    public void setCertificateValidator(CertificateValidator certificateValidator) {
        this.certificateValidator = certificateValidator;
    }

    public CertificateValidator getCertificateValidator() {
        return certificateValidator;
    }
}
