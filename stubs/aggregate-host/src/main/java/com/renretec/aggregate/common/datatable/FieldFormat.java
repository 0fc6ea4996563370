// Stand-in for the host library's field format (com.renretec.aggregate.common.datatable.FieldFormat):
// one typed column of a table format. Types: S string, I integer, L long, E float, F double,
// B boolean, D date, T nested table.
package com.renretec.aggregate.common.datatable;

import com.renretec.aggregate.common.datatable.validator.AbstractFieldValidator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FieldFormat implements Cloneable {

  private String name;
  private final char type;
  private String description;
  private Object defaultValue;
  private boolean nullable;
  private String help;
  private boolean keyField;
  private List<AbstractFieldValidator> validators = new ArrayList<>();
  private Map<Object, String> selectionValues;
  private boolean extendableSelectionValues;

  protected FieldFormat(String name, char type, String description, Object defaultValue, boolean nullable) {
    this.name = name;
    this.type = type;
    this.description = description;
    this.defaultValue = defaultValue;
    this.nullable = nullable;
  }

  public static FieldFormat create(String name, char type) {
    return create(name, type, name);
  }

  public static FieldFormat create(String name, char type, String description) {
    return create(name, type, description, defaultValue(type));
  }

  public static FieldFormat create(String name, char type, String description, Object defaultValue) {
    return create(name, type, description, defaultValue, false);
  }

  public static FieldFormat create(String name, char type, String description, Object defaultValue, boolean nullable) {
    return new FieldFormat(name, type, description, defaultValue, nullable);
  }

  private static Object defaultValue(char type) {
    switch (type) {
      case 'S': return "";
      case 'I': return 0;
      case 'L': return 0L;
      case 'E': return 0f;
      case 'F': return 0d;
      case 'B': return false;
      case 'D': return new Date(0);
      default: return null;
    }
  }

  public String getName() {
    return name;
  }

  public FieldFormat setName(String name) {
    this.name = name;
    return this;
  }

  public char getType() {
    return type;
  }

  public String getDescription() {
    return description;
  }

  public FieldFormat setDescription(String description) {
    this.description = description;
    return this;
  }

  public Object getDefaultValue() {
    return defaultValue;
  }

  public FieldFormat setDefault(Object defaultValue) {
    this.defaultValue = defaultValue;
    return this;
  }

  /** The format of a nested table field ('T'), taken from its default table. */
  public TableFormat getTableFormat() {
    return defaultValue instanceof DataTable ? ((DataTable) defaultValue).getFormat() : null;
  }

  public boolean isNullable() {
    return nullable;
  }

  public FieldFormat setNullable(boolean nullable) {
    this.nullable = nullable;
    return this;
  }

  public String getHelp() {
    return help;
  }

  public FieldFormat setHelp(String help) {
    this.help = help;
    return this;
  }

  public FieldFormat setKeyField(boolean keyField) {
    this.keyField = keyField;
    return this;
  }

  public FieldFormat addValidator(AbstractFieldValidator validator) {
    validators.add(validator);
    return this;
  }

  /** The value to store, as the validators in turn give it, or their error if one refuses it. */
  public Object validate(Object value) throws ValidationException {
    for (AbstractFieldValidator validator : validators) {
      value = validator.validate(value);
    }
    return value;
  }

  public FieldFormat setSelectionValues(Map<Object, String> selectionValues) {
    this.selectionValues = selectionValues;
    return this;
  }

  public FieldFormat setExtendableSelectionValues(boolean extendableSelectionValues) {
    this.extendableSelectionValues = extendableSelectionValues;
    return this;
  }

  /** A one-record format holding only this field. */
  public TableFormat wrap() {
    return new TableFormat(1, 1).addField(this);
  }

  @Override
  public FieldFormat clone() {
    try {
      FieldFormat copy = (FieldFormat) super.clone();
      copy.validators = new ArrayList<>(validators);
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public String toString() {
    return name + ":" + type;
  }
}
