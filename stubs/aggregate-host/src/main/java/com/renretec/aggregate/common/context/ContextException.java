// Stand-in for the host library's context error (com.renretec.aggregate.common.context.ContextException).
package com.renretec.aggregate.common.context;

public class ContextException extends Exception {

  public ContextException(String message) {
    super(message);
  }

  public ContextException(Throwable cause) {
    super(cause);
  }

  public ContextException(String message, Throwable cause) {
    super(message, cause);
  }
}
