/*
 * Choices for when the node path cache is filled.
 */
package evvirel.opc.ua.sdk.client.application;

public enum NodePathCacheFillMode {

	AfterSessionConnectAsync,
	AfterSessionConnect,
	OnRequest
}
