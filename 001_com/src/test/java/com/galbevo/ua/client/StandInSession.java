package com.galbevo.ua.client;

import java.net.ServerSocket;

import org.opcfoundation.ua.transport.security.SecurityMode;

import standin.server.StandInServer;

/** Starts the stand-in server on a free port of localhost for a test class and makes clients of it. */
final class StandInSession {
	static final String DEMO_NAMESPACE = "urn:localhost:StandInServer:parts";

	final StandInServer server;
	final String url;

	StandInSession() throws Exception {
		final int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		url = "opc.tcp://localhost:" + port + "/UAExample";
		server = StandInServer.start(port, "/UAExample");
	}

	UaClient newClient() throws Exception {
		final UaClient c = new UaClient(url);
		c.setSecurityMode(SecurityMode.NONE);
		return c;
	}

	/** A connected client and the index of the stand-in namespace. */
	UaClient connect() throws Exception {
		final UaClient c = newClient();
		c.connect();
		return c;
	}

	void stop(UaClient client) throws Exception {
		if (client != null) {
			client.disconnect();
		}
		server.stop();
	}
}
