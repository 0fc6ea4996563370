// Stand-in for the host library's bean-table conversion (com.renretec.aggregate.common.datatable.DataTableConversion):
// values and beans to table values and back, through the registered format converters.
package com.renretec.aggregate.common.datatable;

import com.renretec.aggregate.common.datatable.converter.FormatConstructor;
import com.renretec.aggregate.common.datatable.converter.FormatConverter;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.invoke.MethodType;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DataTableConversion {

  private static final Map<Class<?>, FormatConverter<?>> CONVERTERS = new ConcurrentHashMap<>();

  private DataTableConversion() {
  }

  public static void registerFormatConverter(FormatConverter<?> converter) {
    CONVERTERS.put(converter.getValueClass(), converter);
  }

  /** The converter registered for the class or its nearest superclass, or null. */
  @SuppressWarnings("unchecked")
  public static <T> FormatConverter<T> getFormatConverter(Class<?> valueClass) {
    for (Class<?> c = valueClass; c != null; c = c.getSuperclass()) {
      FormatConverter<?> converter = CONVERTERS.get(c);
      if (converter != null) {
        return (FormatConverter<T>) converter;
      }
    }
    return null;
  }

  /** A nested table field whose default is a table of the format. */
  public static FieldFormat createTableField(String name, String description, TableFormat format) {
    return FieldFormat.create(name, 'T', description, new DataTable(format, true));
  }

  /** One record per bean (see beanToTable). */
  public static DataTable beansToTable(Collection<?> beans, TableFormat format, boolean readOnlyProperties) throws DataTableException {
    DataTable table = new DataTable(format);
    for (Object bean : beans) {
      table.addRecord(toRecord(bean, format, readOnlyProperties));
    }
    return table;
  }

  /** A one-record table: the converter's table or value, a plain value, or the bean's properties by field name. */
  public static DataTable beanToTable(Object bean, TableFormat format) throws DataTableException {
    return toRecord(bean, format, true).wrap();
  }

  /** One value per record, of the class: from the single field, the converter or bean properties by field name. */
  @SuppressWarnings("unchecked")
  public static <T> List<T> beansFromTable(DataTable table, Class<T> beanClass, TableFormat format, boolean readOnlyProperties)
      throws DataTableException {
    List<T> beans = new ArrayList<>();
    boolean singleValue = format.getFieldCount() == 1 && FormatConstructor.createField(FormatConstructor.VALUE_FIELD, beanClass) != null;
    FormatConverter<T> converter = getFormatConverter(beanClass);
    for (DataRecord rec : table) {
      if (singleValue) {
        beans.add((T) convertValueFromField(rec.getValue(0), beanClass));
      } else if (converter != null) {
        beans.add(converter.convertToBean(rec.wrap(), null));
      } else {
        beans.add(propertiesToBean(rec, beanClass));
      }
    }
    return beans;
  }

  /** The value a field holds for a Java value: converted, coerced to the field's type, or a nested table. */
  public static Object convertValueToField(FieldFormat field, Object value) {
    if (value == null) {
      return null;
    }
    if (field.getType() == 'T' && !(value instanceof DataTable)) {
      try {
        if (value.getClass().isArray()) {
          List<Object> items = new ArrayList<>();
          for (int i = 0; i < Array.getLength(value); i++) {
            items.add(Array.get(value, i));
          }
          value = items;
        }
        return value instanceof Collection ? beansToTable((Collection<?>) value, field.getTableFormat(), true)
            : beanToTable(value, field.getTableFormat());
      } catch (DataTableException e) {
        throw new IllegalStateException(e.getMessage(), e);
      }
    }
    FormatConverter<Object> converter = getFormatConverter(value.getClass());
    if (converter != null) {
      value = converter.convertToTable(value, field.getTableFormat());
    }
    return coerce(field.getType(), value);
  }

  /** The Java value of the class that a field value stands for. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static Object convertValueFromField(Object value, Class<?> valueClass) {
    if (value == null) {
      return null;
    }
    FormatConverter<Object> converter = getFormatConverter(valueClass);
    if (converter != null) {
      return converter.convertToBean(value, null);
    }
    Class<?> c = MethodType.methodType(valueClass).wrap().returnType();
    if (c.isInstance(value)) {
      return value;
    }
    if (value instanceof Number) {
      Number n = (Number) value;
      if (c == Integer.class) return n.intValue();
      if (c == Long.class) return n.longValue();
      if (c == Short.class) return n.shortValue();
      if (c == Byte.class) return n.byteValue();
      if (c == Float.class) return n.floatValue();
      if (c == Double.class) return n.doubleValue();
    }
    if (c.isEnum() && value instanceof String) {
      return Enum.valueOf((Class) c, (String) value);
    }
    if (value instanceof DataTable) {
      try {
        DataTable table = (DataTable) value;
        Class<?> element = c.isArray() ? c.getComponentType() : c;
        List<?> beans = beansFromTable(table, element, table.getFormat(), true);
        if (!c.isArray()) {
          return beans.isEmpty() ? null : beans.get(0);
        }
        Object array = Array.newInstance(element, beans.size());
        for (int i = 0; i < beans.size(); i++) {
          Array.set(array, i, beans.get(i));
        }
        return array;
      } catch (DataTableException e) {
        throw new IllegalStateException(e.getMessage(), e);
      }
    }
    throw new IllegalArgumentException("Can't convert " + value + " to " + valueClass.getName());
  }

  /** A record of the bean's properties that the format has fields for. */
  public static DataRecord propertiesToRecord(Object bean, TableFormat format, boolean readOnlyProperties) throws DataTableException {
    DataRecord rec = new DataRecord(format);
    for (PropertyDescriptor property : properties(bean.getClass())) {
      int index = format.getFieldIndex(property.getName());
      if (index < 0 || property.getReadMethod() == null || !readOnlyProperties && property.getWriteMethod() == null) {
        continue;
      }
      try {
        rec.setValue(index, convertValueToField(format.getField(index), property.getReadMethod().invoke(bean)));
      } catch (ReflectiveOperationException e) {
        throw new DataTableException(e.getMessage(), e);
      }
    }
    return rec;
  }

  /** A new bean whose writable properties take the record's fields of the same name. */
  public static <T> T propertiesToBean(DataRecord rec, Class<T> beanClass) throws DataTableException {
    try {
      T bean = beanClass.getDeclaredConstructor().newInstance();
      for (PropertyDescriptor property : properties(beanClass)) {
        if (property.getWriteMethod() != null && rec.hasField(property.getName())) {
          property.getWriteMethod().invoke(bean, convertValueFromField(rec.getValue(property.getName()), property.getPropertyType()));
        }
      }
      return bean;
    } catch (ReflectiveOperationException e) {
      throw new DataTableException(e.getMessage(), e);
    }
  }

  private static DataRecord toRecord(Object bean, TableFormat format, boolean readOnlyProperties) throws DataTableException {
    if (bean == null) {
      return new DataRecord(format);
    }
    FormatConverter<Object> converter = getFormatConverter(bean.getClass());
    if (converter != null) {
      Object value = converter.convertToTable(bean, format);
      return value instanceof DataTable ? ((DataTable) value).rec() : new DataRecord(format).setValue(0, coerce(format.getField(0).getType(), value));
    }
    if (FormatConstructor.fieldType(bean.getClass()) != 0) {
      return new DataRecord(format).setValue(0, convertValueToField(format.getField(0), bean));
    }
    return propertiesToRecord(bean, format, readOnlyProperties);
  }

  private static PropertyDescriptor[] properties(Class<?> beanClass) throws DataTableException {
    try {
      return Introspector.getBeanInfo(beanClass, Object.class).getPropertyDescriptors();
    } catch (IntrospectionException e) {
      throw new DataTableException(e.getMessage(), e);
    }
  }

  private static Object coerce(char type, Object value) {
    if (value instanceof Number) {
      Number n = (Number) value;
      switch (type) {
        case 'I': return n.intValue();
        case 'L': return n.longValue();
        case 'E': return n.floatValue();
        case 'F': return n.doubleValue();
        default: break;
      }
    }
    if (type == 'S' && value != null && !(value instanceof String)) {
      return value instanceof Enum ? ((Enum<?>) value).name() : value.toString();
    }
    return value;
  }
}
