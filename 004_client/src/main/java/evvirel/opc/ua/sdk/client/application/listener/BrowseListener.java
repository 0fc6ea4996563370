/*
 * Callback pair for a Browse request. onBrowse receives the response header with BrowseResult and
 * DiagnosticInfo arrays, and onBrowseError receives a ServiceResultException instead.
 */
package evvirel.opc.ua.sdk.client.application.listener;

import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.BrowseResult;
import org.opcfoundation.ua.core.ResponseHeader;

public interface BrowseListener {
	void onBrowse(ResponseHeader responseHeader, BrowseResult[] browseResults, DiagnosticInfo[] diagnosticInfo);
	void onBrowseError (ServiceResultException statusException);
}
