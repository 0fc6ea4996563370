// Stand-in for the host library's format converter (com.renretec.aggregate.common.datatable.converter.FormatConverter):
// turns values of one class into table values and back.
package com.renretec.aggregate.common.datatable.converter;

import com.renretec.aggregate.common.datatable.FieldFormat;
import com.renretec.aggregate.common.datatable.TableFormat;

public interface FormatConverter<T> {

  Class<T> getValueClass();

  /** The table form of the values, used where createFieldFormat gives no single field. */
  TableFormat getFormat();

  /** A field holding one value, or null if values take a table. */
  FieldFormat createFieldFormat(String name);

  /** A field value, or a DataTable of the given format. */
  Object convertToTable(T value, TableFormat format);

  default Object convertToTable(T value) {
    return convertToTable(value, getFormat());
  }

  T convertToBean(Object value, T originalValue);
}
