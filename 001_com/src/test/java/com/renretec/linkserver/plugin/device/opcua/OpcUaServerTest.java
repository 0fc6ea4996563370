/*
 * Runs variable write-back and function execution through OpcUaBrowser against a server whose URL
 * comes from the opcUaServerTest.url system property, with a fallback when it is unset. setUp
 * builds and connects a fresh client for each test and tearDown disconnects it. Both tests fill a
 * DeviceAssetDefinition tree from the shared path before acting on what was found.
 */
package com.renretec.linkserver.plugin.device.opcua;

import com.galbevo.ua.ApplicationIdentity;
import com.galbevo.ua.PkiFileBasedCertificateValidator;
import com.galbevo.ua.client.UaClient;
import com.renretec.aggregate.common.context.ContextUtils;
import com.renretec.aggregate.common.context.FunctionDefinition;
import com.renretec.aggregate.common.context.VariableDefinition;
import com.renretec.aggregate.common.datatable.DataTable;
import com.renretec.aggregate.common.device.DeviceAssetDefinition;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.core.ApplicationDescription;
import org.opcfoundation.ua.core.ApplicationType;
import org.opcfoundation.ua.transport.security.SecurityMode;

public class OpcUaServerTest {
  private UaClient      client;
  private OpcUaBrowser  opcUaBrowser;
  /**
   * Start path for browsing in both tests, set in setUp before each test.
   */
  private String path;
  @Before
  public void setUp() throws Exception{
    final String Aggregate = "AggreGate";
    path = "Objects";
    client = new UaClient(System.getProperty("opcUaServerTest.url", "opc.tcp://localhost:4841"));
    // This replaces the earlier assignment, so both tests browse from "Objects/Server".
    path = "Objects/Server";
    // Security
    client.setSecurityMode(SecurityMode.NONE);
    client.setCertificateValidator(new PkiFileBasedCertificateValidator());
    // Identity
    final ApplicationIdentity applicationIdentity = new ApplicationIdentity();
    final ApplicationDescription description = new ApplicationDescription();
    description.setApplicationName(new LocalizedText(Aggregate,Locale.ENGLISH));
    description.setApplicationUri("urn:localhost:UA:" + Aggregate);
    description.setApplicationType(ApplicationType.Client);
    client.setApplicationIdentity(applicationIdentity);
    opcUaBrowser = new OpcUaBrowser(client, "users.admin.devices.opcUa");

    client.connect();
  }

  @After
  public void tearDown() throws Exception{
    // Disconnects the client opened in setUp, whether or not the test passed.
    client.disconnect();
  }

  @Test
  public void testWriteVariables() throws Exception{
    final NodeId pathNodeId = opcUaBrowser.getPathNodeId(path);
    DeviceAssetDefinition pathGroup = new DeviceAssetDefinition(pathNodeId.toString(), path);

    opcUaBrowser.fillGroup(pathGroup.getChildren(),pathNodeId,0);
    HashMap<String,VariableDefinition> vds = new HashMap<>();
    opcUaBrowser.readVariableDefinitions(vds,pathGroup,ContextUtils.createGroup("remote", path));


    for (VariableDefinition vd: vds.values()){
      // The write reuses the value just read, so variables that cannot be read are skipped
      // entirely.
      if (!vd.isReadable()) continue;
      DataTable dt=opcUaBrowser.readVariableValue(vd);
      if (vd.isWritable() && !vd.getDescription().startsWith("Write Error") && !vd.getDescription().startsWith("Read Error")) // skip variables whose description reports a read or write error
        opcUaBrowser.writeVariableValue(vd,dt);
    }
  }

  @Test
  public void testExecuteFunctions() throws Exception {
    final NodeId pathNodeId = opcUaBrowser.getPathNodeId(path);
    DeviceAssetDefinition pathGroup = new DeviceAssetDefinition(pathNodeId.toString(), path);

    opcUaBrowser.fillGroup(pathGroup.getChildren(),pathNodeId,0);
    HashMap<String,FunctionDefinition> fds = new LinkedHashMap<>();
    opcUaBrowser.readFunctionDefinitions(fds,pathGroup,ContextUtils.createGroup("remote", path));

    for (String f: fds.keySet()){
      // Each function is executed with a new table built from its input format; any exception
      // fails the test.
      opcUaBrowser.executeFunction(fds.get(f),new DataTable(fds.get(f).getInputFormat(),true));
    }
  }
}
