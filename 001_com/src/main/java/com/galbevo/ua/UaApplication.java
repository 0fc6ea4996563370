package com.galbevo.ua;

import com.galbevo.ua.client.Protocol;

import org.opcfoundation.ua.builtintypes.StatusCode;

/**
 * Base of an OPC UA application: holds the validator of the peer
 * applications' certificates and builds server URIs.
 */
public class UaApplication {
	private UaCertificateValidator certificateValidator;

	public UaApplication() {
	}

	/**
	 * @param certificateValidator
	 *            validates the certificates of the peer applications; without
	 *            one every certificate is accepted
	 */
	public void setCertificateValidator(UaCertificateValidator certificateValidator) {
		this.certificateValidator = certificateValidator;
	}

	/**
	 * Validates the certificate of the given application with the
	 * certificate validator.
	 */
	public StatusCode validateApplicationCertificate(ApplicationIdentity identity) {
		if (certificateValidator == null) {
			return StatusCode.GOOD;
		}
		return certificateValidator.validateCertificate(identity);
	}

	/**
	 * @param port
	 *            -1 for none
	 * @return the URI, such as opc.tcp://host:port/path
	 */
	protected String formatUri(Protocol protocol, String host, int port, String path) {
		final StringBuilder sb = new StringBuilder();
		sb.append(protocol).append("://").append(host);
		if (port != -1) {
			sb.append(':').append(port);
		}
		if ((path != null) && !path.isEmpty()) {
			if (!path.startsWith("/")) {
				sb.append('/');
			}
			sb.append(path);
		}
		return sb.toString();
	}
}
