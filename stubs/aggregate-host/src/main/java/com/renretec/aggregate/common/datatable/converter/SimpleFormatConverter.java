// Stand-in for the host library's single-field converter (com.renretec.aggregate.common.datatable.converter.SimpleFormatConverter).
package com.renretec.aggregate.common.datatable.converter;

public abstract class SimpleFormatConverter<T> extends AbstractFormatConverter<T> {

  public SimpleFormatConverter(Class<T> valueClass) {
    super(valueClass, null);
  }

  /** The value that a field value stands for. */
  protected abstract T simpleToBean(Object value);

  @Override
  public T convertToBean(Object value, T originalValue) {
    return simpleToBean(value);
  }
}
