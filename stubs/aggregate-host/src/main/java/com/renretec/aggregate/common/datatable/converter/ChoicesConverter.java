// Stand-in for the host library's choices converter (com.renretec.aggregate.common.datatable.converter.ChoicesConverter):
// a value chosen from a fixed list is kept as its label.
package com.renretec.aggregate.common.datatable.converter;

import com.renretec.aggregate.common.datatable.FieldFormat;

import java.util.LinkedHashMap;
import java.util.Map;

public class ChoicesConverter<T> {

  private final Class<T> valueClass;
  private final Map<String, T> choices = new LinkedHashMap<>();

  public ChoicesConverter(Class<T> valueClass) {
    this.valueClass = valueClass;
  }

  public void add(String label, T value) {
    choices.put(label, value);
  }

  /** A text field choosing one label, the first one by default. */
  public FieldFormat createFieldFormat(String name) {
    Map<Object, String> selectionValues = new LinkedHashMap<>();
    for (String label : choices.keySet()) {
      selectionValues.put(label, label);
    }
    String first = choices.isEmpty() ? null : choices.keySet().iterator().next();
    return FieldFormat.create(name, 'S', name, first).setSelectionValues(selectionValues);
  }

  /** The value of a label, or null for one not in the list. */
  public T convertToBean(Object label) {
    return valueClass.cast(choices.get(label));
  }
}
