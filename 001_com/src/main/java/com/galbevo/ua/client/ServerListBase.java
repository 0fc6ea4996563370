package com.galbevo.ua.client;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.opcfoundation.ua.core.ApplicationDescription;

/**
 * A list of the servers that a discovery finds.
 */
public abstract class ServerListBase {
	/** The servers found */
	protected final List<ApplicationDescription> servers = new CopyOnWriteArrayList<ApplicationDescription>();

	public ServerListBase() {
	}

	/**
	 * Creates the list and fills it from the discovery server at the given URI.
	 */
	public ServerListBase(String uri) throws ServerListException {
		discover(uri);
	}

	/**
	 * Adds the servers that the discovery server at the given URI knows to
	 * the list.
	 */
	public abstract void discover(String uri) throws ServerListException;

	public ApplicationDescription[] getServers() {
		return servers.toArray(new ApplicationDescription[0]);
	}
}
