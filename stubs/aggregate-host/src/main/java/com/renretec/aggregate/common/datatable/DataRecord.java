// Stand-in for the host library's data record (com.renretec.aggregate.common.datatable.DataRecord):
// one row of values, in the order of its format's fields.
package com.renretec.aggregate.common.datatable;

public class DataRecord {

  private final TableFormat format;
  private final Object[] values;

  /** A record holding each field's default value. */
  public DataRecord(TableFormat format) {
    this.format = format;
    values = new Object[format.getFieldCount()];
    for (int i = 0; i < values.length; i++) {
      values[i] = format.getField(i).getDefaultValue();
    }
  }

  public TableFormat getFormat() {
    return format;
  }

  public int getFieldCount() {
    return values.length;
  }

  public boolean hasField(String name) {
    return format.hasField(name);
  }

  public Object getValue(int index) {
    return values[index];
  }

  public Object getValue(String name) {
    return values[index(name)];
  }

  public String getString(String name) {
    return (String) getValue(name);
  }

  public Integer getInt(String name) {
    Number value = (Number) getValue(name);
    return value == null ? null : value.intValue();
  }

  public DataTable getDataTable(String name) {
    return (DataTable) getValue(name);
  }

  /** Sets the value as the field's validators give it; a value they refuse is not set. */
  public DataRecord setValue(int index, Object value) {
    try {
      values[index] = format.getField(index).validate(value);
    } catch (ValidationException e) {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
    return this;
  }

  public DataRecord setValue(String name, Object value) {
    return setValue(index(name), value);
  }

  /** A table holding only this record. */
  public DataTable wrap() {
    DataTable table = new DataTable(format);
    table.addRecord(this);
    return table;
  }

  private int index(String name) {
    int index = format.getFieldIndex(name);
    if (index < 0) {
      throw new IllegalArgumentException("Field not found: " + name);
    }
    return index;
  }

  @Override
  public String toString() {
    StringBuilder text = new StringBuilder("<");
    for (int i = 0; i < values.length; i++) {
      text.append(i == 0 ? "" : ", ").append(format.getField(i).getName()).append('=').append(values[i]);
    }
    return text.append('>').toString();
  }
}
