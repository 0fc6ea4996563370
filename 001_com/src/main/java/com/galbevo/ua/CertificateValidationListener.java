package com.galbevo.ua;

import com.galbevo.ua.PkiFileBasedCertificateValidator.CertificateCheck;
import com.galbevo.ua.PkiFileBasedCertificateValidator.ValidationResult;

import java.util.EnumSet;

import org.opcfoundation.ua.core.ApplicationDescription;
import org.opcfoundation.ua.transport.security.Cert;

/**
 * Decides whether a certificate is accepted, given the checks that it passed.
 */
public interface CertificateValidationListener {
	ValidationResult onValidate(Cert certificate,
			ApplicationDescription applicationDescription,
			EnumSet<CertificateCheck> passedChecks);
}
