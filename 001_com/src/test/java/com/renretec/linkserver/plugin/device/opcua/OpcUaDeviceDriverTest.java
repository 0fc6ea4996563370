/*
 * Integration tests that drive OpcUaBrowser against a live OPC UA server reached through UaClient.
 * Each test gets a freshly configured and connected client from setUp, and tearDown disconnects
 * it, so tests share no session. Most tests follow the same order. First getPathNodeId resolves a
 * slash-separated path to a NodeId. Then fillGroup fills a DeviceAssetDefinition's children from
 * that node. Finally the tree goes to readVariableDefinitions or readFunctionDefinitions before
 * values are read, written or functions executed. The event tests instead start from the standard
 * event types folder, and several tests only check that no exception is thrown.
 */
package com.renretec.linkserver.plugin.device.opcua;

import com.galbevo.ua.ApplicationIdentity;
import com.galbevo.ua.PkiFileBasedCertificateValidator;
import com.galbevo.ua.client.AddressSpace;
import com.galbevo.ua.client.MonitoredEventItem;
import com.galbevo.ua.client.MonitoredEventItemListener;
import com.galbevo.ua.client.UaClient;
import com.renretec.aggregate.common.context.ContextUtils;
import com.renretec.aggregate.common.context.EventDefinition;
import com.renretec.aggregate.common.context.FunctionDefinition;
import com.renretec.aggregate.common.context.VariableDefinition;
import com.renretec.aggregate.common.datatable.DataRecord;
import com.renretec.aggregate.common.datatable.DataTable;
import com.renretec.aggregate.common.datatable.DataTableConversion;
import com.renretec.aggregate.common.datatable.FieldFormat;
import com.renretec.aggregate.common.datatable.TableFormat;
import com.renretec.aggregate.common.datatable.converter.SimplePropertyFormatConverter;
import com.renretec.aggregate.common.device.DeviceAssetDefinition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.hamcrest.CoreMatchers;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Ignore;
import org.junit.Test;
import org.junit.internal.matchers.IsCollectionContaining;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.builtintypes.Variant;
import org.opcfoundation.ua.core.ApplicationDescription;
import org.opcfoundation.ua.core.ApplicationType;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.ReferenceDescription;
import org.opcfoundation.ua.transport.security.SecurityMode;

public class OpcUaDeviceDriverTest {

  /**
   * Client and browser are rebuilt in setUp for every test, and the browser works through this
   * same client.
   */
  private UaClient      client;
  private OpcUaBrowser  opcUaBrowser;

  @Before
  public void setUp() throws Exception{
    // One local value feeds both the application name and the suffix of the application URI.
    final String Aggregate = "AggreGate";
    client = new UaClient("opc.tcp://localhost:52520/OPCUA/SampleConsoleServer");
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
    // Connecting comes last, after security mode, validator and identity are set on the client.
    client.connect();
  }

  @After
  public void tearDown() throws Exception{
    // JUnit runs this after each test even when it fails, so every connection opened in setUp is
    // closed.
    client.disconnect();
  }

  /**
   * Test.None is JUnit's default, so this passes exactly when browsing and encoding throw nothing;
   * there are no assertions.
   */
  @Test(expected= Test.None.class /* no exception expected */)
  public void testBrowse() throws Exception{
    final String path = "Objects/Server";
    final NodeId pathNodeId = opcUaBrowser.getPathNodeId(path);
    DeviceAssetDefinition pathGroup = new DeviceAssetDefinition(pathNodeId.toString(), path);
    // This child list is handed to fillGroup, which adds the nodes found under the resolved path.
    List<DeviceAssetDefinition> groups = pathGroup.getChildren();

    opcUaBrowser.fillGroup(groups,pathNodeId,0);
    // The filled children are turned into a table with the bean format of DeviceAssetDefinition,
    // and encode then exercises serialization of that table.
    DataTable dt = DataTableConversion.beansToTable(groups, DeviceAssetDefinition.FORMAT,true);
    dt.encode();
  }

  @Test
  public void testBrowseWithoutDuplicates() throws Exception {
    // Checks that fillGroup adds no duplicate children to the group
    final String path = "Objects/Server/MyObjects";
    final NodeId pathNodeId = opcUaBrowser.getPathNodeId(path);
    DeviceAssetDefinition pathGroup = new DeviceAssetDefinition(pathNodeId.toString(), path);

    opcUaBrowser.fillGroup(pathGroup.getChildren(),pathNodeId,0);
    // The node under this path is expected to yield exactly one child, so a second fillGroup entry
    // for the same node makes the size 2 and fails here.
    Assert.assertThat("Node has a single child, but there are more then one child at the group",
            pathGroup.getChildren().size(), CoreMatchers.equalTo(1));
  }

  @Test
  public void testBrowseServerHasMyObjects() throws Exception{
    final String path = "Objects/Server";
    final NodeId pathNodeId = opcUaBrowser.getPathNodeId(path);
    // fillGroup takes any list, so a standalone list is used here instead of a group's child list.
    List<DeviceAssetDefinition> children = new LinkedList<>();

    opcUaBrowser.fillGroup(children,pathNodeId,0);
    // hasItem compares with equals, so this passes only if DeviceAssetDefinition equality holds
    // for an entry built from this id string and label.
    Assert.assertThat(children, IsCollectionContaining.hasItem(new DeviceAssetDefinition(
            "ns=2;s=MyObjectsFolder","MyObjects [Object]"
    )));
  }

  @Test
  public void testPathNumericNode() throws Exception{
    final String path = "Objects/Server";
    final AddressSpace addressSpace = client.getAddressSpace();
    final NodeId nodeId = opcUaBrowser.getPathNodeId(path);
    // The resolved node is browsed straight through the address space, bypassing fillGroup; the
    // assertion only requires the reference list to be non-empty.
    List<ReferenceDescription> referenceDescriptions = addressSpace.browse(nodeId);
    Assert.assertThat(referenceDescriptions.size(), CoreMatchers.is(CoreMatchers.not(0)));
  }

  @Test(expected= Test.None.class /* no exception expected */)
  public void testPathStringNode() throws Exception {
    // Unlike the other tests this path has no Server segment, and the test only checks that
    // resolution and browsing throw nothing.
    final String path = "Objects/MyObjects/MyDevice";
    final AddressSpace addressSpace = client.getAddressSpace();
    final NodeId nodeId = opcUaBrowser.getPathNodeId(path);

    List<ReferenceDescription> referenceDescriptions = addressSpace.browse(nodeId);
  }

  @Test
  public void testReadVariableDefinitions() throws Exception{
    final String path = "Objects/Server";
    final NodeId pathNodeId = opcUaBrowser.getPathNodeId(path);
    DeviceAssetDefinition pathGroup = new DeviceAssetDefinition(pathNodeId.toString(), path);

    opcUaBrowser.fillGroup(pathGroup.getChildren(),pathNodeId,0);
    HashMap<String,VariableDefinition> vds = new HashMap<>();
    // Definitions for the whole filled tree are collected into vds; no assertion follows, so only
    // exceptions fail the test.
    opcUaBrowser.readVariableDefinitions(vds,pathGroup,ContextUtils.createGroup("remote", path));
  }

  @Test
  public void testReadVariableDefinitionsAndVariableValues() throws Exception {
    // This test simply reads variables (metadata and values) and does no checks
    final String path = "Objects/Server";
    final NodeId pathNodeId = opcUaBrowser.getPathNodeId(path);
    DeviceAssetDefinition pathGroup = new DeviceAssetDefinition(pathNodeId.toString(), path);

    opcUaBrowser.fillGroup(pathGroup.getChildren(),pathNodeId,0);
    HashMap<String,VariableDefinition> vds = new HashMap<>();
    opcUaBrowser.readVariableDefinitions(vds,pathGroup,ContextUtils.createGroup("remote", path));


    // Each collected definition is read from the server once, and a failed read fails the test.
    for (VariableDefinition vd: vds.values()){
      if (vd.getGroup().contains("MyLevelAlarm"))
        continue; // values of MyLevelAlarm variables are not read
      opcUaBrowser.readVariableValue(vd);
    }
  }

  @Test
  public void testReadEvents() throws Exception {
    // LinkedHashMap keyed by event type NodeId, filled recursively from the standard event types
    // folder.
    final LinkedHashMap<NodeId,EventDefinition> defs = new LinkedHashMap<>();
    opcUaBrowser.readEventDefinitions(defs,Identifiers.EventTypesFolder);

    final List<EventDefinition> values = new ArrayList<>(defs.values());

    // Sorting by name reorders only the copied list, not defs.
    Collections.sort(values, new Comparator<EventDefinition>() {
      @Override
      public int compare(EventDefinition e1, EventDefinition e2)
      {
        return e1.getName().compareTo(e2.getName());
      }
    });

    // The base event type must be among the definitions, looked up by its standard identifier.
    Assert.assertThat(defs.get(Identifiers.BaseEventType),CoreMatchers.is(CoreMatchers.notNullValue()));
  }

  @Test
  public void testWriteVariables() throws Exception{
    final String path = "Objects/Server";
    final NodeId pathNodeId = opcUaBrowser.getPathNodeId(path);
    DeviceAssetDefinition pathGroup = new DeviceAssetDefinition(pathNodeId.toString(), path);

    opcUaBrowser.fillGroup(pathGroup.getChildren(), pathNodeId, 0);
    HashMap<String, VariableDefinition> vds = new HashMap<>();
    opcUaBrowser.readVariableDefinitions(vds, pathGroup, ContextUtils.createGroup("remote", path));

    for (VariableDefinition vd : vds.values())
    {
      boolean notMyLevelAlarm = !vd.getGroup().contains("MyLevelAlarm");
      // Only writable variables outside MyLevelAlarm are written. Each gets back the value just
      // read, so a successful run leaves server values as they were.
      if (notMyLevelAlarm && vd.isWritable()) {
        final DataTable dt = opcUaBrowser.readVariableValue(vd);

        opcUaBrowser.writeVariableValue(vd, dt);
      }
    }
  }

  @Test
  public void testSimplePropertyFormatConverter() throws Exception{
    // The converter maps the bean's "value" property to a table value. For example,
    // UnsignedInteger(255) converts to the long 255, and 255L converts back to an UnsignedInteger
    // equal to the original.
    final SimplePropertyFormatConverter fc = new SimplePropertyFormatConverter(UnsignedInteger.class,"value");
    final UnsignedInteger ui = new UnsignedInteger(255);
    Assert.assertThat((Long) fc.convertToTable(ui), CoreMatchers.is((long) 255));
    Assert.assertThat((UnsignedInteger) fc.convertToBean((long) 255,null), CoreMatchers.is(ui));
  }

  @Test
  public void  testReadFunctionDefinitions() throws Exception{
    // Slash-separated path, the form getPathNodeId takes.
    final String path = "Objects/Server";
    final NodeId pathNodeId = opcUaBrowser.getPathNodeId(path);
    DeviceAssetDefinition pathGroup = new DeviceAssetDefinition(pathNodeId.toString(), path);

    opcUaBrowser.fillGroup(pathGroup.getChildren(),pathNodeId,0);
    // A LinkedHashMap keeps functions in the order readFunctionDefinitions adds them.
    HashMap<String,FunctionDefinition> fds = new LinkedHashMap<>();
    opcUaBrowser.readFunctionDefinitions(fds,pathGroup,ContextUtils.createGroup("remote", path));
  }

  @Test
  public void testExecuteFunctions() throws Exception {
    final String path = "Objects/Server";
    final NodeId pathNodeId = opcUaBrowser.getPathNodeId(path);
    DeviceAssetDefinition pathGroup = new DeviceAssetDefinition(pathNodeId.toString(), path);

    opcUaBrowser.fillGroup(pathGroup.getChildren(),pathNodeId,0);
    HashMap<String,FunctionDefinition> fds = new LinkedHashMap<>();
    opcUaBrowser.readFunctionDefinitions(fds,pathGroup,ContextUtils.createGroup("remote", path));

    for (String f: fds.keySet()){
      // Every discovered function is called with a new table built from its own input format; any
      // failing call fails the test.
      opcUaBrowser.executeFunction(fds.get(f),new DataTable(fds.get(f).getInputFormat(),true));
    }
  }

  @Test
  @Ignore
  public void testSubscription() throws Exception {
    HashMap<NodeId,EventDefinition> defs = new LinkedHashMap<>();
    opcUaBrowser.readEventDefinitions(defs,Identifiers.EventTypesFolder);
    // If the server reports no alarm condition type, this is null and getFormat below throws.
    EventDefinition alarmCondition = defs.get(Identifiers.AlarmConditionType);
    List<String> eventFields= new LinkedList<>();
    final TableFormat eventFormat = alarmCondition.getFormat();
    final java.util.List<FieldFormat> fields = eventFormat.getFields();
    for (FieldFormat ff: fields){
      // Field descriptions, not names, form the field list passed to subscribeToEvents, in the
      // format's field order.
      eventFields.add(ff.getDescription());
    }
    opcUaBrowser.subscribeToEvents(eventFields,"Objects/Server", new MonitoredEventItemListener()
    {
      @Override
      public void onEvent(MonitoredEventItem monitoredEventItem, Variant[] variants) {
          // A record is built per event. This assumes variants arrive in the same order as the
          // format's fields and at least as many, otherwise indexing throws.
          DataRecord rec = new DataRecord(eventFormat);

          for (int i = 0; i < eventFormat.getFieldCount(); i++) {
            Variant variant = variants[i];
            // Each raw variant value is converted to the type its matching field expects before
            // being stored.
            Object value = DataTableConversion.convertValueToField(eventFormat.getField(i), variant.getValue());
            rec.setValue(i, value);
          }

          rec.wrap();
      }
    });
    // Keeps the test and its connection alive for ten seconds so events can arrive before tearDown
    // disconnects.
    Thread.sleep(10000);
  }
}
