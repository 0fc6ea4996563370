/*
 * Callback pair for translating browse paths to node ids. Success passes the response header with
 * BrowsePathResult and DiagnosticInfo arrays, and failure passes a ServiceResultException.
 */
package evvirel.opc.ua.sdk.client.application.listener;

import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.BrowsePathResult;
import org.opcfoundation.ua.core.ResponseHeader;

public interface TranslateBrowsePathsToNodeIdsListener {
	void onTranslateBrowsePathsToNodeIds (ResponseHeader responseHeader, BrowsePathResult[] browsePathResults, DiagnosticInfo[] diagnosticInfos);
	void onTranslateBrowsePathsToNodeIdsError(ServiceResultException statusException);
}
