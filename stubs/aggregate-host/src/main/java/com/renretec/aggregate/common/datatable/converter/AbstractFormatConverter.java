// Stand-in for the host library's base converter (com.renretec.aggregate.common.datatable.converter.AbstractFormatConverter).
package com.renretec.aggregate.common.datatable.converter;

import com.renretec.aggregate.common.datatable.TableFormat;

public abstract class AbstractFormatConverter<T> implements FormatConverter<T> {

  private final Class<T> valueClass;
  private final TableFormat format;

  protected AbstractFormatConverter(Class<T> valueClass, TableFormat format) {
    this.valueClass = valueClass;
    this.format = format;
  }

  @Override
  public Class<T> getValueClass() {
    return valueClass;
  }

  @Override
  public TableFormat getFormat() {
    return format;
  }
}
