// Stand-in for the host library's data table (com.renretec.aggregate.common.datatable.DataTable):
// records of one table format.
package com.renretec.aggregate.common.datatable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class DataTable implements Iterable<DataRecord> {

  private final TableFormat format;
  private final List<DataRecord> records = new ArrayList<>();

  /** An empty table; a null format is one without fields, in one record. */
  public DataTable(TableFormat format) {
    this.format = format != null ? format : new TableFormat(1, 1);
  }

  /** With createEmptyRecords, the table starts with as many default records as its format needs. */
  public DataTable(TableFormat format, boolean createEmptyRecords) {
    this(format);
    for (int i = 0; createEmptyRecords && i < this.format.getMinRecords(); i++) {
      addRecord();
    }
  }

  /** A table whose first record holds these values, in field order. */
  public DataTable(TableFormat format, Object... firstRowData) {
    this(format);
    addRecord(firstRowData);
  }

  public TableFormat getFormat() {
    return format;
  }

  public int getRecordCount() {
    return records.size();
  }

  public DataRecord getRecord(int index) {
    return records.get(index);
  }

  /** The first record. */
  public DataRecord rec() {
    return records.get(0);
  }

  public DataRecord addRecord(DataRecord record) {
    records.add(record);
    return record;
  }

  /** Adds a record holding these values in field order, the others at their defaults. */
  public DataRecord addRecord(Object... values) {
    DataRecord record = new DataRecord(format);
    for (int i = 0; i < values.length; i++) {
      record.setValue(i, values[i]);
    }
    return addRecord(record);
  }

  /** Orders the records by a field's values, nulls first. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public void sort(String field, boolean ascending) {
    Comparator<DataRecord> order = Comparator.comparing(rec -> (Comparable) rec.getValue(field),
        Comparator.nullsFirst(Comparator.naturalOrder()));
    records.sort(ascending ? order : order.reversed());
  }

  /** A text form of the records: each record in angle brackets, nested tables in braces. */
  public String encode() {
    StringBuilder text = new StringBuilder();
    for (DataRecord rec : records) {
      text.append('<');
      for (int i = 0; i < rec.getFieldCount(); i++) {
        Object value = rec.getValue(i);
        text.append(i == 0 ? "" : ",").append(format.getField(i).getName()).append('=')
            .append(value instanceof DataTable ? "{" + ((DataTable) value).encode() + "}" : value);
      }
      text.append('>');
    }
    return text.toString();
  }

  @Override
  public Iterator<DataRecord> iterator() {
    return records.iterator();
  }

  @Override
  public String toString() {
    return encode();
  }
}
