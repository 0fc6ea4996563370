/*
 * Three overloads take the certificate alone, with an application description, or as an
 * ApplicationIdentity; each returns a StatusCode, which UaApplication passes on.
 */
package com.galbevo.ua;

import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.core.ApplicationDescription;
import org.opcfoundation.ua.transport.security.Cert;

/**
 * Validates the application instance certificate of a peer application.
 */
public interface UaCertificateValidator {
	StatusCode validateCertificate(ApplicationDescription applicationDescription,
			Cert cert);

	StatusCode validateCertificate(ApplicationIdentity applicationIdentity);

	StatusCode validateCertificate(Cert cert);
}
