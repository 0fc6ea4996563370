// Stand-in for the host library's conversion error (com.renretec.aggregate.common.datatable.converter.AggreGateConversionException).
package com.renretec.aggregate.common.datatable.converter;

public class AggreGateConversionException extends Exception {

  public AggreGateConversionException(String message) {
    super(message);
  }

  public AggreGateConversionException(String message, Throwable cause) {
    super(message, cause);
  }
}
