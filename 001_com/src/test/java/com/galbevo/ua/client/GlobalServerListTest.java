/*
 * Checks that GlobalServerList, given the URL of the server started by StandInSession, returns
 * only the server entry of its discovery directory, with that entry's URI, type, name and
 * discovery URL. No client is connected, so stop receives null.
 */
package com.galbevo.ua.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;
import org.opcfoundation.ua.core.ApplicationDescription;
import org.opcfoundation.ua.core.ApplicationType;

/** GlobalServerList.discover walks the stand-in server's discovery directory. */
public class GlobalServerListTest {
	private static StandInSession standIn;

	@Rule
	public Timeout timeout = Timeout.seconds(60);

	@BeforeClass
	public static void start() throws Exception {
		standIn = new StandInSession();
	}

	@AfterClass
	public static void stop() throws Exception {
		standIn.stop(null);
	}

	@Test
	public void discoversTheServersOfTheDirectory() throws Exception {
		// the directory holds this server and a client under the host localhost; only servers are listed
		final ApplicationDescription[] servers = new GlobalServerList(standIn.url).getServers();
		assertEquals(1, servers.length);
		assertEquals("urn:localhost:StandInServer", servers[0].getApplicationUri());
		assertEquals(ApplicationType.Server, servers[0].getApplicationType());
		assertEquals("StandInServer", servers[0].getApplicationName().getText());
		// The server's discovery URL must be exactly the URL the list was read from.
		assertArrayEquals(new String[] { standIn.url }, servers[0].getDiscoveryUrls());
	}
}
