// Stand-in for the host library's format builder (com.renretec.aggregate.common.datatable.converter.FormatConstructor):
// the table format that values of a class take.
package com.renretec.aggregate.common.datatable.converter;

import com.renretec.aggregate.common.datatable.DataTableConversion;
import com.renretec.aggregate.common.datatable.FieldFormat;
import com.renretec.aggregate.common.datatable.TableFormat;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.invoke.MethodType;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public final class FormatConstructor {

  /** The field name of a value that takes a single field. */
  public static final String VALUE_FIELD = "value";

  private FormatConstructor() {
  }

  public static TableFormat constructFormat(Class<?> valueClass, Object sample, boolean readOnlyProperties) throws AggreGateConversionException {
    return constructFormat(valueClass, sample, readOnlyProperties, Object.class);
  }

  /**
   * A class with a field type or a converter's field gives one cell, with the sample as its default;
   * an array, its element's format for any number of records; a converter with a table, that table;
   * any other class, one record of its bean properties below stopClass (with readOnlyProperties,
   * those with a getter alone too).
   */
  public static TableFormat constructFormat(Class<?> valueClass, Object sample, boolean readOnlyProperties, Class<?> stopClass)
      throws AggreGateConversionException {
    return construct(valueClass, sample, readOnlyProperties, stopClass, new HashSet<>());
  }

  /** A field holding one value of the class, or null if its values take a table. */
  public static FieldFormat createField(String name, Class<?> valueClass) {
    FormatConverter<?> converter = DataTableConversion.getFormatConverter(valueClass);
    if (converter != null) {
      return converter.createFieldFormat(name);
    }
    char type = fieldType(valueClass);
    return type == 0 ? null : FieldFormat.create(name, type, name);
  }

  /** The field type of a plain value class, or 0. */
  public static char fieldType(Class<?> valueClass) {
    Class<?> c = MethodType.methodType(valueClass).wrap().returnType();
    if (c == String.class || c == Character.class || c.isEnum()) {
      return 'S';
    }
    if (c == Integer.class || c == Short.class || c == Byte.class) {
      return 'I';
    }
    if (c == Long.class) {
      return 'L';
    }
    if (c == Float.class) {
      return 'E';
    }
    if (c == Double.class) {
      return 'F';
    }
    if (c == Boolean.class) {
      return 'B';
    }
    return Date.class.isAssignableFrom(c) ? 'D' : 0;
  }

  private static TableFormat construct(Class<?> valueClass, Object sample, boolean readOnlyProperties, Class<?> stopClass, Set<Class<?>> open)
      throws AggreGateConversionException {
    if (valueClass.isArray()) {
      return construct(valueClass.getComponentType(), null, readOnlyProperties, Object.class, open).clone().resetAllowedRecords();
    }
    FieldFormat field = createField(VALUE_FIELD, valueClass);
    if (field != null) {
      if (sample != null && !sample.getClass().isArray()) {
        field.setDefault(DataTableConversion.convertValueToField(field, sample));
      }
      return field.wrap();
    }
    FormatConverter<?> converter = DataTableConversion.getFormatConverter(valueClass);
    if (converter != null && converter.getFormat() != null) {
      return converter.getFormat().clone();
    }
    if (!open.add(valueClass)) {
      throw new AggreGateConversionException("Recursive type: " + valueClass.getName());
    }
    try {
      TableFormat format = new TableFormat(1, 1);
      for (PropertyDescriptor property : Introspector.getBeanInfo(valueClass, stopClass).getPropertyDescriptors()) {
        if (property.getPropertyType() == null || property.getReadMethod() == null || !readOnlyProperties && property.getWriteMethod() == null) {
          continue;
        }
        Object value = null;
        try {
          value = sample == null ? null : property.getReadMethod().invoke(sample);
        } catch (ReflectiveOperationException | RuntimeException e) {
          // no sample value for this property
        }
        try {
          TableFormat nested = construct(property.getPropertyType(), value, readOnlyProperties, Object.class, open);
          String name = property.getName();
          format.addField(nested.isSingleCell() ? nested.getField(0).setName(name).setDescription(name)
              : DataTableConversion.createTableField(name, name, nested));
        } catch (AggreGateConversionException e) {
          // a property without a table form is left out
        }
      }
      if (format.isEmpty()) {
        throw new AggreGateConversionException("No table form for " + valueClass.getName());
      }
      return format;
    } catch (IntrospectionException e) {
      throw new AggreGateConversionException(e.getMessage(), e);
    } finally {
      open.remove(valueClass);
    }
  }
}
