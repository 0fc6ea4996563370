package evvirel.opc.ua.sdk.client.application;

/**
 * 
 * Nusako, į kokį serverio buvimo vietą gali jungtis klientas.
 *
 */
public enum EndpointProtocol {

	
	/**
	 * OPC TCP
	 */
	opc_tcp,
	
	/**
	 * HTTP
	 */
	http,
	
	/**
	 * HTTPS
	 */
	https
}
