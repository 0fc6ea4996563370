/*
 * Notified with a single boolean that tells whether the session is connected.
 */
package evvirel.opc.ua.sdk.client.application.listener;

public interface SessionConnectionStateChangeListener{
	void onSessionConnectionStateChanged(boolean connected);
}
