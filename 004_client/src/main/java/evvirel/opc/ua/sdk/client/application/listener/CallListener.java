/*
 * Callback pair for a method Call request. onCall gets the response header with CallMethodResult
 * and DiagnosticInfo arrays, and onCallError gets a ServiceResultException instead.
 */
package evvirel.opc.ua.sdk.client.application.listener;

import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.CallMethodResult;
import org.opcfoundation.ua.core.ResponseHeader;

public interface CallListener {
	void onCall(ResponseHeader responseHeader, CallMethodResult[] CallMethodResults, DiagnosticInfo[] diagnosticInfos);
	void onCallError (ServiceResultException statusException);
}
