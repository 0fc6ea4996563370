/*
 * Starts its own StandInServer on a free port, connects without security, and loads two UANodeSet
 * files through AddressSpace.loadModel, then checks the imported nodes by browsing and reading
 * them. Both tests share the one server and client, and each looks up the namespace index of the
 * imported nodes only after loading.
 */
package com.galbevo.ua.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.ReferenceDescription;
import org.opcfoundation.ua.transport.security.SecurityMode;

import standin.server.StandInServer;

/** AddressSpace.loadModel imports a UANodeSet file into the stand-in server's namespace. */
public class ModelImportTest {
	private static StandInServer server;
	private static UaClient client;

	@Rule
	public Timeout timeout = Timeout.seconds(60);

	@BeforeClass
	public static void connect() throws Exception {
		int port;
		// A ServerSocket on port 0 takes a port the system picks, and it is closed again so the
		// server can bind that port.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		server = StandInServer.start(port, "/UAExample");
		client = new UaClient("opc.tcp://localhost:" + port + "/UAExample");
		client.setSecurityMode(SecurityMode.NONE);
		client.connect();
	}

	@AfterClass
	public static void disconnect() throws Exception {
		// client is still null if start failed before creating it, so only a created client is
		// disconnected.
		if (client != null) {
			client.disconnect();
		}
		server.stop();
	}

	@Test
	public void loadsANodeSetIntoTheServer() throws Exception {
		final AddressSpace addressSpace = client.getAddressSpace();
		addressSpace.loadModel(ModelImportTest.class.getResource("/model/Pump.NodeSet2.xml").toURI());

		final int ns = client.getNamespaceTable().getIndex("urn:localhost:StandInServer:parts");
		boolean pump = false;
		// Pump must appear among the children of the Objects folder.
		for (final ReferenceDescription r : addressSpace.browse(Identifiers.ObjectsFolder)) {
			pump |= "Pump".equals(r.getBrowseName().getName());
		}
		assertTrue("Pump not under Objects", pump);
		final NodeId speed = new NodeId(ns, "Model.Pump.Speed");
		// The value read from Speed is compared with the Double 1450.5.
		assertEquals(1450.5, client.readValue(speed).getValue().getValue());
		int components = 0;
		// Counting instead of a plain contains catches a Speed reference that the import listed
		// twice.
		for (final ReferenceDescription r : addressSpace.browse(new NodeId(ns, "Model.Pump"))) {
			components += "Speed".equals(r.getBrowseName().getName()) ? 1 : 0;
		}
		assertEquals("Speed a component of Pump, listed once", 1, components);
	}

	@Test
	public void loadsANodeSetWhoseNodesHoldOnlyTheirParentReferences() throws Exception {
		client.getAddressSpace().loadModel(ModelImportTest.class.getResource("/model/Valve.NodeSet2.xml").toURI());

		final int ns = client.getNamespaceTable().getIndex("urn:localhost:StandInServer:parts");
		// The Valve file's nodes hold only references to their parents, yet Position must still be
		// readable after loading.
		assertEquals(42.5, client.readValue(new NodeId(ns, "Model.Valve.Position")).getValue().getValue());
	}
}
