/*
 * The driver, the context and the event listener are wired up before connecting. The settings are
 * written into the context's variables, where connect reads them. The definitions read from the
 * assets are added to the context before values are read or events are raised. The semaphore lets
 * the main thread wait for each event the listener prints.
 */
package com.renretec.linkserver.plugin.device.opcua;

import com.renretec.aggregate.common.context.AbstractEntityDefinition;
import com.renretec.aggregate.common.context.EventDefinition;
import com.renretec.aggregate.common.context.FunctionDefinition;
import com.renretec.aggregate.common.context.VariableDefinition;
import com.renretec.aggregate.common.datatable.DataTable;
import com.renretec.aggregate.common.device.DeviceAssetDefinition;
import com.renretec.aggregate.common.device.DeviceContext;

import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Plays the host's part for the OPC UA device driver: sets up a device context, connects to the server at the URL
 * given (security None, source path "Objects/MyObjects"), reads the assets and definitions, reads a variable and
 * writes it back, executes a function, subscribes to MyEventType and prints the events it gets, waiting up to 5 s
 * for each, then disconnects.
 */
public class DeviceDriverExample {

  public static void main(String[] args) throws Exception {
    // Without an argument it uses the same URL as StandInServers.URL.
    String url = args.length > 0 ? args[0] : "opc.tcp://localhost:52520/OPCUA/SampleConsoleServer";
    OpcUaDeviceDriver driver = new OpcUaDeviceDriver();
    DeviceContext context = new DeviceContext("example", "users.admin.devices.example");
    // Must come before getVariable, since setupDeviceContext registers the connectionProperties
    // and eventSubscriptions variables read below.
    driver.setupDeviceContext(context);
    // Starts with no permits; each printed event releases one, and the raise loop below waits for
    // it.
    Semaphore arrived = new Semaphore(0);
    context.addEventListener((name, level, data) -> {
      System.out.println("Event " + name + " (level " + level + "): " + data.encode());
      arrived.release();
    });

    // The settings are changed in the table and then stored with setVariable, as the host does.
    DataTable props = context.getVariable("connectionProperties", null);
    props.rec().setValue("url", url);
    props.rec().setValue("securityMode", "None");
    // The source paths field is itself a table in the VFT_PATH format, here with one path.
    props.rec().setValue("addressSpaceSourcePaths", new DataTable(OpcUaDeviceDriver.VFT_PATH, "Objects/MyObjects"));
    context.setVariable("connectionProperties", props);
    DataTable subscriptions = context.getVariable("eventSubscriptions", null);
    // A subscription named deviceEvent to MyEventType events under Objects/Server; events come to
    // the listener under that name.
    subscriptions.addRecord("deviceEvent", "Device event", "Objects/Server", "ns=2;s=MyEventType");
    context.setVariable("eventSubscriptions", subscriptions);

    driver.connect();
    try {
      List<DeviceAssetDefinition> assets = driver.readAssets();
      System.out.println("Assets: " + assets);
      List<VariableDefinition> variables = driver.readVariableDefinitions(assets);
      List<FunctionDefinition> functions = driver.readFunctionDefinitions(assets);
      List<EventDefinition> events = driver.readEventDefinitions(assets);
      // Event definitions go into the context before synchronization; a subscription without one
      // makes the driver fire an info event instead, as DeviceDriverJobsTest shows.
      variables.forEach(context::addVariableDefinition);
      events.forEach(context::addEventDefinition);
      System.out.println("Variables: " + variables + "\nFunctions: " + functions + "\nEvents: " + events);

      // Names join the path elements with underscores: Objects/MyObjects/MyDevice/Temperature.
      VariableDefinition temperature = find(variables, "Objects_MyObjects_MyDevice_Temperature");
      DataTable value = driver.readVariableValue(temperature);
      System.out.println("Read " + temperature.getName() + ": " + value.encode());
      // Writes back the value just read, so the device keeps its value.
      driver.writeVariableValue(temperature, value, null);
      System.out.println("Wrote it back, status " + driver.getCustomVariableStatus(temperature.getName()));

      FunctionDefinition add = find(functions, "Objects_MyObjects_MyDevice_Add");
      System.out.println("Add(1.5, 2) = " + driver.executeFunction(add, new DataTable(add.getInputFormat(), 1.5, 2.0)).encode());

      // Synchronization sets up the configured event subscriptions, so raised events reach the
      // listener.
      driver.startSynchronization();
      driver.finishSynchronization();
      FunctionDefinition raise = find(functions, "Objects_MyObjects_MyDevice_RaiseEvent");
      for (int i = 0; i < 3; i++) {
        // Each call asks the device to raise one event; tryAcquire waits up to 5 s for it and the
        // loop goes on whether or not one came.
        driver.executeFunction(raise, new DataTable(raise.getInputFormat(), true));
        arrived.tryAcquire(5, TimeUnit.SECONDS);
      }
    } finally {
      driver.disconnect();
    }
  }

  /**
   * Returns the first definition with exactly this name, or throws IllegalStateException naming
   * it.
   */
  private static <T extends AbstractEntityDefinition> T find(List<T> definitions, String name) {
    return definitions.stream().filter(d -> d.getName().equals(name)).findFirst()
        .orElseThrow(() -> new IllegalStateException("Not found: " + name));
  }
}
