// Stand-in for the host library's field validator (com.renretec.aggregate.common.datatable.validator.AbstractFieldValidator).
package com.renretec.aggregate.common.datatable.validator;

import com.renretec.aggregate.common.datatable.ValidationException;

public abstract class AbstractFieldValidator {

  /** Returns the value to store, or throws if it is not allowed. */
  public abstract Object validate(Object value) throws ValidationException;
}
