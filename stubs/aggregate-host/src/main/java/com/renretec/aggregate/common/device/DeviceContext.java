// Stand-in for the host library's device context (com.renretec.aggregate.common.device.DeviceContext):
// the host's node for one device, holding its settings, definitions and events.
package com.renretec.aggregate.common.device;

import com.renretec.aggregate.common.context.CallerController;
import com.renretec.aggregate.common.context.Context;
import com.renretec.aggregate.common.context.ContextException;
import com.renretec.aggregate.common.context.EventDefinition;
import com.renretec.aggregate.common.context.FunctionDefinition;
import com.renretec.aggregate.common.context.VariableDefinition;
import com.renretec.aggregate.common.datatable.DataTable;
import com.renretec.aggregate.common.datatable.FieldFormat;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceContext implements Context {

  /** Receives the events that a context fires. */
  public interface EventListener {
    void eventFired(String name, int level, DataTable data);
  }

  /** The event that every context has: one message. */
  public static final String E_INFO = "info";

  private final String name;
  private final String path;
  private String deviceType;
  private final Map<String, VariableDefinition> variableDefinitions = new LinkedHashMap<>();
  private final Map<String, FunctionDefinition> functionDefinitions = new LinkedHashMap<>();
  private final Map<String, EventDefinition> eventDefinitions = new LinkedHashMap<>();
  private final Map<String, DataTable> variables = new HashMap<>();
  private final Map<String, AccessSettingReinizializer> reinitializers = new HashMap<>();
  private final List<EventListener> listeners = new CopyOnWriteArrayList<>();

  public DeviceContext(String name, String path) {
    this.name = name;
    this.path = path;
    addEventDefinition(new EventDefinition(E_INFO, FieldFormat.create("message", 'S', "Message").wrap(), "Information", null));
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getPath() {
    return path;
  }

  public String getDeviceType() {
    return deviceType;
  }

  public void setDeviceType(String deviceType) {
    this.deviceType = deviceType;
  }

  public void addVariableDefinition(VariableDefinition vd) {
    variableDefinitions.put(vd.getName(), vd);
  }

  public VariableDefinition getVariableDefinition(String name) {
    return variableDefinitions.get(name);
  }

  public void addFunctionDefinition(FunctionDefinition fd) {
    functionDefinitions.put(fd.getName(), fd);
  }

  public void addEventDefinition(EventDefinition ed) {
    eventDefinitions.put(ed.getName(), ed);
  }

  public EventDefinition getEventDefinition(String name) {
    return eventDefinitions.get(name);
  }

  public void setAccessSettingReinitializer(String variable, AccessSettingReinizializer reinitializer) {
    reinitializers.put(variable, reinitializer);
  }

  /** The value last set, else a table of the definition's defaults. */
  public DataTable getVariable(String name, CallerController caller) throws ContextException {
    DataTable value = variables.get(name);
    return value != null ? value : new DataTable(definition(name).getFormat(), true);
  }

  /** Stores the value and hands it to the variable's reinitializer, if it has one. */
  public void setVariable(String name, DataTable value) throws ContextException {
    VariableDefinition def = definition(name);
    variables.put(name, value);
    AccessSettingReinizializer reinitializer = reinitializers.get(name);
    if (reinitializer != null) {
      reinitializer.reinitialize(def, getCallerController(), value);
    }
  }

  public DataTable callFunction(String name, DataTable parameters) throws ContextException {
    FunctionDefinition fd = functionDefinitions.get(name);
    if (fd == null || fd.getImplementation() == null) {
      throw new ContextException("Function not available: " + name);
    }
    return fd.getImplementation().execute(this, fd, getCallerController(), null, parameters);
  }

  /** The caller on whose behalf the host acts; this stand-in has none. */
  public CallerController getCallerController() {
    return null;
  }

  public void addEventListener(EventListener listener) {
    listeners.add(listener);
  }

  public void fireEvent(String name, int level, CallerController caller, DataTable data) {
    for (EventListener listener : listeners) {
      listener.eventFired(name, level, data);
    }
  }

  /** The host re-reads the assets at its next synchronization; this stand-in leaves that to its caller. */
  public void requestAssetsUpdate() {
  }

  private VariableDefinition definition(String name) throws ContextException {
    VariableDefinition def = variableDefinitions.get(name);
    if (def == null) {
      throw new ContextException("Variable not found: " + name);
    }
    return def;
  }
}
