// Stand-in for the host library's variable definition (com.renretec.aggregate.common.context.VariableDefinition).
package com.renretec.aggregate.common.context;

import com.renretec.aggregate.common.datatable.TableFormat;

public class VariableDefinition extends AbstractEntityDefinition {

  private final TableFormat format;
  private final boolean readable;
  private final boolean writable;
  private String iconId;
  private String helpId;
  private String writePermissions;

  public VariableDefinition(String name, TableFormat format, boolean readable, boolean writable, String description, String group) {
    super(name, description, group);
    this.format = format;
    this.readable = readable;
    this.writable = writable;
  }

  public TableFormat getFormat() {
    return format;
  }

  public boolean isReadable() {
    return readable;
  }

  public boolean isWritable() {
    return writable;
  }

  public void setIconId(String iconId) {
    this.iconId = iconId;
  }

  public void setHelpId(String helpId) {
    this.helpId = helpId;
  }

  public void setWritePermissions(String writePermissions) {
    this.writePermissions = writePermissions;
  }
}
