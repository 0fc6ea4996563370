/*
 * Checks a UaClient against a StandInServer that one StandInSession starts for the whole class.
 * The checks cover endpoint discovery with the security modes and user token policies read from
 * it, the status polling that feeds ServerStatusListener callbacks, and raw ReadRequest and
 * GetEndpointsRequest calls. The static client, connected in start(), serves the read that needs a
 * session. Tests that must not disturb it make their own client with standIn.newClient(), which is
 * unconnected and set to SecurityMode.NONE. stop() disconnects the shared client before it stops
 * the server.
 */
package com.galbevo.ua.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.ServiceResponse;
import org.opcfoundation.ua.core.Attributes;
import org.opcfoundation.ua.core.EndpointDescription;
import org.opcfoundation.ua.core.GetEndpointsRequest;
import org.opcfoundation.ua.core.GetEndpointsResponse;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.MessageSecurityMode;
import org.opcfoundation.ua.core.ReadRequest;
import org.opcfoundation.ua.core.ReadResponse;
import org.opcfoundation.ua.core.ReadValueId;
import org.opcfoundation.ua.core.ServerState;
import org.opcfoundation.ua.core.ServerStatusDataType;
import org.opcfoundation.ua.core.TimestampsToReturn;
import org.opcfoundation.ua.core.UserTokenPolicy;
import org.opcfoundation.ua.core.UserTokenType;
import org.opcfoundation.ua.transport.security.SecurityMode;
import org.opcfoundation.ua.transport.security.SecurityPolicy;

/** Endpoint discovery, server status and raw service requests through UaClient against the stand-in server. */
public class ServerServicesTest {
	/**
	 * Shared by all tests of the class; made once in start() and released in stop().
	 */
	private static StandInSession standIn;
	private static UaClient client;

	/**
	 * Each test gets at most 60 seconds, so a connect or queue wait that hangs fails that test
	 * instead of stalling the run.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(60);

	/**
	 * Runs once before any test; the server is started first because connect needs something
	 * listening.
	 */
	@BeforeClass
	public static void start() throws Exception {
		standIn = new StandInSession();
		client = standIn.connect();
	}

	@AfterClass
	public static void stop() throws Exception {
		// StandInSession.stop disconnects the shared client first and then stops the server.
		standIn.stop(client);
	}

	@Test
	public void discoversEndpointsSecurityModesAndUserTokens() throws Exception {
		// A fresh client that is never connected, so discovery is shown to work without a session.
		final UaClient other = standIn.newClient();
		final EndpointDescription[] endpoints = other.discoverEndpoints();
		// The server offers two endpoints, and the first carries the same URL the session was
		// started with.
		assertEquals(2, endpoints.length);
		assertEquals(standIn.url, endpoints[0].getEndpointUrl());

		// The modes follow from the discovered endpoints: exactly NONE and Basic256Sha256 with
		// SignAndEncrypt, and no others.
		final List<SecurityMode> modes = other.getSupportedSecurityModes();
		assertTrue(modes.toString(), modes.contains(SecurityMode.NONE));
		assertTrue(modes.toString(), modes.contains(new SecurityMode(SecurityPolicy.BASIC256SHA256, MessageSecurityMode.SignAndEncrypt)));
		assertEquals(2, modes.size());

		// Becomes true once any offered policy is a user name token, and OR-ing keeps it true.
		boolean userName = false;
		for (final UserTokenPolicy policy : other.getSupportedUserIdentityTokens()) {
			userName |= policy.getTokenType() == UserTokenType.UserName;
		}
		assertTrue(userName);
		// Discovery alone must not leave the client connected.
		assertFalse(other.isConnected());
	}

	@Test
	public void keepAliveReadsTheStatusAndTellsItsListeners() throws Exception {
		// The listener hands its values to the test thread through these blocking queues, and each
		// poll waits up to 10 s.
		final BlockingQueue<ServerState> states = new LinkedBlockingQueue<ServerState>();
		final BlockingQueue<ServerStatusDataType> statuses = new LinkedBlockingQueue<ServerStatusDataType>();
		final UaClient other = standIn.newClient();
		// A short status check interval, so a second status update arrives within the waits below.
		other.setStatusCheckInterval(200);
		other.addServerStatusListener(new ServerStatusListener() {
			public void onShutdown(UaClient uaClient, long secondsTillShutdown, LocalizedText shutdownReason) {
			}

			public void onStateChange(UaClient uaClient, ServerState oldState, ServerState newState) {
				states.add(newState);
			}

			public void onStatusChange(UaClient uaClient, ServerStatusDataType status) {
				statuses.add(status);
			}
		});
		other.connect();
		try {
			// The first state change reported after connecting must be to Running.
			assertEquals(ServerState.Running, states.poll(10, TimeUnit.SECONDS));
			final ServerStatusDataType first = statuses.poll(10, TimeUnit.SECONDS);
			// A second status must arrive, and its server time is not earlier than the first
			// one's, which shows the status was read again.
			final ServerStatusDataType later = statuses.poll(10, TimeUnit.SECONDS);
			assertNotNull(later);
			assertTrue(later.getCurrentTime().getTimeInMillis() >= first.getCurrentTime().getTimeInMillis());
			assertEquals(ServerState.Running, other.getServerState());
			assertEquals(ServerState.Running, other.getServerStatus().getState());
		} finally {
			// Disconnecting in finally stops the polling client even when an assertion fails.
			other.disconnect();
		}
	}

	@Test
	public void sendsRawServiceRequests() throws Exception {
		final ReadValueId state = new ReadValueId();
		state.setNodeId(Identifiers.Server_ServerStatus_State);
		state.setAttributeId(Attributes.Value);
		// No request header, max age 0.0 and no timestamps, for a single node: the server's state
		// variable.
		final ReadRequest read = new ReadRequest(null, 0.0, TimestampsToReturn.Neither, new ReadValueId[] { state });
		final ServiceResponse response = client.serviceRequest(read);
		// The variant holds the state as some numeric type, so intValue makes it comparable with
		// Running's enumeration value.
		assertEquals(ServerState.Running.getValue(),
				((Number) ((ReadResponse) response).getResults()[0].getValue().getValue()).intValue());

		final UaClient other = standIn.newClient();
		// GetEndpoints is sent through sessionlessRequest on an unconnected client, and the client
		// stays unconnected afterwards.
		final GetEndpointsRequest getEndpoints = new GetEndpointsRequest(null, standIn.url, null, null);
		final GetEndpointsResponse endpoints = (GetEndpointsResponse) other.sessionlessRequest(getEndpoints);
		assertEquals(2, endpoints.getEndpoints().length);
		assertFalse(other.isConnected());
	}
}
