/* Stand-in for the stack's CertificateValidator: decides whether a peer's certificate is accepted. */
package org.opcfoundation.ua.transport.security;

import org.opcfoundation.ua.builtintypes.StatusCode;

public interface CertificateValidator {

    /** Good to accept the certificate, else the reason it is refused. */
    StatusCode validate(Cert certificate);
}
