package com.renretec.linkserver.plugin.device.opcua;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

import standin.server.StandInServer;

/**
 * Starts, for the whole test run, the stand-in servers that the driver's tests connect to: the one at
 * {@link #URL} and the one that the setting opcUaServerTest.url names (surefire's listener).
 */
public class StandInServers extends RunListener {

  public static final String URL = "opc.tcp://localhost:52520/OPCUA/SampleConsoleServer";

  private final List<StandInServer> servers = new ArrayList<>();

  @Override
  public void testRunStarted(Description description) throws Exception {
    for (String url : new String[] {URL, System.getProperty("opcUaServerTest.url", "opc.tcp://localhost:4841")}) {
      URI uri = URI.create(url);
      servers.add(StandInServer.start(uri.getPort(), uri.getPath()));
    }
  }

  @Override
  public void testRunFinished(Result result) throws Exception {
    for (StandInServer server : servers) {
      server.stop();
    }
  }
}
