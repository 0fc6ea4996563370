/*
 * Runs ClientExample1 in a separate JVM and checks its exit code and output, since the program
 * ends its own process. run starts it with this JVM's java binary and class path in the target
 * directory, waits up to 60 s, and returns the exit code and output as strings. One StandInServer
 * on a free port serves the first test. The second test points the program at another free port
 * where nothing listens.
 */
package com.elrotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.server.StandInServer;

/** Runs ClientExample1 as its own program (it ends with System.exit) against the stand-in server. */
public class ClientExample1Test {

    /**
     * The browse name the program is expected to print for the node it translates and reads.
     */
    private static final String NAME = "Applications.DemoAppl_1.x1112Preheater_FuD.HE1112.TTColdIn.In.Forward.Value";

    private static int port;
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        port = freePort();
        server = StandInServer.start(port, "/UAExample");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    private static String[] run(String url) throws Exception {
        // Error output is merged into standard output, so one read gets everything the program
        // printed.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                ClientExample1.class.getName(), url).directory(new File("target")).redirectErrorStream(true).start();
        assertTrue("ClientExample1 did not end", p.waitFor(60, TimeUnit.SECONDS));
        // Index 0 holds the exit code and index 1 the whole output decoded as UTF-8.
        return new String[] { String.valueOf(p.exitValue()), new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8) };
    }

    @Test
    public void readsTheBrowseNameOfTheTranslatedNode() throws Exception {
        String[] result = run("opc.tcp://localhost:" + port + "/UAExample");
        // The exit code must be 0, with the output as the failure message.
        assertEquals(result[1], "0", result[0]);
        // Checks only the text from the RESPONSE: marker on, where the read result is printed.
        String response = result[1].substring(result[1].indexOf("RESPONSE:"));
        assertTrue(response, response.contains("Results=[DataValue(value=" + NAME + ", statusCode=Good"));
    }

    @Test
    public void endsWithTheConnectionErrorWhereNoServerListens() throws Exception {
        String[] result = run("opc.tcp://localhost:" + freePort() + "/UAExample");
        assertNotEquals("0", result[0]);
        // A failed connection exits non-zero, prints a ServiceResultException and never prints
        // RESPONSE:.
        assertTrue(result[1], result[1].contains("ServiceResultException") && !result[1].contains("RESPONSE:"));
    }
}
