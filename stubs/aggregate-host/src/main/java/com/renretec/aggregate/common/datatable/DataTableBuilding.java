// Stand-in for the host library's table-building helpers (com.renretec.aggregate.common.datatable.DataTableBuilding).
package com.renretec.aggregate.common.datatable;

public final class DataTableBuilding {

  /** The choices of a selection: a value and the text shown for it. */
  public static final TableFormat SELECTION_VALUES_FORMAT = new TableFormat()
      .addField('S', "value", "Value")
      .addField('S', "description", "Description");

  private DataTableBuilding() {
  }
}
