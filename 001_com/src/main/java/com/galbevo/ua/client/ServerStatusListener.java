package com.galbevo.ua.client;

import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.core.ServerState;
import org.opcfoundation.ua.core.ServerStatusDataType;

/**
 * Told of the changes in the status of the server that a client is connected
 * to.
 */
public interface ServerStatusListener {
	void onShutdown(UaClient uaClient, long secondsTillShutdown,
			LocalizedText shutdownReason);

	void onStateChange(UaClient uaClient, ServerState oldState, ServerState newState);

	void onStatusChange(UaClient uaClient, ServerStatusDataType status);
}
