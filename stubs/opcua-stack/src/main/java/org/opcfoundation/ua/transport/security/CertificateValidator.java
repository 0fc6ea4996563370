/* Stand-in for the stack's CertificateValidator: the application's check of the certificates servers present. */
package org.opcfoundation.ua.transport.security;

/** Handed to the transport settings; the stand-in's channels accept any server certificate and ask no validator. */
public interface CertificateValidator {
}
