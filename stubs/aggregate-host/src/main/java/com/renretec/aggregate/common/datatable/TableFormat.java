// Stand-in for the host library's table format (com.renretec.aggregate.common.datatable.TableFormat):
// the fields of a table and how many records it may hold.
package com.renretec.aggregate.common.datatable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TableFormat implements Cloneable, Iterable<FieldFormat> {

  public static final int UNLIMITED_RECORDS = Integer.MAX_VALUE;

  private List<FieldFormat> fields = new ArrayList<>();
  private int minRecords;
  private int maxRecords = UNLIMITED_RECORDS;
  private Map<String, String> bindings = new HashMap<>();
  private String namingExpression;

  public TableFormat() {
  }

  public TableFormat(int minRecords, int maxRecords) {
    this.minRecords = minRecords;
    this.maxRecords = maxRecords;
  }

  public TableFormat addField(char type, String name, String description) {
    return addField(FieldFormat.create(name, type, description));
  }

  public TableFormat addField(char type, String name, String description, Object defaultValue) {
    return addField(FieldFormat.create(name, type, description, defaultValue));
  }

  public TableFormat addField(char type, String name, String description, Object defaultValue, boolean nullable) {
    return addField(FieldFormat.create(name, type, description, defaultValue, nullable));
  }

  public TableFormat addField(FieldFormat field) {
    fields.add(field);
    return this;
  }

  public TableFormat addFields(List<FieldFormat> fields) {
    this.fields.addAll(fields);
    return this;
  }

  public List<FieldFormat> getFields() {
    return fields;
  }

  public int getFieldCount() {
    return fields.size();
  }

  public FieldFormat getField(int index) {
    return fields.get(index);
  }

  /** The position of the named field, or -1. */
  public int getFieldIndex(String name) {
    for (int i = 0; i < fields.size(); i++) {
      if (fields.get(i).getName().equals(name)) {
        return i;
      }
    }
    return -1;
  }

  public boolean hasField(String name) {
    return getFieldIndex(name) >= 0;
  }

  public boolean isEmpty() {
    return fields.isEmpty();
  }

  /** One field in exactly one record. */
  public boolean isSingleCell() {
    return fields.size() == 1 && minRecords == 1 && maxRecords == 1;
  }

  public int getMinRecords() {
    return minRecords;
  }

  public int getMaxRecords() {
    return maxRecords;
  }

  /** Lets the table hold any number of records. */
  public TableFormat resetAllowedRecords() {
    minRecords = 0;
    maxRecords = UNLIMITED_RECORDS;
    return this;
  }

  public TableFormat addBinding(String target, String expression) {
    bindings.put(target, expression);
    return this;
  }

  public TableFormat setNamingExpression(String namingExpression) {
    this.namingExpression = namingExpression;
    return this;
  }

  /** A copy whose fields can be changed without touching this format. */
  @Override
  public TableFormat clone() {
    try {
      TableFormat copy = (TableFormat) super.clone();
      copy.fields = new ArrayList<>();
      for (FieldFormat field : fields) {
        copy.fields.add(field.clone());
      }
      copy.bindings = new HashMap<>(bindings);
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public Iterator<FieldFormat> iterator() {
    return fields.iterator();
  }

  @Override
  public String toString() {
    return fields + " [" + minRecords + ".." + maxRecords + "]";
  }
}
