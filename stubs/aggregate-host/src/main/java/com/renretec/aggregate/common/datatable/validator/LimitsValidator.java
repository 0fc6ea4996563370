// Stand-in for the host library's limits validator (com.renretec.aggregate.common.datatable.validator.LimitsValidator):
// bounds a number, or the length of a text.
package com.renretec.aggregate.common.datatable.validator;

import com.renretec.aggregate.common.datatable.ValidationException;

public class LimitsValidator extends AbstractFieldValidator {

  private final int min;
  private final int max;

  public LimitsValidator(int min, int max) {
    this.min = min;
    this.max = max;
  }

  @Override
  public Object validate(Object value) throws ValidationException {
    double size = value instanceof Number ? ((Number) value).doubleValue() : value == null ? 0 : value.toString().length();
    if (size < min || size > max) {
      throw new ValidationException("Value out of limits " + min + ".." + max + ": " + value, null);
    }
    return value;
  }
}
