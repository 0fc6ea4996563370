/*
 * Extends the stack Application so one call installs the same certificate validator on both its
 * OPC TCP and HTTPS settings.
 */
package evvirel.opc.ua.sdk.client.application;

import org.opcfoundation.ua.application.Application;
import org.opcfoundation.ua.transport.security.CertificateValidator;

public class UaApplication extends Application {

	public void setCertificateValidator(CertificateValidator validator) {

		getOpctcpSettings().setCertificateValidator(validator);

		getHttpsSettings().setCertificateValidator(validator);
	}
}
