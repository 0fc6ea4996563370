/*
 * Drives an OpcUaDeviceDriver the way its host does, against the server at StandInServers.URL,
 * which the test run's listener starts. Each test gets a fresh driver and context. setUp registers
 * the driver's settings in the context and queues every fired event as name, level and data.
 * tearDown disconnects. The connect helper writes url and source path into connectionProperties
 * before calling driver.connect. The variable and function helpers find definitions by name, and
 * variable also adds each definition it passes to the context.
 */
package com.renretec.linkserver.plugin.device.opcua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galbevo.ua.client.ServerConnectionException;
import com.renretec.aggregate.common.context.EventDefinition;
import com.renretec.aggregate.common.context.FunctionDefinition;
import com.renretec.aggregate.common.context.VariableDefinition;
import com.renretec.aggregate.common.datatable.DataRecord;
import com.renretec.aggregate.common.datatable.DataTable;
import com.renretec.aggregate.common.device.DeviceAssetDefinition;
import com.renretec.aggregate.common.device.DeviceContext;
import com.renretec.aggregate.common.device.DeviceException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The driver's jobs as its host runs them, against the stand-in server at StandInServers.URL. */
public class DeviceDriverJobsTest {

  /**
   * Prefix of the names of MyDevice's members under Objects/MyObjects: the path elements joined by
   * underscores.
   */
  private static final String DEVICE = "Objects_MyObjects_MyDevice_";

  private final OpcUaDeviceDriver driver = new OpcUaDeviceDriver();
  private final DeviceContext context = new DeviceContext("opcUa", "users.admin.devices.opcUa");
  /**
   * Filled by the context's event listener; tests poll it with a timeout.
   */
  private final BlockingQueue<Object[]> events = new LinkedBlockingQueue<>();

  @Before
  public void setUp() throws Exception {
    driver.setupDeviceContext(context);
    context.addEventListener((name, level, data) -> events.add(new Object[] {name, level, data}));
  }

  @After
  public void tearDown() throws Exception {
    // Also runs when a test never connected, as in setupRegistersSettingsWithDefaults.
    driver.disconnect();
  }

  @Test(timeout = 10000)
  public void setupRegistersSettingsWithDefaults() throws Exception {
    assertEquals("opcua", context.getDeviceType());
    // Defaults before any change: security None, no user name, the single source path Objects and
    // no event subscriptions.
    DataRecord props = context.getVariable("connectionProperties", null).rec();
    assertEquals("None", props.getString("securityMode"));
    assertNull(props.getString("username"));
    assertEquals("Objects", props.getDataTable("addressSpaceSourcePaths").rec().getString("path"));
    assertEquals(0, context.getVariable("eventSubscriptions", null).getRecordCount());
  }

  @Test(timeout = 30000)
  public void connectToNoServerGivesDeviceException() throws Exception {
    try {
      // Port 1 with nothing listening; the driver must report the failure as a DeviceException.
      connect("opc.tcp://localhost:1/none", "Objects");
      fail("connected where no server listens");
    } catch (DeviceException expected) {
      // the driver's error
    }
  }

  @Test(timeout = 30000)
  public void readsAssetTreeOfSourcePath() throws Exception {
    List<DeviceAssetDefinition> assets = connect(StandInServers.URL, "Objects/MyObjects");
    // The folder at the source path is the single root asset: its id is the node id, its
    // description is the path, and MyDevice is its only child.
    assertEquals(1, assets.size());
    assertEquals("ns=2;s=MyObjectsFolder", assets.get(0).getId());
    assertEquals("Objects/MyObjects", assets.get(0).getDescription());
    assertEquals("[MyDevice (ns=2;s=MyDevice)]", assets.get(0).getChildren().toString());
  }

  @Test(timeout = 30000)
  public void disconnectEndsTheSessionAndConnectOpensAnother() throws Exception {
    connect(StandInServers.URL, "Objects/MyObjects");
    driver.disconnect();
    try {
      // After disconnect, reading assets throws ServerConnectionException; connect then opens a
      // new session with the stored properties.
      driver.readAssets();
      fail("assets read after disconnect");
    } catch (ServerConnectionException expected) {
      // no session
    }
    driver.connect();
    assertEquals(1, driver.readAssets().size());
  }

  @Test(timeout = 30000)
  public void writtenValueIsReadBackWithItsStatus() throws Exception {
    VariableDefinition counter = variable(connect(StandInServers.URL, "Objects/MyObjects"), "Counter");
    // Writing 43 and reading 43 back shows the write reached the server, and the variable's status
    // then reads vs_sync_device_to_server.
    driver.writeVariableValue(counter, new DataTable(counter.getFormat(), 43L), null);
    assertEquals(43L, driver.readVariableValue(counter).rec().getValue(0));
    assertEquals("vs_sync_device_to_server", driver.getCustomVariableStatus(counter.getName()).getStatus());
    // A name the driver does not know has no status, so the result is null.
    assertNull(driver.getCustomVariableStatus("noSuchVariable"));
    // Writes 42 afterwards, so the counter ends on a fixed value.
    driver.writeVariableValue(counter, new DataTable(counter.getFormat(), 42L), null);
  }

  /** The tests run in the zone Asia/Tokyo (001_com/pom.xml). */
  @Test(timeout = 30000)
  public void dateTimeWrittenBackKeepsItsValueOutsideUtc() throws Exception {
    // Under Objects/Tags the name has no device prefix, so the full name is given; variable
    // matches either form.
    VariableDefinition dateTime = variable(connect(StandInServers.URL, "Objects/Tags"), "Objects_Tags_DateTime");
    // Writes back the value just read; reading it again must still give 2024-01-02 03:04:05, so no
    // zone shift happens between read and write.
    driver.writeVariableValue(dateTime, driver.readVariableValue(dateTime), null);
    assertEquals("2024-01-02 03:04:05", driver.readVariableValue(dateTime).rec().getValue(0));
  }

  @Test(timeout = 30000)
  public void functionResultComesBackAsTable() throws Exception {
    FunctionDefinition add = function(connect(StandInServers.URL, "Objects/MyObjects"), "Add");
    // Add's input format takes the two operands, and the result table has a sum field: 1.5 + 2.0 =
    // 3.5.
    DataTable sum = driver.executeFunction(add, new DataTable(add.getInputFormat(), 1.5, 2.0));
    assertEquals(3.5, sum.rec().getValue("sum"));
  }

  @Test(timeout = 30000)
  public void eventTypeChoicesAreSortedByDescription() throws Exception {
    connect(StandInServers.URL, "Objects");
    List<String> descriptions = new ArrayList<>();
    boolean myEventType = false;
    // Each record carries an event type id as value and its name as description;
    // ns=2;s=MyEventType must appear as MyEventType.
    for (DataRecord rec : context.callFunction("eventTypesSelectionValues", null)) {
      descriptions.add(rec.getString("description"));
      myEventType |= rec.getString("value").equals("ns=2;s=MyEventType") && rec.getString("description").equals("MyEventType");
    }
    assertTrue(myEventType);
    // Sorting a copy in natural order and comparing shows that the list already came sorted by
    // description.
    List<String> sorted = new ArrayList<>(descriptions);
    sorted.sort(null);
    assertEquals(sorted, descriptions);
  }

  @Test(timeout = 30000)
  public void subscribedEventIsFiredWithLevelFromSeverity() throws Exception {
    List<DeviceAssetDefinition> assets = connect(StandInServers.URL, "Objects/MyObjects");
    DataTable subscriptions = context.getVariable("eventSubscriptions", null);
    subscriptions.addRecord("deviceEvent", "Device event", "Objects/Server", "ns=2;s=MyEventType");
    context.setVariable("eventSubscriptions", subscriptions);
    // The subscription needs an event definition in the context before synchronization; without
    // one the driver fires an info event instead, as the next test shows.
    for (EventDefinition ed : driver.readEventDefinitions(assets)) {
      context.addEventDefinition(ed);
    }
    driver.startSynchronization();
    driver.finishSynchronization();

    FunctionDefinition raise = function(assets, "RaiseEvent");
    Object[] event = null;
    // Raises an event and waits a second, until one arrives; the 30 s test timeout ends the loop
    // if none ever comes.
    while (event == null) {
      driver.executeFunction(raise, new DataTable(raise.getInputFormat(), true));
      event = events.poll(1, TimeUnit.SECONDS);
    }
    assertEquals("deviceEvent", event[0]);
    // The event is fired under the subscription's name with level 5; its data holds message as a
    // nested table with a text field.
    assertEquals(5, event[1]);
    DataRecord rec = ((DataTable) event[2]).rec();
    assertEquals("Event raised on MyDevice", rec.getDataTable("message").rec().getString("text"));
  }

  @Test(timeout = 30000)
  public void subscriptionWithoutDefinitionFiresError() throws Exception {
    connect(StandInServers.URL, "Objects/MyObjects");
    DataTable subscriptions = context.getVariable("eventSubscriptions", null);
    subscriptions.addRecord("unknown", "Unknown", "Objects/Server", "ns=2;s=MyEventType");
    context.setVariable("eventSubscriptions", subscriptions);
    // No startSynchronization here: finishSynchronization alone reports, as an info event, a
    // subscription whose name has no event definition.
    driver.finishSynchronization();
    Object[] event = events.poll(5, TimeUnit.SECONDS);
    assertEquals("info", event[0]);
    assertEquals("Event subscription unknown has no event definition", ((DataTable) event[2]).rec().getString("message"));
  }

  /** Sets the connection properties as the host does, connects and reads the assets. */
  private List<DeviceAssetDefinition> connect(String url, String path) throws Exception {
    // Only url and source path change; the other properties keep the values setupDeviceContext
    // gave them, such as security None.
    DataTable props = context.getVariable("connectionProperties", null);
    props.rec().setValue("url", url);
    props.rec().setValue("addressSpaceSourcePaths", new DataTable(OpcUaDeviceDriver.VFT_PATH, path));
    context.setVariable("connectionProperties", props);
    driver.connect();
    return driver.readAssets();
  }

  /**
   * Matches either DEVICE plus the name or the full name, and adds every definition it passes up
   * to the match to the context.
   */
  private VariableDefinition variable(List<DeviceAssetDefinition> assets, String name) throws Exception {
    for (VariableDefinition vd : driver.readVariableDefinitions(assets)) {
      context.addVariableDefinition(vd);
      if (vd.getName().equals(DEVICE + name) || vd.getName().equals(name)) {
        return vd;
      }
    }
    throw new AssertionError("no variable " + name);
  }

  /**
   * Finds only MyDevice's functions, by DEVICE plus the name.
   */
  private FunctionDefinition function(List<DeviceAssetDefinition> assets, String name) throws Exception {
    for (FunctionDefinition fd : driver.readFunctionDefinitions(assets)) {
      if (fd.getName().equals(DEVICE + name)) {
        return fd;
      }
    }
    throw new AssertionError("no function " + name);
  }
}
