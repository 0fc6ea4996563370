/*
 * Receives a keep-alive's ServerStatusDataType together with a separate ServerState value.
 */
package evvirel.opc.ua.sdk.client.application.listener;

import org.opcfoundation.ua.core.ServerState;
import org.opcfoundation.ua.core.ServerStatusDataType;

public interface SessionKeepAliveListener {
	void onSessionKeepAlive(ServerStatusDataType serverStatusDataType, ServerState serverState);
}
