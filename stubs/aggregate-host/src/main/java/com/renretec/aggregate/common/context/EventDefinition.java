// Stand-in for the host library's event definition (com.renretec.aggregate.common.context.EventDefinition).
package com.renretec.aggregate.common.context;

import com.renretec.aggregate.common.datatable.TableFormat;

import java.util.Objects;

/** Definitions are equal when their names are: a context holds one event of a name. */
public class EventDefinition extends AbstractEntityDefinition implements Cloneable {

  private final TableFormat format;

  public EventDefinition(String name, TableFormat format, String description, String group) {
    super(name, description, group);
    this.format = format;
  }

  public TableFormat getFormat() {
    return format;
  }

  /** A copy that can be renamed without touching this definition; the format is shared. */
  @Override
  public EventDefinition clone() {
    try {
      return (EventDefinition) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof EventDefinition)) {
      return false;
    }
    EventDefinition other = (EventDefinition) o;
    return Objects.equals(getName(), other.getName());
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(getName());
  }
}
