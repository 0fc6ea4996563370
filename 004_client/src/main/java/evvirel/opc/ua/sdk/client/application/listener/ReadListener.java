/*
 * Callback pair for a Read request. Success delivers the response header with DataValue and
 * DiagnosticInfo arrays, and failure delivers a ServiceResultException.
 */
package evvirel.opc.ua.sdk.client.application.listener;

import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.ResponseHeader;

public interface ReadListener {
	void onRead(ResponseHeader responseHeader, DataValue[] dataValues, DiagnosticInfo[] diagnosticInfos);
	void onReadError (ServiceResultException statusException);
}
