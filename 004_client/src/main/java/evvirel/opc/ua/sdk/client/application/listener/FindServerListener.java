/*
 * Callback pair for server discovery. Success passes the response header and an
 * ApplicationDescription array, and failure passes a ServiceResultException.
 */
package evvirel.opc.ua.sdk.client.application.listener;

import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.ApplicationDescription;
import org.opcfoundation.ua.core.ResponseHeader;

public interface FindServerListener {
	void onFindServer(ResponseHeader responseHeader, ApplicationDescription[] servers);
	void onFindServerError(ServiceResultException statusException);
}
