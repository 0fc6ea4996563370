package evvirel.opc.ua.sdk.client.application;

public enum SortDirection {
	
	/**
	 * None requests neither Asc nor Desc.
	 */
	None,
	
	/**
	 * Ascending sort order.
	 */
	Asc,
	
	/**
	 *  Descending sort order.
	 */
	Desc;
}
