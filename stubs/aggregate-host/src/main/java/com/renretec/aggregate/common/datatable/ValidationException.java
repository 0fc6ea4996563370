// Stand-in for the host library's validation error (com.renretec.aggregate.common.datatable.ValidationException).
package com.renretec.aggregate.common.datatable;

public class ValidationException extends Exception {

  public ValidationException(String message, Throwable cause) {
    super(message, cause);
  }
}
