// Stand-in for the host library's device-driver base (com.renretec.aggregate.common.device.AbstractDeviceDriver):
// the host creates a driver, sets up a device context with it, connects and synchronizes.
package com.renretec.aggregate.common.device;

import com.renretec.aggregate.common.context.Context;
import com.renretec.aggregate.common.context.ContextException;
import com.renretec.aggregate.common.context.EventDefinition;
import com.renretec.aggregate.common.context.FunctionDefinition;
import com.renretec.aggregate.common.context.VariableDefinition;
import com.renretec.aggregate.common.context.VariableStatus;
import com.renretec.aggregate.common.datatable.DataTable;
import com.renretec.aggregate.common.datatable.TableFormat;
import com.renretec.aggregate.common.device.sync.SynchronizationParameters;
import com.renretec.aggregate.common.plugin.PluginException;

import java.util.List;

public abstract class AbstractDeviceDriver {

  private final String type;
  private final String description;
  private final TableFormat connectionPropertiesFormat;
  private DeviceContext deviceContext;

  public AbstractDeviceDriver(String type, String description, TableFormat connectionPropertiesFormat) {
    this.type = type;
    this.description = description;
    this.connectionPropertiesFormat = connectionPropertiesFormat;
  }

  public String getType() {
    return type;
  }

  public String getDescription() {
    return description;
  }

  public TableFormat getConnectionPropertiesFormat() {
    return connectionPropertiesFormat;
  }

  public void globalInit(Context rootContext) throws PluginException {
  }

  public void globalDeinit(Context rootContext) throws PluginException {
  }

  /** Keeps the context that this driver serves. */
  public void setupDeviceContext(DeviceContext deviceContext) throws ContextException {
    this.deviceContext = deviceContext;
  }

  public DeviceContext getDeviceContext() {
    return deviceContext;
  }

  public void connect() throws DeviceException {
  }

  public void disconnect() throws DeviceException {
  }

  public void startSynchronization() throws DeviceException {
  }

  public void finishSynchronization() throws DeviceException, DisconnectionException {
  }

  public abstract boolean shouldSynchronize(SynchronizationParameters parameters);

  public abstract boolean isUsesAssets();

  public abstract List<DeviceAssetDefinition> readAssets() throws ContextException, DeviceException, DisconnectionException;

  public abstract List<VariableDefinition> readVariableDefinitions(List<DeviceAssetDefinition> groups)
      throws ContextException, DeviceException, DisconnectionException;

  public abstract List<EventDefinition> readEventDefinitions(List<DeviceAssetDefinition> groups)
      throws ContextException, DeviceException, DisconnectionException;

  public abstract List<FunctionDefinition> readFunctionDefinitions(List<DeviceAssetDefinition> groups)
      throws ContextException, DeviceException, DisconnectionException;

  public abstract DataTable readVariableValue(VariableDefinition vd) throws ContextException, DeviceException, DisconnectionException;

  public abstract void writeVariableValue(VariableDefinition vd, DataTable value, DataTable deviceValue)
      throws ContextException, DeviceException, DisconnectionException;

  public abstract DataTable executeFunction(FunctionDefinition fd, DataTable parameters) throws ContextException, DeviceException, DisconnectionException;

  public abstract VariableStatus getCustomVariableStatus(String name) throws DeviceException, DisconnectionException;
}
