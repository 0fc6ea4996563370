// Stand-in for the host library's one-property converter
// (com.renretec.aggregate.common.datatable.converter.SimplePropertyFormatConverter): a value is kept as
// one of its properties and made again from it by a one-argument constructor or factory.
package com.renretec.aggregate.common.datatable.converter;

import com.renretec.aggregate.common.datatable.FieldFormat;
import com.renretec.aggregate.common.datatable.TableFormat;

import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class SimplePropertyFormatConverter<T> extends SimpleFormatConverter<T> {

  private final Method getter;

  public SimplePropertyFormatConverter(Class<T> valueClass, String property) {
    super(valueClass);
    String suffix = Character.toUpperCase(property.charAt(0)) + property.substring(1);
    Method found;
    try {
      found = valueClass.getMethod("get" + suffix);
    } catch (NoSuchMethodException e) {
      try {
        found = valueClass.getMethod("is" + suffix);
      } catch (NoSuchMethodException e2) {
        throw new IllegalArgumentException("No property " + property + " in " + valueClass.getName(), e2);
      }
    }
    getter = found;
  }

  @Override
  public FieldFormat createFieldFormat(String name) {
    return FormatConstructor.createField(name, getter.getReturnType());
  }

  @Override
  public Object convertToTable(T value, TableFormat format) {
    try {
      return value == null ? null : getter.invoke(value);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e.getMessage(), e);
    }
  }

  @Override
  protected T simpleToBean(Object value) {
    if (value == null) {
      return null;
    }
    Class<T> valueClass = getValueClass();
    try {
      for (Constructor<?> constructor : valueClass.getConstructors()) {
        if (accepts(constructor.getParameterTypes(), value)) {
          return valueClass.cast(constructor.newInstance(value));
        }
      }
      for (Method factory : valueClass.getMethods()) {
        if (Modifier.isStatic(factory.getModifiers()) && factory.getReturnType() == valueClass && accepts(factory.getParameterTypes(), value)) {
          return valueClass.cast(factory.invoke(null, value));
        }
      }
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e.getMessage(), e);
    }
    throw new IllegalArgumentException("Can't make " + valueClass.getName() + " from " + value);
  }

  private static boolean accepts(Class<?>[] parameterTypes, Object value) {
    return parameterTypes.length == 1 && MethodType.methodType(parameterTypes[0]).wrap().returnType().isInstance(value);
  }
}
