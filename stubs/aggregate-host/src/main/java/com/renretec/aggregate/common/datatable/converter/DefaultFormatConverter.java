// Stand-in for the host library's bean converter (com.renretec.aggregate.common.datatable.converter.DefaultFormatConverter):
// a bean is one record of its properties.
package com.renretec.aggregate.common.datatable.converter;

import com.renretec.aggregate.common.datatable.DataTable;
import com.renretec.aggregate.common.datatable.DataTableConversion;
import com.renretec.aggregate.common.datatable.DataTableException;
import com.renretec.aggregate.common.datatable.FieldFormat;
import com.renretec.aggregate.common.datatable.TableFormat;

public class DefaultFormatConverter<T> extends AbstractFormatConverter<T> {

  public DefaultFormatConverter(Class<T> valueClass, TableFormat format) {
    super(valueClass, format);
  }

  @Override
  public FieldFormat createFieldFormat(String name) {
    return null;
  }

  @Override
  public Object convertToTable(T value, TableFormat format) {
    try {
      return DataTableConversion.propertiesToRecord(value, format != null ? format : getFormat(), true).wrap();
    } catch (DataTableException e) {
      throw new IllegalStateException(e.getMessage(), e);
    }
  }

  @Override
  public T convertToBean(Object value, T originalValue) {
    try {
      return DataTableConversion.propertiesToBean(((DataTable) value).rec(), getValueClass());
    } catch (DataTableException e) {
      throw new IllegalStateException(e.getMessage(), e);
    }
  }
}
