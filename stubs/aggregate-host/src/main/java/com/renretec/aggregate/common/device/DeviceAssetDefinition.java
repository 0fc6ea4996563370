// Stand-in for the host library's device asset (com.renretec.aggregate.common.device.DeviceAssetDefinition):
// a node of the tree of parts a device is read in.
package com.renretec.aggregate.common.device;

import com.renretec.aggregate.common.datatable.DataTableConversion;
import com.renretec.aggregate.common.datatable.TableFormat;

import java.util.ArrayList;
import java.util.List;

/** Assets are equal when their ids are. */
public class DeviceAssetDefinition {

  public static final TableFormat FORMAT = new TableFormat()
      .addField('S', "id", "ID")
      .addField('S', "description", "Description")
      .addField('B', "enabled", "Enabled");

  static {
    FORMAT.addField(DataTableConversion.createTableField("children", "Children", FORMAT));
  }

  private final String id;
  private final String description;
  private boolean enabled = true;
  private final List<DeviceAssetDefinition> children = new ArrayList<>();

  public DeviceAssetDefinition(String id, String description) {
    this.id = id;
    this.description = description;
  }

  public String getId() {
    return id;
  }

  public String getDescription() {
    return description;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public List<DeviceAssetDefinition> getChildren() {
    return children;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof DeviceAssetDefinition && id.equals(((DeviceAssetDefinition) o).id);
  }

  @Override
  public int hashCode() {
    return id.hashCode();
  }

  @Override
  public String toString() {
    return description + " (" + id + ")" + (children.isEmpty() ? "" : " " + children);
  }
}
