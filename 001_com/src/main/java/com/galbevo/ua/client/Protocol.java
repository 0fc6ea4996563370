package com.galbevo.ua.client;

/**
 * The transport protocols of the server URIs, by their URI scheme.
 */
public enum Protocol {
	Opc("opc.tcp"), Http("http"), Https("https");

	/**
	 * @throws IllegalArgumentException
	 *             if the scheme is none of the protocols
	 */
	public static Protocol parseProtocol(String scheme) {
		for (final Protocol p : values()) {
			if (p.scheme.equalsIgnoreCase(scheme)) {
				return p;
			}
		}
		throw new IllegalArgumentException("Unknown protocol: " + scheme);
	}

	private final String scheme;

	private Protocol(String scheme) {
		this.scheme = scheme;
	}

	/** @return the URI scheme */
	@Override
	public String toString() {
		return scheme;
	}
}
